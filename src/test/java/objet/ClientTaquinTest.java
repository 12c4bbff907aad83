/*
 * Runs one ServTaquin game in the background on an ephemeral port and the taquin client against
 * it, fills the dimensions form, then plays a one-row board with arrow keys until the victory
 * dialog shows the move count.
 */
package objet;

import static org.junit.Assert.assertEquals;
import static support.Gui.*;

import java.awt.event.KeyEvent;
import java.net.ServerSocket;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class ClientTaquinTest {

	@Test
	public void dimensionsBoardArrowKeysAndVictory() throws Exception {
		ServerSocket listener = new ServerSocket(0);
		background(() -> { new ServTaquin(listener.accept()).run(); return null; });
		background(() -> { ClientTaquin.main(new String[] {"localhost", Integer.toString(listener.getLocalPort())}); return null; });
		Accueil accueil = window(Accueil.class);
		List<JTextField> fields = find(accueil, JTextField.class);
		// A dimension left empty is asked for again.
		onEdt(() -> {
			fields.get(1).setText("3");
			accueil.ok.doClick();
			return null;
		});
		// With the first field left empty, ok must not start the game: the test waits for
		// ClientTaquin.action to read false before filling both fields.
		await("the dimensions asked again", () -> !ClientTaquin.action);
		onEdt(() -> {
			fields.get(0).setText("1");
			fields.get(1).setText("3");
			accueil.ok.doClick();
			return null;
		});
		FenetreClient fenetre = window(FenetreClient.class);
		// One row of three: the empty place is first or second, never last.
		int moves = 2;
		// Traced: dealt as "1 _ 2", RIGHT leaves "_ 1 2" and adds a move, so 3 in all; dealt as "_
		// 1 2", the two LEFT presses alone give "1 _ 2" then "1 2 _", so 2.
		if (value(fenetre, 2).isEmpty()) {
			press(fenetre, KeyEvent.VK_RIGHT);
			moves++;
		}
		await("the empty place first", () -> value(fenetre, 1).isEmpty());
		assertEquals("1", value(fenetre, 2));
		press(fenetre, KeyEvent.VK_LEFT);
		await("the empty place second", () -> value(fenetre, 2).isEmpty());
		press(fenetre, KeyEvent.VK_LEFT);
		dialog("Nombre de coup :" + moves);
	}

	static String value(FenetreClient fenetre, int index) {
		return fenetre.Pieces[index].getValeur();
	}

	static void press(FenetreClient fenetre, int key) throws Exception {
		onEdt(() -> {
			// The key press is sent straight to the frame on the event thread, with no character
			// attached.
			fenetre.dispatchEvent(new KeyEvent(fenetre, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}
}
