/*
 * Shows the board as a grid of the Piece panels that ClientTaquin filled, and turns arrow keys
 * pressed on this window into move messages. Later board changes reach the screen through the
 * shared Pieces array, which ClientTaquin updates in place.
 */
package objet;

import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;

public class FenetreClient extends JFrame implements KeyListener {
    
    Piece[] Pieces;
    
    public void remove() {
        this.removeAll();
    }
    
    public FenetreClient(Piece[] Pieces, int dimX, int dimY) {
        this.setTitle("Taquin");
        this.Pieces = Pieces;
        this.setSize(600, 500);
        this.setLocationRelativeTo(null);
       
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.addKeyListener(this);
       
        // Rows come from dimX and columns from dimY: dimX=3 and dimY=4 give 3 rows of 4 cells.
        this.setLayout(new GridLayout(dimX, dimY,0,0));
        
        // Starting at 1 skips Pieces[0]; the panels fill the grid row by row in index order.
        for (int i=1;i<=dimX*dimY; i++) {
            this.add(this.Pieces[i]);
        }
        this.setVisible(true);
    }
    
    /**
     * Each arrow key sends exactly one move, and every other key is ignored.
     */
    public void keyPressed(KeyEvent event) {
    	
        if (event.getKeyCode() == KeyEvent.VK_UP) { ClientTaquin.MouvHaut(); }

        if (event.getKeyCode() == KeyEvent.VK_DOWN) { ClientTaquin.MouvBas(); }

        if (event.getKeyCode() == KeyEvent.VK_LEFT) { ClientTaquin.MouvGauche(); }

        if (event.getKeyCode() == KeyEvent.VK_RIGHT) { ClientTaquin.MouvDroit(); }
    }
    public void keyReleased(KeyEvent event) {
    }
    public void keyTyped(KeyEvent event) {
    }
}
