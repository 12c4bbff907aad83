/*
 * Shows a window that asks for the puzzle's two dimensions, with a prompt, two labelled text
 * fields and an OK button. The constructor builds the window and makes it visible. Clicking OK
 * calls ClientTaquin.Action(), and the two getters return the raw field text for ClientTaquin to
 * parse.
 */
package objet;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Accueil extends JFrame implements ActionListener {

	JButton ok;
	JTextField textX;
	JTextField textY;
	
	/**
	 * Returns the text as typed, with no parsing; ClientTaquin reads it only after OK sets its
	 * flag.
	 */
	public String getTextX() {
		return textX.getText();
	}
	/**
	 * Replaces only the reference that getTextX reads; the field added to the window by the
	 * constructor stays on screen.
	 */
	public void setTextX(JTextField textX) {
		this.textX = textX;
	}
	public String getTextY() {
		return textY.getText();
	}
	public void setTextY(JTextField textY) {
		this.textY = textY;
	}
	
	public Accueil() {
		this.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		this.setTitle("Taquin");
	    this.setSize(600, 500);
	    this.setLocationRelativeTo(null);
	       
	    JLabel label = new JLabel("Entrer les dimensions du taquin.");
	    JLabel labelX = new JLabel("X = ");
	    this.textX = new JTextField(10);
	    JLabel labelY = new JLabel("Y = ");
	    this.textY = new JTextField(10);
	    this.ok = new JButton("OK");
	    this.ok.addActionListener(this);
	    
	    // add copies the constraints, so reusing c and changing gridx or gridy is enough. Column 0
	    // holds the X and Y labels, column 1 the prompt, fields and button, and rows 0 to 3 run
	    // top to bottom.
	    c.gridx = 1;
	    c.gridy = 0;
	    this.add(label, c);
	    
	    c.gridx = 0;
	    c.gridy = 1;
	    this.add(labelX, c);
	    c.gridx = 1;
	    this.add(textX, c);
	    
	    
	    c.gridx = 0;
	    c.gridy = 2;
	    this.add(labelY, c);
	    c.gridx = 1;
	    this.add(textY, c);
	    
	    
	    
	    c.gridx = 1;
	    c.gridy = 3;
	    this.add(ok, c);
	    
	    this.setDefaultCloseOperation(EXIT_ON_CLOSE);
	    this.setVisible(true);
		
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// Clicking OK only raises a flag; the main thread then reads and parses both fields, so
		// text that is not an integer is turned down there, not here.
		ClientTaquin.Action();
	}

}
