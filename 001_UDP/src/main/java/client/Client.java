/*
 * Runs the TCP tic-tac-toe client, where the local player places "X" and the remote player places
 * "O". Game turns clicks into outgoing moves, caseTicker waits for the turn to pass and then draws
 * the opponent's reply, and checkWinner polls the listener for a result. The threads coordinate
 * through the static flags myTurn and still.
 */
package client;

import affichage.Fenetre;

import java.net.InetAddress;
import java.net.Socket;

/* Code du Client TCP */

public class Client implements Runnable{
	private static String IP ;
	private static int port;
	/**
	 * Game sets this to false once a local mark is drawn, which lets caseTicker start waiting for
	 * the reply; caseTicker sets it back to true after drawing that reply.
	 */
	private static boolean myTurn= true;
	private static ServerListener listener;
	private static String winner = "";
	private static boolean still;
	
	//Regarde si y'a un gagnant
	private static Thread checkWinner = new Thread( new Runnable() {
		@Override
		public void run() {
		while(true){
			String winner = listener.getWinner();
			Client.winner = winner;
			if (winner != null){
				frame.win(Client.winner);
				Client.still=false;
				Client.winner = "";
			}
			try {
				Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}	
		}
	});
	
	//Regarde si notre adversaire joue
	private static Thread caseTicker = new Thread(new Runnable(){
		@Override
		public void run() {
			while(true){
				frame.setActive(true,"X");
				while(myTurn){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				frame.setActive(false,"O");
				// The listener reports -1 until a cell number arrives from the server; resetCase
				// restores -1 so that the same move is not drawn twice.
				while(listener.getCase() == -1){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				frame.setActive(true,"X");
				System.out.println("From Serveur : " + listener.getCase());
				Fenetre.setCase(listener.getCase(), "O");
				myTurn = true;
				listener.resetCase();
			}
		}
	});
	private static Fenetre frame = new Fenetre("Client");

	public static void main(String argv[]) throws Exception
	{
		// These two calls only check the arguments, throwing for an unknown host or a non-numeric
		// port before any socket is opened.
		InetAddress.getByName(argv[0]);
		Integer.parseInt(argv[1]);
		listener = new ServerListener(new Socket(argv[0],Integer.parseInt(argv[1])));
		listener.start();
		checkWinner.start();
		// The threads are static and can be started only once, so only one of main, launch or run
		// may be used in a process.
		caseTicker.start();
		frame.setVisible(true);

		while(true){
			Game();
		}

	}
	
	public void launch(String argv[]) throws Exception
	{

		InetAddress.getByName(argv[0]);
		Integer.parseInt(argv[1]);
		listener = new ServerListener(new Socket(argv[0],Integer.parseInt(argv[1])));
		listener.start();
		checkWinner.start();
		caseTicker.start();
		frame.setVisible(true);

			while(true){
				Game();
		}

	}

	//Pendant le jeu cliqué des propritété de la fenêtre sont les seuls a être acceptées.
	public static void Game() throws Exception{
		// Each round starts with the local player to move; still stays true until checkWinner
		// shows a result.
		still = true;
		frame.setActive(true, "X");
		myTurn = true;
		while(true){
			// Read once: drawing the opponent's cell clears the click.
			Integer clicked = Fenetre.getClickedCase();
			if (clicked != null){
				listener.setCaseToSend(clicked.toString());
				if (Fenetre.setCase(clicked,"X") == true){
					frame.setActive(false, "O");
					myTurn = false;
				}
			}
			else{
				Thread.sleep(100);
				// still becomes false after the result dialog has been answered, so the outer loop
				// begins a new round.
				if (still == false){
					return;
				}
			}
		}
	}

	@Override
	public void run() {
		try {
			// setIP and setPort must be called first, or the socket is opened with a null host and
			// port 0.
			listener = new ServerListener(new Socket(IP,port));
			listener.start();
			checkWinner.start();
			caseTicker.start();
			frame.setVisible(true);
			while(true){
				Game();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void setIP(String iP) {
		IP = iP;
	}

	public static void setPort(String port) {
		Client.port = Integer.parseInt(port);
	}
}
