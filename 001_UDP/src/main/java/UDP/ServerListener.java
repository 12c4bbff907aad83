package UDP;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/* Thread d'écoute pour le client*/

public class ServerListener extends Thread{
	//Données socket
	private DatagramSocket socketClient;
	private InetAddress IPAddress;
	private byte[] msgRecu = new byte[1024];
	private String Message;
	private int port;
	private String caseToSend = null;
	
	private byte[] msgEnvoye;
	
	private int Case = -1;
	private String Winner = null;
	
	DatagramPacket paquetRecu ;
	
	//ReceiverThread
	Thread receiver = new Thread( new Runnable() {
		@Override
		public void run() {
				while (true){
				paquetRecu = new DatagramPacket(msgRecu, msgRecu.length); //buffer de reception
				try {
					// After the 100 ms timeout nothing is received and the buffer stays zeroed.
					// trim then leaves an empty string, which is ignored below.
					socketClient.receive(paquetRecu);
				} catch (IOException e2) { }
				
				Message = new String(paquetRecu.getData());
				Message = (Message.trim());
				System.out.println(Message);
				try{
					// A number is the opponent's cell. Any other non-empty text is taken as the
					// game result.
					Case = Integer.parseInt(Message);
				}catch(Exception e){
					if(!Message.isEmpty()){
						System.out.println("winner");
						synchronized (ServerListener.this) { Winner = Message; }
					}

				}
				// The whole buffer becomes the String. Without a fresh one, a shorter message
				// keeps old bytes: "12" followed by "3" would read as "32".
				msgRecu = new byte[1024]; // reset Buffer
			}
		}
	});
	
	public ServerListener(String IP , int port) throws Exception {
		socketClient = new DatagramSocket();
		IPAddress = InetAddress.getByName(IP);
		this.port = port;
		socketClient.setSoTimeout(100);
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
			
				msgEnvoye = caseToSend.getBytes();
				
				DatagramPacket paquetEnvoye = new DatagramPacket(msgEnvoye,msgEnvoye.length, IPAddress, port);
				
				try {
					socketClient.send(paquetEnvoye);
					// Cleared only after a successful send, so a failed send is retried on the
					// next tick.
					caseToSend = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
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
