/*
 * A bordered panel holding one centered label that shows a board value. It keeps its id separately
 * from the text it shows.
 */
package objet;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Piece extends JPanel{
	
	private String id;
	JLabel nb;
	
	public String getId() {
		return id;
	}
	/**
	 * Also overwrites the shown text, whereas setValeur changes only the text and leaves id as it
	 * was.
	 */
	public void setId(String id) {
		this.id = id;
		this.nb.setText(id);
	}
	public String getValeur() {
		return nb.getText();
	}
	public void setValeur(String valeur) {
		this.nb.setText(valeur);
		
	}
	public Piece(String id) {
		this.id = id;
		this.nb = new JLabel(id,SwingConstants.CENTER);
		this.add(nb);
		setBorder(BorderFactory.createLineBorder(Color.black));
		nb.setPreferredSize(new Dimension(40,25));
	}

	
}
