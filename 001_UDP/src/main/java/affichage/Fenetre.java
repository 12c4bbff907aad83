/*
 * Draws a 3 by 3 tic-tac-toe board of buttons with a status label, turns clicks into cell numbers
 * 1 to 9 and writes "X" or "O" marks into cells. The board, the last click and the content pane
 * are static, so the static methods act on the board built by the constructor. Callers poll
 * getClickedCase, place marks with setCase (which also clears the pending click), gate clicks with
 * setActive, and end a round with win, which either clears the board or exits.
 */
package affichage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class Fenetre extends JFrame {
	/**
	 * Holds the 1-based number of the last accepted click, or null when none is pending; it is
	 * cleared by setCase.
	 */
	private static Integer clickedCase = null;
	private JLabel label = new JLabel("En attente du client");
	private static Component horizontalStrut = null;
	private boolean active = false;
	private static JPanel contentPane;
	private static ArrayList<JButton> grid = new ArrayList<JButton>();

	/* Constructeur de la Fenêtre */
	public Fenetre(String title) {
		setAlwaysOnTop(true);
		setTitle(title);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		JPanel pnlBoard = new JPanel();
		pnlBoard.setPreferredSize(new Dimension(90, 90));
		contentPane.add(pnlBoard);
		pnlBoard.setLayout(new GridLayout(3, 3, 0, 0));

		// This strut is as wide as the frame, so the flow layout wraps the label onto its own line
		// under the board; the resize listener below keeps it at the pane's width.
		horizontalStrut = Box.createHorizontalStrut(getWidth());
		horizontalStrut.setPreferredSize(new Dimension(getWidth(), 25));
		contentPane.add(horizontalStrut);

		contentPane.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent arg0) {
				horizontalStrut.setPreferredSize(new Dimension(contentPane
						.getWidth(), 25));
			}
		});

		contentPane.add(label);

		for (int i = 0; i < 9; i++) {
			grid.add(i, new JButton(""));
			// The name carries the 1-based cell number that the click handler parses, so button i
			// reports i+1.
			grid.get(i).setName(Integer.toString(i+1));
			grid.get(i).setMargin(new Insets(0, 0, 0, 0));
		}
		for (int i = 0; i < 9; i++) {
			grid.get(i).setContentAreaFilled(false);
			grid.get(i).setBackground(Color.white);
			grid.get(i).setFocusable(false);
			grid.get(i).setOpaque(true);
			grid.get(i).setBorder(
					new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
			pnlBoard.add(grid.get(i));
			grid.get(i).addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent arg0) {
					// A click is recorded only while the window is active and the button shows no
					// mark, so clicks during the opponent's turn are dropped.
					if (active && ((JButton) arg0.getSource()).getText() == "") {
						clickedCase = Integer.parseInt(((JButton) arg0
								.getSource()).getName());
					}
					System.out.println(active);
				}
			});
		}
	}

	public static Integer getClickedCase(){
		return clickedCase;
	}

	/**
	 * Takes a 1-based cell; for example, 5 targets the list entry at index 4, the centre button.
	 * "X" is coloured red and any other mark blue, and the colour is set even when the cell is
	 * already taken.
	 */
	public static boolean setCase(Integer Case, String car){

		if (car == "X"){
			grid.get(Case - 1).setForeground(Color.red);
		}
		else{
			grid.get(Case - 1).setForeground(Color.blue);
		}
		// The pending click is consumed here, whether or not the mark is placed.
		clickedCase = null;
		if (grid.get(Case-1).getText() == ""){

			grid.get(Case - 1).setText(car);
			System.out.println("<html><font color=red>" + car + "</font></html>");
			System.out.println(grid.get(Case - 1).getText());
			return true;
		} 
		else
			return false;
	}
	
	public boolean isActive(){
		return active;
	}
	public String getLabel(){
		return label.getText();
	}
	public void setLabel(String str){
		label.setText(str);
	}

	public static void reset(){
		for (int i = 0; i < grid.size(); i++) {
			grid.get(i).setText("");
		}
	}

	/**
	 * Sets the turn text and the flag that the click handler checks.
	 */
	public void setActive(boolean active, String player) {
		label.setText("C'est au joueur " + player + " de jouer");
		this.active = active;
	}

	public static String getVal(Integer numCase) {
		return grid.get(numCase-1).getText();
	}

	/**
	 * The value "draw" shows a tie message; any other value is shown as the winning player's name.
	 */
	public void win(String player) {

		String victory = "";
		System.out.println("player = " + player);
		switch(player){
			case "draw":
				label.setText("Egalité !");
				victory = "Egalité";
				break;
			default:
				label.setText("Le gagnant est le joueur " + player +" !");
				victory = "Le gagnant est le joueur " + player +" !";
				break;
		}
		Object[] options = {"Reset", "Fermer"};
		int answer = JOptionPane.showOptionDialog(this,
				victory, "Game Over",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
						null, options, options[0]);
		// Answer 0 is "Reset", which only clears the button texts; any other answer, including
		// closing the dialog, ends the program.
		switch (answer){
			case 0:
				System.out.println("Reset");
				Fenetre.reset();
				return;
			default:
				System.out.println("Fermer");
				System.exit(0);
				return;
		}
	}
	/**
	 * Returns true only when no cell is empty.
	 */
	public boolean draw(){
		boolean full = true;
		for(int i = 0; i < grid.size(); i++){
			if(grid.get(i).getText() == "")
				full = false;
		}
		return full;
	}
}
