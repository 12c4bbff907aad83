/*
 * Gives a Swing button that shows only an icon and looks pressed while the mouse is held: its
 * bevel border is swapped from raised to lowered on press and back to raised on release.
 */
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;

@SuppressWarnings("serial")
public class BtnLauncher extends JButton
{
	/**
	 * Create the button.
	 */
	public BtnLauncher(String image)
	{
		// The listener is added before the first border is set, but it does nothing until the
		// first press, so the order does not matter.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e)
			{
				setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
			}
			@Override
			public void mouseReleased(MouseEvent e)
			{
				setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
			}
		});
		
		setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		// The image is looked up on the classpath relative to this class.
		setIcon(new ImageIcon(getClass().getResource(image)));
		setMargin(new Insets(0, 0, 0, 0));
	}
}
