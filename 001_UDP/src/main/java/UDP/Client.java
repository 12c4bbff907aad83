package UDP;

import affichage.Fenetre;

import java.net.InetAddress;

/* Code du Client UDP */

public class Client{
	private static ServerListener listener;
	private static String winner = "";
	private static boolean still;
	
	//Regarde si y'a un gagnant
	private static Thread checkWinner = new Thread( new Runnable() {
		@Override
		public void run() {
		while(true){
				// getWinner consumes the result, so each game end is shown once. win blocks on its
				// dialog, then still=false makes Game return and main starts a new round.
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
				// -1 means no cell received yet. resetCase comes last so the same cell is not
				// drawn twice.
				while(listener.getCase() == -1){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				System.out.println("From Serveur : " +  listener.getCase());
				Fenetre.setCase(listener.getCase(),"O");
				frame.setActive(false,"O");
				listener.resetCase();
			}
		}
	});
	private static Fenetre frame = new Fenetre("Client");
	
	public static void main(String argv[]) throws Exception
	{
		InetAddress.getByName(argv[0]);
		Integer.parseInt(argv[1]);
		// listener must be assigned before the threads start, since both poll it.
		listener = new ServerListener(argv[0],Integer.parseInt(argv[1]));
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
			still = true;
			frame.setActive(true, "X");
			while(true){
				// Read once: drawing the opponent's cell clears the click.
				Integer clicked = Fenetre.getClickedCase();
				if (clicked != null){
					listener.setCaseToSend(clicked.toString());
					// The board stays off until the opponent's cell is drawn.
					if (Fenetre.setCase(clicked,"X") == true){
						frame.setActive(false, "O");
					}
				}
				else{
					Thread.sleep(100);
					if (still == false){
						return;
				}
			}
		}
	}
}
