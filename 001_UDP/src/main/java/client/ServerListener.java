package client;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/* Thread d'écoute pour le client*/

public class ServerListener extends Thread{
	//Données socket
	Socket emission;
	BufferedReader in;
	PrintWriter out; 
	private String Message;
	private int port;
	private String caseToSend = null;

	private int Case = -1;
	private String Winner = null;

	DatagramPacket paquetRecu ;

	//ReceiverThread
	Thread receiver = new Thread(new Runnable() {
		@Override
		public void run() {
			System.out.println(emission.toString());
			while (true) {
				try {
					Message = in.readLine();
					Message = (Message.trim());
					System.out.println(Message);

				} catch (SocketTimeoutException e2) {

				} catch (IOException e2) {
					// A broken link fails at once on every read: the receiver stops.
					e2.printStackTrace();
					return;
				}
				try {
					Case = Integer.parseInt(Message);
					System.out.println("case = " + Message);
				} catch (Exception e) {
					if (Message != null) {
						System.out.println("winner");
						synchronized (ServerListener.this) { Winner = Message; }
					}
				}
				// Cleared so a timed-out read is seen as null and ignored instead of repeating the
				// last message.
				Message = null;
			}
		}
	});

	public ServerListener(Socket sock) throws Exception {
		emission = sock;
		// readLine gives up after 100 ms with a timeout exception, caught in the receiver, so the
		// loop keeps polling.
		emission.setSoTimeout(100);
		in = new BufferedReader(new InputStreamReader(emission.getInputStream()));  
		// Autoflush sends each println at once, one cell number per line.
		out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(emission.getOutputStream())), true);
		receiver.start();
	}

	//Vérifie si il y a quelque chose à envoyer
	public void run(){
		while(true){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (caseToSend != null ){
				System.out.println("Case send : " + caseToSend);
				out.println(caseToSend);
				caseToSend =null;
			}
		}
	}



	//Renvoie la case reçue, -1 si aucune
	public int getCase(){
		return Case;
	}

	//Remet a blanc les données de case
	public void resetCase(){
		Case = -1;
	}

	//Renvoie le nom des gagnants
	public synchronized String getWinner(){
		// Consumes the result: a message is returned once, then null until another arrives.
		String win = Winner;
		Winner = "";
		if(win != "")
			return win;
		else
			return null;
	}

	//Asigne la case a envoyé
	public void setCaseToSend(String caseToSend){
		this.caseToSend = caseToSend;
	}

}
