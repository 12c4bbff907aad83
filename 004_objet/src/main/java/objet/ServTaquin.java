package objet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Random;

/* Partie de taquin d'un client : chaque client a son propre plateau */

public class ServTaquin implements Runnable {

	Socket client;
	int dimX; // nombre de lignes
	int dimY; // nombre de colonnes
	int[] plateau; // valeur de chaque case, ligne par ligne, 0 pour la case vide
	int vide; // index de la case vide
	int coups = 0;

	public ServTaquin(Socket client) {
		this.client = client;
	}

	@Override
	public void run() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
			PrintWriter out = new PrintWriter(new BufferedWriter(
					new OutputStreamWriter(client.getOutputStream())), true);
			dimX = Integer.parseInt(in.readLine());
			dimY = Integer.parseInt(in.readLine());
			plateau = new int[dimX*dimY];
			for (int i = 0; i < plateau.length - 1; i++) {
				plateau[i] = i + 1;
			}
			vide = plateau.length - 1;
			melanger();
			envoyer(out);

			String mouv;
			while ((mouv = in.readLine()) != null) {
				// Un mouvement qui sortirait du plateau n'est ni fait, ni compte, ni repondu.
				if (!deplacer(mouv)) {
					continue;
				}
				coups++;
				if (gagne()) {
					out.println("victoire");
					out.println(coups);
					break;
				}
				out.println("coup");
				envoyer(out);
			}
			client.close();
		} catch (IOException e) {
			System.out.println("Client deconnecte");
		}
	}

	// Melange par des mouvements permis depuis le plateau range, donc toujours soluble.
	void melanger() {
		String[] mouvs = {"haut", "bas", "gauche", "droit"};
		Random hasard = new Random();
		for (int i = 0; plateau.length > 1 && (i < 100*plateau.length || gagne()); i++) {
			deplacer(mouvs[hasard.nextInt(mouvs.length)]);
		}
	}

	// "haut" monte la piece sous la case vide, "gauche" decale vers la gauche celle a sa droite, etc.
	boolean deplacer(String mouv) {
		int ligne = vide / dimY;
		int colonne = vide % dimY;
		int source;
		if (mouv.equals("haut") && ligne < dimX - 1) { source = vide + dimY; }
		else if (mouv.equals("bas") && ligne > 0) { source = vide - dimY; }
		else if (mouv.equals("gauche") && colonne < dimY - 1) { source = vide + 1; }
		else if (mouv.equals("droit") && colonne > 0) { source = vide - 1; }
		else { return false; }
		plateau[vide] = plateau[source];
		plateau[source] = 0;
		vide = source;
		return true;
	}

	boolean gagne() {
		for (int i = 0; i < plateau.length - 1; i++) {
			if (plateau[i] != i + 1) {
				return false;
			}
		}
		return true;
	}

	// Chaque piece part en deux lignes : son index (1 a X*Y) puis sa valeur, vide pour la case vide.
	void envoyer(PrintWriter out) {
		for (int i = 0; i < plateau.length; i++) {
			out.println(i + 1);
			out.println(plateau[i] == 0 ? "" : Integer.toString(plateau[i]));
		}
	}
}
