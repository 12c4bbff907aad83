/*
 * Checks the launcher window Prgm: its fields, menus and three game buttons; that each button
 * starts the game's server and client jars once per port, with the hangman server's output
 * reaching this JVM's standard output; and that both README entries open the file in the desktop
 * viewer. Processes started below this JVM are killed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Gui.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JMenuBar;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class PrgmTest {

	@After
	public void stopGames() {
		// Every descendant is killed, not only direct children, so no game jar keeps its port or
		// keeps running into the next test.
		ProcessHandle.current().descendants().forEach(ProcessHandle::destroyForcibly);
	}

	@Test
	public void launcherShowsFieldsHelpMenusAndGameButtons() throws Exception {
		Prgm prgm = onEdt(Prgm::new);
		List<JTextField> fields = find(prgm, JTextField.class);
		assertEquals("localhost", fields.get(0).getText());
		assertEquals("3042", fields.get(1).getText());
		button(prgm, "Open README");
		List<BtnLauncher> games = find(prgm, BtnLauncher.class);
		assertEquals(3, games.size());
		for (BtnLauncher game : games) {
			assertEquals(100, game.getIcon().getIconWidth());
		}
		JMenuBar bar = prgm.getJMenuBar();
		assertEquals("File", bar.getMenu(0).getText());
		assertEquals("Fermer", bar.getMenu(0).getItem(0).getText());
		assertEquals("Help", bar.getMenu(1).getText());
		assertEquals("open README.txt", bar.getMenu(1).getItem(0).getText());
	}

	@Test
	public void gameButtonsStartEachServerAndClientOnceAndEchoTheHangmanServer() throws Exception {
		ByteArrayOutputStream echo = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Standard output goes to a buffer so the hangman server's line can be awaited here; the
		// real stream is put back once it is seen.
		System.setOut(new PrintStream(echo, true));
		Prgm prgm = onEdt(Prgm::new);
		JTextField port = find(prgm, JTextField.class).get(1);
		List<BtnLauncher> games = find(prgm, BtnLauncher.class);
		String[] names = {"morpion", "pendu", "taquin"};
		// Each game on a port of its own: the servers of one port would clash.
		String[] ports = new String[3];
		Set<String> expected = new TreeSet<>();
		for (int i = 0; i < 3; i++) {
			ports[i] = Integer.toString(freePort());
			// The command lines as games() renders a child's arguments, e.g. for pendu on port
			// 40000: "-jar games/pendu_serveur.jar 40000" and "-jar games/pendu_client.jar
			// localhost 40000".
			expected.add("-jar games/" + names[i] + "_serveur.jar " + ports[i]);
			expected.add("-jar games/" + names[i] + "_client.jar localhost " + ports[i]);
		}
		clickEach(port, games, ports);
		await("the hangman server's echo", () -> echo.toString().contains("Serveur pendu sur le port " + ports[1]));
		System.setOut(out);
		// A jar that can't run would have ended by now.
		Thread.sleep(2000);
		Map<String, Long> started = games();
		assertEquals(expected, started.keySet());
		// A second round of clicks on the same ports must start nothing: the same command lines
		// with the same process ids.
		clickEach(port, games, ports);
		assertEquals(started, games());
		// The taquin server writes a line for each game: its output, unread, must not stop it.
		for (int i = 0; i < 4000; i++) {
			try (Socket game = new Socket("localhost", Integer.parseInt(ports[2]))) {
				game.setSoTimeout(5000);
				// Each connection asks for a board of one row and two columns; the first line
				// back, the index 1 of the board, shows the server still answers.
				game.getOutputStream().write("1\n2\n".getBytes());
				assertEquals("1", new BufferedReader(new InputStreamReader(game.getInputStream())).readLine());
			}
		}
	}

	@Test
	public void readmeOpensInTheDesktopViewer() throws Exception {
		Prgm prgm = onEdt(Prgm::new);
		// The test's desktop viewer (src/test/resources/xdg) writes the path it is given here.
		Path opened = Paths.get(System.getenv("XDG_DATA_HOME"), "opened");
		String readme = new File("externalFiles/README.txt").getAbsolutePath();
		assertTrue(new File(readme).isFile());
		Files.deleteIfExists(opened);
		click(button(prgm, "Open README"));
		await("the viewer", () -> read(opened).equals(readme));
		Files.delete(opened);
		// doClick, run on the event thread, fires the Help menu item's action, the second way to
		// open the README.
		onEdt(() -> { prgm.getJMenuBar().getMenu(1).getItem(0).doClick(); return null; });
		await("the viewer from Help", () -> read(opened).equals(readme));
	}

	private static void clickEach(JTextField port, List<BtnLauncher> games, String[] ports) throws Exception {
		for (int i = 0; i < 3; i++) {
			String p = ports[i];
			onEdt(() -> { port.setText(p); return null; });
			click(games.get(i));
		}
	}

	private static String read(Path file) {
		try {
			// trim drops a trailing newline after the path; any failure, such as the file not yet
			// written, reads as empty so await keeps polling.
			return new String(Files.readAllBytes(file)).trim();
		} catch (Exception e) {
			return "";
		}
	}

	/** The games this JVM started, by their java arguments, with their process ids. */
	private static Map<String, Long> games() {
		Map<String, Long> games = new TreeMap<>();
		// Only live direct children are kept, keyed by their arguments joined with spaces; a
		// process whose arguments the system does not report is left out.
		ProcessHandle.current().children().filter(ProcessHandle::isAlive).forEach(p ->
				p.info().arguments().ifPresent(a -> games.put(String.join(" ", a), p.pid())));
		return games;
	}
}
