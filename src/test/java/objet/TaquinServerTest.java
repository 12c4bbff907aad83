/*
 * Tests the taquin server two ways: through serveur_parallele on a real port, where two clients
 * get boards of their own sizes at once and a second server on the busy port must fail, and
 * through ServTaquin alone on a private connection, checking one slide and the win with its count.
 * Player speaks the protocol: two dimension lines out, then the board back as pairs of index and
 * value lines.
 */
package objet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static support.Gui.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class TaquinServerTest {

	/** A player of its own connection: sends lines, reads the server's. */
	static class Player {
		final Socket socket;
		final BufferedReader in;
		final PrintWriter out;

		Player(Socket socket) throws IOException {
			this.socket = socket;
			// Ten seconds bound every read, so a silent server fails the test instead of hanging
			// it.
			socket.setSoTimeout(10000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			out = new PrintWriter(socket.getOutputStream(), true);
		}

		/** Sends the dimensions and reads the board that comes back. */
		String[] start(int x, int y) throws IOException {
			out.println(x);
			out.println(y);
			return board(x * y);
		}

		String[] board(int size) throws IOException {
			String[] values = new String[size];
			for (int i = 1; i <= size; i++) {
				// Each piece comes as its 1-based index line, which is checked, then its value
				// line, which is kept, "" for the empty place.
				assertEquals(Integer.toString(i), in.readLine());
				values[i - 1] = in.readLine();
			}
			return values;
		}
	}

	/** A game of ServTaquin on a connection of its own, as serveur_parallele hands it one. */
	static Player game() throws IOException {
		// The listener lives for this one accept only; the client connects first, so accept
		// returns at once.
		try (ServerSocket listener = new ServerSocket(0)) {
			Socket socket = new Socket("localhost", listener.getLocalPort());
			new Thread(new ServTaquin(listener.accept())).start();
			return new Player(socket);
		}
	}

	@Test
	public void serverPlaysSeveralGamesAtOnceAndRefusesABusyPort() throws Exception {
		String port = Integer.toString(freePort());
		background(() -> { serveur_parallele.main(new String[] {port}); return null; });
		AtomicReference<Socket> connection = new AtomicReference<>();
		await("the server", () -> {
			try {
				connection.set(new Socket("localhost", Integer.parseInt(port)));
			} catch (IOException e) {
			}
			return connection.get() != null;
		});
		Player first = new Player(connection.get());
		Player second = new Player(new Socket("localhost", Integer.parseInt(port)));
		assertPieces(9, first.start(3, 3));
		assertPieces(4, second.start(2, 2));
		window(serveur_parallele.class);

		// Runs the server jar on the port already taken; it must end within 20 s with status 1 and
		// its message on standard error.
		Process busy = new ProcessBuilder("java", "-jar", "games/taquin_serveur.jar", port).start();
		assertTrue(busy.waitFor(20, TimeUnit.SECONDS));
		assertEquals(1, busy.exitValue());
		assertTrue(new String(busy.getErrorStream().readAllBytes()).contains("Impossible d'ecouter sur le port indique"));
	}

	@Test
	public void moveSlidesThePieceBesideTheEmptyPlace() throws Exception {
		Player player = game();
		String[] before = player.start(3, 3);
		int empty = Arrays.asList(before).indexOf("");
		// "haut" moves the piece below the empty place up; on the last row, "bas" the one above down.
		int moved = empty < 6 ? empty + 3 : empty - 3;
		player.out.println(empty < 6 ? "haut" : "bas");
		assertNotEquals("victoire", player.in.readLine());
		String[] after = player.board(9);
		assertEquals(before[moved], after[empty]);
		assertEquals("", after[moved]);
	}

	@Test
	public void movesOffTheBoardAreNotMadeAndOrderWinsWithTheCount() throws Exception {
		Player player = game();
		// A board of one row and two columns is never dealt in order.
		assertEquals(Arrays.asList("", "1"), Arrays.asList(player.start(1, 2)));
		// From "" "1", "droit" has no piece to the left and "haut" no row below, so neither is
		// made nor answered; "gauche" slides 1 left and wins in one move.
		player.out.println("droit");
		player.out.println("haut");
		player.out.println("gauche");
		assertEquals("victoire", player.in.readLine());
		assertEquals("1", player.in.readLine());
	}

	static void assertPieces(int size, String[] values) {
		// The expected set is "" plus 1 to size-1; with size values, equal sets also mean no value
		// repeats.
		Set<String> expected = new HashSet<>(Arrays.asList(""));
		for (int i = 1; i < size; i++) {
			expected.add(Integer.toString(i));
		}
		assertEquals(expected, new HashSet<>(Arrays.asList(values)));
	}
}
