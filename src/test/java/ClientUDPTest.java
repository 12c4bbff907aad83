/*
 * Plays one hangman game end to end: the UDP server on a free port with the word "abc", the client
 * against it, then letter clicks whose answers are awaited in the window, first a right letter,
 * then a wrong one with its picture and the tried letters, then the two that win.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Gui.*;

import org.junit.Test;

import affichage.window;

public class ClientUDPTest {

	@Test
	public void lettersFillTheWordChangeThePictureAndWin() throws Exception {
		String port = Integer.toString(freePort());
		background(() -> { ServeurPendu.main(new String[] {port, "abc"}); return null; });
		background(() -> { ClientUDP.main(new String[] {"localhost", port}); return null; });
		window frame = window(window.class);
		click(button(frame, "a"));
		// Polled rather than asserted, since the label changes only once the server's datagram has
		// come back.
		await("the word", () -> frame.lbl_word.getText().trim().equals("a _ _"));
		click(button(frame, "z"));
		await("the first mistake's picture", () -> WindowTest.picture(frame).getDescription().equals("file/pendu1.jpg"));
		assertEquals(200, WindowTest.picture(frame).getIconWidth());
		assertTrue(window.lbl_etat.getText().endsWith(": a z "));
		click(button(frame, "b"));
		await("the second letter", () -> frame.lbl_word.getText().trim().equals("a b _"));
		click(button(frame, "c"));
		dialog("Bravo vous avez gagné");
	}
}
