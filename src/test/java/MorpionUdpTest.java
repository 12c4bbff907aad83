import static support.Gui.dialog;

import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

import affichage.Fenetre;

public class MorpionUdpTest {

	@Test
	public void roundIsPlayedByDatagrams() throws Exception {
		Fenetre frame = MorpionTcpTest.start(UDP.Client::main);
		List<JButton> cells = MorpionTcpTest.cells(frame);
		MorpionTcpTest.play(frame, cells, 4, 1);
		MorpionTcpTest.play(frame, cells, 5, 2);
		MorpionTcpTest.play(frame, cells, 6, 0);
		dialog("Le gagnant est le joueur X !");
	}
}
