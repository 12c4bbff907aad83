import static support.Gui.*;

import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

import affichage.Fenetre;

public class MorpionUdpTest {

	@Test
	public void roundIsPlayedByDatagrams() throws Exception {
		String port = Integer.toString(freePort());
		background(() -> { ServeurMorpion.main(new String[] {port}); return null; });
		await("the server", () -> accepts(port));
		background(() -> { UDP.Client.main(new String[] {"localhost", port}); return null; });
		Fenetre frame = window(Fenetre.class);
		List<JButton> cells = MorpionTcpTest.cells(frame);
		MorpionTcpTest.play(frame, cells, 4, 1);
		MorpionTcpTest.play(frame, cells, 5, 2);
		MorpionTcpTest.play(frame, cells, 6, 0);
		dialog("Le gagnant est le joueur X !");
	}
}
