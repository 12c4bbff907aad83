/*
 * Runs the puzzle client: it waits for dimensions from Accueil, connects to host args[0] on port
 * args[1] and sends the dimensions. It then reads the starting board, shows it in FenetreClient,
 * and applies board updates until the line "victoire". The static writer out is shared with the
 * move methods that FenetreClient's key handler calls, so those methods only work once main has
 * set it.
 */
package objet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ClientTaquin extends JFrame {
	
	static PrintWriter out;
	/**
	 * Volatile because Action writes it on the Swing event thread while main polls and resets it.
	 */
	static volatile boolean action;
	
	static void Action() {
		action = true;
	}
	
	public static void main(String[] args) throws Exception {
		Socket emission;
		int dimX;
		int dimY;
		
		Accueil accueil;
			
		action = false;
		//Configuration taquin
		accueil = new Accueil();
			
		// Polls once a second until OK calls Action(). Dimensions that are not numbers are asked
		// for again.
		while(true) {
			while(!action) {Thread.sleep(1000);}
			try {
				dimX = Integer.parseInt(accueil.getTextX());
				dimY = Integer.parseInt(accueil.getTextY());
				break;
			} catch (NumberFormatException e) {
				// Clearing the flag makes main wait for another OK click.
				action = false;
			}
		}
		// The connection opens only once the dimensions are read, so a server started at the same time is ready.
		emission = new Socket(args[0], Integer.parseInt(args[1]));
		System.out.println("SOCKET = " + emission);
		System.out.println("Socket de connexion: " + emission.getLocalPort());

		BufferedReader in = new BufferedReader(new InputStreamReader(emission.getInputStream()));
		out = new PrintWriter(new BufferedWriter(
	                			new OutputStreamWriter(
	                					emission.getOutputStream())), true);
		out.println(dimX);
		out.println(dimY);
		
		// One extra slot leaves room for index dimX*dimY, since FenetreClient shows indices 1 to
		// n: with dimX=3 and dimY=3 there are 10 slots and 9 pairs are read.
		Piece[] Pieces = new Piece[dimX*dimY+1];
		
		for(int i = 0; i < (dimX*dimY);i++) {
			// Each piece arrives as two lines, its index and then its displayed value; the index
			// picks the array slot.
			int a = Integer.parseInt(in.readLine());
			Pieces[a] = new Piece(Integer.toString(a));
			Pieces[a].setValeur(in.readLine());
		}
		accueil.dispose();
					
		FenetreClient fenetre = new FenetreClient(Pieces, dimX, dimY);
		
		String msg;
		// Each update starts with a line whose content is only checked against "victoire",
		// followed by dimX*dimY index and value pairs.
		while((msg=in.readLine()).equals("victoire") == false) {
			
			for(int i = 0; i < (dimX*dimY);i++) {
				int j = Integer.parseInt(in.readLine());
				// Updates change label text on the existing panels, so the window's layout never
				// has to be rebuilt.
				fenetre.Pieces[j].setValeur(in.readLine());
			}
			
		}
		// After "victoire", one more line carries the move count.
		JOptionPane.showMessageDialog(fenetre, "Victoire ! \n"+"Nombre de coup :"+in.readLine(), "Game Over ", JOptionPane.PLAIN_MESSAGE);
		System.exit(1);
		
		out.close();
		in.close();
		emission.close();
	}
	
	/**
	 * Each move is one word on its own line; out was built with autoflush, so println sends it at
	 * once.
	 */
	static void MouvHaut() {
		out.println("haut");
	}

	static void MouvBas() {
		out.println("bas");
	}

	static void MouvGauche() {
		out.println("gauche");
	}

	static void MouvDroit() {
		out.println("droit");
	}
}
