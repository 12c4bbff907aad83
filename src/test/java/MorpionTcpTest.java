import static org.junit.Assert.assertEquals;
import static support.Gui.*;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.Test;

import affichage.Fenetre;

public class MorpionTcpTest {

	@Test
	public void roundsAreWonLostAndDrawnThenReset() throws Exception {
		Fenetre frame = start();
		List<JButton> cells = cells(frame);

		play(frame, cells, 4, 1);
		play(frame, cells, 5, 2);
		play(frame, cells, 6, 0);
		reset(dialog("Le gagnant est le joueur X !"), cells);

		play(frame, cells, 9, 1);
		play(frame, cells, 8, 2);
		play(frame, cells, 5, 3);
		reset(dialog("Le gagnant est le joueur O !"), cells);

		play(frame, cells, 2, 1);
		play(frame, cells, 4, 3);
		play(frame, cells, 5, 6);
		play(frame, cells, 7, 8);
		play(frame, cells, 9, 0);
		dialog("Egalité");
		assertEquals("OXOXXOXOX", board(cells));
	}

	/** Starts the stand-in server, then the client on its port, and gives the client's window. */
	static Fenetre start() throws Exception {
		String port = Integer.toString(freePort());
		background(() -> { ServeurMorpion.main(new String[] {port}); return null; });
		await("the server", () -> accepts(port));
		background(() -> { client.Client.main(new String[] {"localhost", port}); return null; });
		return window(Fenetre.class);
	}

	/** The nine cells, once there: the board can show before it is built. */
	static List<JButton> cells(Fenetre frame) throws InterruptedException {
		await("the board", () -> find(frame, JButton.class).size() == 9);
		return find(frame, JButton.class);
	}

	/** Clicks cell x on the player's turn, then waits for X there and for O in cell o (0: none). */
	static void play(Fenetre frame, List<JButton> cells, int x, int o) throws Exception {
		await("the player's turn", frame::isActive);
		click(cells.get(x - 1));
		await("X in " + x, () -> cells.get(x - 1).getText().equals("X"));
		if (o > 0) {
			await("O in " + o, () -> cells.get(o - 1).getText().equals("O"));
		}
	}

	static void reset(JDialog dialog, List<JButton> cells) throws Exception {
		// Clicked as a person would, not in the moment it shows: the dialog, opened off the event
		// thread, answers "closed" to a click that comes before its caller waits on it.
		Thread.sleep(300);
		onEdt(() -> { button(dialog, "Reset").doClick(); return null; });
		await("an empty board", () -> board(cells).isBlank());
	}

	static String board(List<JButton> cells) {
		StringBuilder board = new StringBuilder();
		for (JButton cell : cells) {
			board.append(cell.getText().isEmpty() ? " " : cell.getText());
		}
		return board.toString();
	}
}
