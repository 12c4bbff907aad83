/*
 * Stand-in for the tic-tac-toe server, which is not part of this project. It plays O against
 * client.Client over TCP (one message a line) and UDP.Client over UDP (one datagram a message),
 * both on the port it is given: each client cell (1..9) is answered with O's cell, the first
 * free one, and with the result ("X", "O" or "draw") once there is one; then a new board starts.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServeurMorpion {

	private static final int[][] LIGNES = {{1,2,3},{4,5,6},{7,8,9},{1,4,7},{2,5,8},{3,6,9},{1,5,9},{3,5,7}};
	// Cases 1 a 9, numerotees comme dans affichage.Fenetre.
	private char[] grille = new char[10];

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		DatagramSocket udp = new DatagramSocket(port);
		ServerSocket tcp = new ServerSocket(port);

		new Thread(() -> {
			Map<SocketAddress, ServeurMorpion> parties = new HashMap<>();
			while (true) {
				DatagramPacket recu = new DatagramPacket(new byte[1024], 1024);
				try {
					udp.receive(recu);
					String msg = new String(recu.getData(), 0, recu.getLength()).trim();
					for (String rep : parties.computeIfAbsent(recu.getSocketAddress(), a -> new ServeurMorpion()).jouer(msg)) {
						udp.send(new DatagramPacket(rep.getBytes(), rep.length(), recu.getSocketAddress()));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

		while (true) {
			Socket client = tcp.accept();
			new Thread(() -> {
				try (client) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
					PrintWriter out = new PrintWriter(client.getOutputStream(), true);
					ServeurMorpion partie = new ServeurMorpion();
					String ligne;
					while ((ligne = in.readLine()) != null) {
						for (String rep : partie.jouer(ligne.trim())) {
							out.println(rep);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}).start();
		}
	}

	// Joue la case de X et renvoie les reponses : la case de O, puis le resultat s'il y en a un.
	List<String> jouer(String msg) {
		List<String> rep = new ArrayList<>();
		int x;
		try {
			x = Integer.parseInt(msg);
		} catch (NumberFormatException e) {
			return rep;
		}
		if (x < 1 || x > 9 || grille[x] != 0) {
			return rep;
		}
		grille[x] = 'X';
		if (!fin('X', rep)) {
			int o = 1;
			while (grille[o] != 0) {
				o++;
			}
			grille[o] = 'O';
			rep.add(Integer.toString(o));
			fin('O', rep);
		}
		return rep;
	}

	// Ajoute le resultat de la partie s'il y en a un, et commence alors une nouvelle grille.
	private boolean fin(char joueur, List<String> rep) {
		boolean pleine = true;
		for (int i = 1; i <= 9; i++) {
			pleine &= grille[i] != 0;
		}
		for (int[] l : LIGNES) {
			if (grille[l[0]] == joueur && grille[l[1]] == joueur && grille[l[2]] == joueur) {
				rep.add(String.valueOf(joueur));
				grille = new char[10];
				return true;
			}
		}
		if (pleine) {
			rep.add("draw");
			grille = new char[10];
		}
		return pleine;
	}
}
