/*
 * Plays one tic-tac-toe round against the UDP client with the test itself as the server. A
 * datagram socket receives each cell the client sends and the test answers by hand with O's cell
 * or the result, so it decides when the client's turn comes back. The cell, play and reset helpers
 * of MorpionTcpTest drive the window.
 */
import static org.junit.Assert.assertEquals;
import static support.Gui.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

import affichage.Fenetre;

public class MorpionUdpTest {

	/** The test plays O by hand, so it answers when it chooses. */
	private final DatagramSocket server;
	private SocketAddress client;

	public MorpionUdpTest() throws Exception {
		// Port 0 lets the system pick a free port; the 20 s timeout makes receive fail rather than
		// hang if the client never sends.
		server = new DatagramSocket(0);
		server.setSoTimeout(20000);
	}

	@Test
	public void roundIsPlayedByDatagramsOneMoveATurn() throws Exception {
		String port = Integer.toString(server.getLocalPort());
		background(() -> { UDP.Client.main(new String[] {"localhost", port}); return null; });
		Fenetre frame = window(Fenetre.class);
		List<JButton> cells = MorpionTcpTest.cells(frame);

		MorpionTcpTest.play(frame, cells, 4, 0);
		receive("4");
		// O's turn until its cell comes: a click now is not taken.
		click(cells.get(8));
		// Gives the click time to be handled before O answers, so a click wrongly taken would show
		// in the board checked below.
		Thread.sleep(300);
		send("1");
		await("O in 1", () -> cells.get(0).getText().equals("O"));
		assertEquals("O  X     ", MorpionTcpTest.board(cells));

		MorpionTcpTest.play(frame, cells, 5, 0);
		receive("5");
		send("2");
		MorpionTcpTest.play(frame, cells, 6, 0);
		receive("6");
		send("X");
		MorpionTcpTest.reset(dialog("Le gagnant est le joueur X !"), cells);
		// The next round begins on the player's turn.
		MorpionTcpTest.play(frame, cells, 1, 0);
	}

	private void receive(String cell) throws Exception {
		DatagramPacket packet = new DatagramPacket(new byte[16], 16);
		server.receive(packet);
		assertEquals(cell, new String(packet.getData(), 0, packet.getLength()));
		// The sender is kept so that send can answer the client's own socket; send therefore needs
		// a receive before it.
		client = packet.getSocketAddress();
	}

	private void send(String message) throws Exception {
		server.send(new DatagramPacket(message.getBytes(), message.length(), client));
	}
}
