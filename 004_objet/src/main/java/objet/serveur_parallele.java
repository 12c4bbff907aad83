/*
 * Runs the puzzle server: it shows a small status window, listens on the port given in argv[0],
 * and starts a new thread running a ServTaquin for each accepted connection. A failure to listen
 * or to accept ends the process.
 */
package objet;

import java.awt.FlowLayout;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JFrame;
import javax.swing.JLabel;

@SuppressWarnings("serial")
public class serveur_parallele extends JFrame {

	serveur_parallele() { // Constructor
		
		setBounds			( 50,50,175,100);
		setResizable		( false );
		setAutoRequestFocus	( false );
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		JLabel lblServerRunning = new JLabel("Server running. Do not close.");
		getContentPane().add(lblServerRunning);
	 }
	
	public static void main ( String argv[] ) 
		throws IOException {
		
		serveur_parallele frame = new serveur_parallele();
		frame.setVisible(true);
		
		Socket client = null;
		ServerSocket ecoute = null;
		Thread fils;
		
		try {
			//creation de serverSocket
			ecoute = new ServerSocket ( Integer.parseInt(argv[0]) );
		} catch ( IOException e ) {
			/* Port deja utilise */
			System.err.println ( "Impossible d'ecouter sur le port indique" );
			System.exit(1);
		}
			
		/* On est persistant */
		for(;;) {
			try {
				// accept blocks until a client connects, and each connection gets its own thread,
				// so several games run at the same time.
				client = ecoute.accept();
				fils = new Thread(new ServTaquin(client));
				System.out.println ( "Thread " + fils.getName() + " cree" );
				fils.start();
			} catch ( IOException e ) {
				// System.exit stops every thread, so games already running end as well.
				ecoute.close();
				System.err.println ( "Erreur de création de fils" );
				System.exit(1);
			}
		}
	}
}
