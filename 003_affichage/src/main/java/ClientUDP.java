import affichage.window;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import javax.swing.JOptionPane;

//this is the client who get the hidden word from the server and who tried to guess them --------------------------------------------------------------------------

public class ClientUDP {

    /**
     * Created in main before the receiver thread starts; both threads use this one socket, so
     * replies come back to the port that sent the letters.
     */
    private static DatagramSocket          socketClient;
    private static InetAddress             IPAddress;
    private static DatagramPacket          paquetRecu;



    // thread de reception du paquet-----------------------------------------------------------------------------------
    private static Thread receiver = new Thread(new Runnable() {
        public void run() {
            byte[] msgmotAff = new byte[1024];
            while (true){
                //receive the word we have to find
                paquetRecu = new DatagramPacket(msgmotAff, msgmotAff.length);
                try {
                    socketClient.receive(paquetRecu);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // getData returns the whole 1024-byte buffer, and trim strips the trailing zero
                // bytes after the text.
                String Message = new String(paquetRecu.getData()).trim();
                System.out.println("FROM SERVER: " + Message);
                // The prefixes are checked in this order, and any other message is shown as the
                // word.
                if(Message.startsWith("perdu")){//client lost
                    // System.exit also ends the send loop in main.
                    JOptionPane.showMessageDialog(null, "Je suis désolé mais vous avez perdu !", "Dommage", JOptionPane.INFORMATION_MESSAGE);
                    System.exit(0);
                }else if(Message.startsWith("gagner")){//client win
                    JOptionPane.showMessageDialog(null, "Bravo vous avez gagné", "Félicitation", JOptionPane.INFORMATION_MESSAGE);
                    System.exit(0);
                }
                else if(Message.startsWith("file/")){//set image when a mistake's made
                    // The "file/" prefix stays in the string because it is part of the image path.
                    window.imgSet(Message);
                }
                else {//set the word with '_' and the letters well found
                    frame.lbl_word.setText("                                      " + Message + "                                  ");
                }
                // Needed to get the new word after
                paquetRecu = null;
                Message = null;
                // A fresh buffer each time keeps a shorter message from picking up bytes left over
                // from a longer one.
                msgmotAff = new byte[1024];
            }

        }
    });
    // ---------------------------------------------------------------------------------------------------------------



    //creation of the window
    private static window frame = new window();


    //client's main ----------------------------------------------------------------------------------------------------
    public static void main(String argv[]) throws Exception {



        //make the window visible
        frame.setVisible(true);

        socketClient = new DatagramSocket();
        // argv[0] is the server host and argv[1] is its port.
        IPAddress = InetAddress.getByName(argv[0]);


        //client waiting for the server to begin the game
        frame.lbl_word.setText("appuyez sur un bouton pour commencer");

        // This starts only after socketClient is assigned, because the thread reads from it.
        receiver.start();

        while(true){

            while(window.lettre == null) Thread.sleep(100);

            // Buttons only hold single letters, so the first char is the whole choice.
            window.setAlpha(window.lettre.charAt(0));
            byte[] msgEnvoye = window.lettre.getBytes();

            DatagramPacket paquetEnvoye = new DatagramPacket(msgEnvoye, msgEnvoye.length, IPAddress, Integer.parseInt(argv[1]));
            socketClient.send(paquetEnvoye);

            // Clearing the letter makes the wait loop block until the next click.
            window.lettre = null;

        }
    }
}
