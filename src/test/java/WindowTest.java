/*
 * Opens the hangman window on its own, with no server, and checks its 26 letter buttons, the
 * 200-pixel-wide picture and that a click records its letter; picture is shared with
 * ClientUDPTest.
 */
import static org.junit.Assert.assertEquals;
import static support.Gui.*;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

import affichage.window;

public class WindowTest {

	@Test
	public void hangmanWindowShowsAloneAndTakesALetter() throws Exception {
		background(() -> { window.main(new String[0]); return null; });
		window frame = window(window.class);
		List<JButton> letters = find(frame, JButton.class);
		assertEquals(26, letters.size());
		assertEquals("a", letters.get(0).getText());
		assertEquals("z", letters.get(25).getText());
		assertEquals(200, picture(frame).getIconWidth());
		// The fifth button, index 4, holds "e" since the letters run from a to z.
		click(letters.get(4));
		assertEquals("e", window.lettre);
	}

	/** The hangman picture: the one label with an icon. */
	static ImageIcon picture(window frame) {
		for (JLabel label : find(frame, JLabel.class)) {
			if (label.getIcon() != null) {
				return (ImageIcon) label.getIcon();
			}
		}
		throw new AssertionError("no picture");
	}
}
