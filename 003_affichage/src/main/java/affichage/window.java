/*
 * Builds the Swing window for a hangman game. It shows a label for the hidden word, the hangman
 * picture, 26 letter buttons and a label listing the letters already used. Clicking a button
 * stores its letter in the static lettre field, where another thread can poll it and then reset it
 * to null. The static methods update the shared labels, so every window in the process shows the
 * same picture and used-letters text.
 */
package affichage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

//The window of the client ------------------------------------------------------------------------------------------
@SuppressWarnings("serial")
public class window extends JFrame {

    static String alpha = "Les lettres utilisées sont : ";
    static String word = "";
    static String img = "file/pendu0.jpg";
    public JLabel lbl_word = new JLabel(word);
    JPanel pnl_pendu = new JPanel();
    JPanel pnl_letters = new JPanel();
    //Contains the letter choose by the client
    public static String lettre = null;
    /**
     * Built once, when the class loads, from the initial img path; imgSet later swaps only its
     * icon.
     */
    static JLabel image = new JLabel (new ImageIcon(img));
    ArrayList<JButton> letters = new ArrayList<JButton>();
    /**
     * The struts are static so the resize listener and the constructor use the same components,
     * and a second window would replace them.
     */
    static Component horizontalStrut = null;
    static Component horizontalStrut2 = null;
    private JPanel contentPane;
    public static JLabel lbl_etat = new JLabel(alpha);




    /**
     * Launch the application.
     */
    public static void main(String[] args) {

        // Opens a window with no networking, so clicks only set lettre.
        window frame = new window();
        frame.setVisible(true);

    }

    /**
     * Create the frame.
     */
    public window() {

        //creation of the windows
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setBounds(100, 100, 589, 700);
        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPane);
        contentPane.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        //word display
        contentPane.add(lbl_word);
        //hangman picture
        contentPane.add(pnl_pendu);
        pnl_pendu.setLayout(new BorderLayout());

        pnl_pendu.add(image, BorderLayout.CENTER);
        // getWidth here returns the 589 set by setBounds, so both struts start at 589 by 25.
        horizontalStrut = Box.createHorizontalStrut(this.getWidth());
        horizontalStrut.setPreferredSize(new Dimension(this.getWidth(), 25));
        horizontalStrut2 = Box.createHorizontalStrut(this.getWidth());
        horizontalStrut2.setPreferredSize(new Dimension(this.getWidth(), 25));

        contentPane.add(horizontalStrut);

        // A component as wide as the pane fills a whole FlowLayout row, so each strut forces the
        // next component onto a new row; resizing keeps this true.
        contentPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent arg0) {
                horizontalStrut.setPreferredSize(new Dimension(contentPane.getWidth(), 25));
                horizontalStrut2.setPreferredSize(new Dimension(contentPane.getWidth(), 25));
            }
        });

        //Creation of the alphabet buttons (from a to z) and setting up of the buttons' clic --------------------------------
        String [] lettres = {"a", "b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
        for(int i =0; i < lettres.length; i++){
            letters.add(new JButton(lettres[i]));
        }
        for(int i = 0; i< letters.size(); i++){
            // The value stays until a reader sets lettre back to null, and a second click before
            // then overwrites the first.
            letters.get(i).addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent ME)
                {
                    System.out.println(((JButton)ME.getSource()).getText());
                    lettre = ((JButton)ME.getSource()).getText();
                }
            });
            pnl_letters.add(letters.get(i));


        }

        // The fixed 300 by 160 size makes the inner FlowLayout wrap the 26 buttons over several
        // rows.
        pnl_letters.setPreferredSize(new Dimension(300,160));
        contentPane.add(pnl_letters);
        pnl_letters.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        contentPane.add(horizontalStrut2);
        contentPane.add(lbl_etat);

        //------------------------------------------------------------------------------------------------------------------
    }

    /**
     * Appends the letter and a space, so after 'a' then 'e' the text ends in "sont : a e ", and a
     * repeated letter is listed again.
     */
    public static void setAlpha(char lettre){

        lbl_etat.setText(lbl_etat.getText() + lettre + " ");

    }

    /**
     * Replaces the whole word text, unlike setAlpha, which appends.
     */
    public void wordSet(String hiddenWord){

        lbl_word.setText(hiddenWord);

    }

    /**
     * Loads the image from the given path; revalidate and repaint make the label show the new
     * icon.
     */
    public static void imgSet(String new_img){

        image.setIcon(new ImageIcon(new_img));
        image.revalidate();
        image.repaint();

    }

}
