/*
 * Helpers shared by the GUI and network tests: waits poll with a 20 s limit, since windows,
 * servers and replies appear on other threads. Components are looked up by type or text in the
 * live window tree, and clicks and Swing reads or writes run on the event thread through onEdt.
 */
package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** What the tests share: waiting, finding windows and components, clicking as a user does. */
public final class Gui {

	static {
		// Loaded before any window shows: AWT deadlocks when the event thread and the X11 thread
		// load MouseEvent at once.
		new MouseEvent(new JButton(), MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false);
	}

	public static int freePort() throws IOException {
		// Binding port 0 lets the system pick a free port; the socket is closed again so the
		// caller can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Whether a TCP server accepts on this machine's port. */
	public static boolean accepts(String port) {
		// Connecting and closing at once: success means something listens; a refusal or any other
		// IOException gives false.
		try (Socket probe = new Socket("localhost", Integer.parseInt(port))) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// Polls every 50 ms until done holds; after 20 s it fails naming the awaited thing, e.g.
		// "timed out waiting for the board".
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		// invokeAndWait blocks until the task ran on the event thread and must not be called from
		// that thread; a checked exception is wrapped to leave the Runnable, and the result comes
		// back through the reference.
		EventQueue.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	public static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Depth first over the whole tree, a match's own children included, in component order,
		// which the tests' letter and cell indexes rely on.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	public static <T extends Window> T window(Class<T> type) throws InterruptedException {
		AtomicReference<T> found = new AtomicReference<>();
		await("a " + type.getSimpleName() + " window", () -> {
			// Only showing windows count; with several, the last one in getWindows order is kept.
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					found.set(type.cast(w));
				}
			}
			return found.get() != null;
		});
		return found.get();
	}

	/** The open message dialog whose text holds the given words. */
	public static JDialog dialog(String text) throws InterruptedException {
		AtomicReference<JDialog> found = new AtomicReference<>();
		await("a dialog saying " + text, () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					for (JOptionPane pane : find((JDialog) w, JOptionPane.class)) {
						// A part of the message is enough, so a dialog saying "Nombre de coup :3"
						// is found by that text or by a prefix of it.
						if (String.valueOf(pane.getMessage()).contains(text)) {
							found.set((JDialog) w);
						}
					}
				}
			}
			return found.get() != null;
		});
		return found.get();
	}

	public static void click(Component c) throws Exception {
		onEdt(() -> {
			// Only a MOUSE_CLICKED event is sent, so it reaches the component's mouse listeners;
			// doClick is used where a button's action has to fire.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
			return null;
		});
	}

	public static JButton button(Container root, String text) {
		for (JButton b : find(root, JButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	public static void background(Callable<?> main) {
		Thread t = new Thread(() -> {
			try {
				main.call();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// Daemon threads let the JVM end while a server's endless loop still runs; an exception
		// from main is only printed.
		t.setDaemon(true);
		t.start();
	}
}
