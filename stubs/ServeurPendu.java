/*
 * Stand-in for the hangman server, which is not part of this project. Over UDP it answers each
 * letter that ClientUDP sends with the word as guessed so far, then, after a wrong letter, the
 * picture of that mistake (file/penduN.jpg), and "gagner" or "perdu" once the game is over.
 * Arguments: PORT [WORD].
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServeurPendu {

	static final int ERREURS_MAX = 6;
	private final String mot;
	private String lettres = "";
	private int erreurs = 0;

	ServeurPendu(String mot) {
		this.mot = mot;
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		String mot = args.length > 1 ? args[1].toLowerCase() : "reseau";
		DatagramSocket socket = new DatagramSocket(port);
		System.out.println("Serveur pendu sur le port " + port);
		// Une partie par client, reconnu a son adresse et son port.
		Map<SocketAddress, ServeurPendu> parties = new HashMap<>();
		while (true) {
			DatagramPacket recu = new DatagramPacket(new byte[1024], 1024);
			socket.receive(recu);
			String lettre = new String(recu.getData(), 0, recu.getLength()).trim();
			ServeurPendu partie = parties.computeIfAbsent(recu.getSocketAddress(), a -> new ServeurPendu(mot));
			List<String> reponses = partie.jouer(lettre);
			System.out.println(recu.getSocketAddress() + " : " + lettre + " -> " + reponses);
			for (String rep : reponses) {
				byte[] octets = rep.getBytes();
				socket.send(new DatagramPacket(octets, octets.length, recu.getSocketAddress()));
			}
			if (reponses.contains("gagner") || reponses.contains("perdu")) {
				parties.remove(recu.getSocketAddress());
			}
		}
	}

	List<String> jouer(String lettre) {
		List<String> rep = new ArrayList<>();
		lettres += lettre;
		rep.add(affiche());
		if (lettre.isEmpty() || mot.indexOf(lettre.charAt(0)) < 0) {
			erreurs++;
			rep.add("file/pendu" + erreurs + ".jpg");
		}
		if (!affiche().contains("_")) {
			rep.add("gagner");
		} else if (erreurs >= ERREURS_MAX) {
			rep.add("perdu");
		}
		return rep;
	}

	// Le mot avec ses lettres trouvees et un _ pour chacune des autres, separees par des espaces.
	private String affiche() {
		StringBuilder aff = new StringBuilder();
		for (char c : mot.toCharArray()) {
			aff.append(aff.length() > 0 ? " " : "").append(lettres.indexOf(c) >= 0 ? c : '_');
		}
		return aff.toString();
	}
}
