/*
 * Starts a server jar and a client jar as separate processes as soon as the panel is built. Both
 * jars are looked up in the working directory, and the argument strings passed in are added to
 * each command. The two Process handles are kept in fields and exposed through getters and
 * setters.
 */
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PnlLauncher extends JPanel
{
	private String className = this.getClass().getCanonicalName();
	private Process proc_TTT_Serveur;
	private Process proc_TTT_Client;
	/**
	 * Create the panel.
	 */
	public PnlLauncher(String gameName, String args_serv, String args_cl)
	{
		// Both starts share one try block, so an IOException from the server start skips the
		// client start and leaves its handle null.
		try
		{
			// The fields have no initializer, so inside the constructor they are still null and
			// both processes are always started here.
			if (proc_TTT_Serveur == null || !proc_TTT_Serveur.isAlive())
			{
				// The canonical path of a file named after the class resolves against the working
				// directory, and replacing the class's own path swaps the last part for the jar
				// and its arguments. For example, with working directory /w and args_serv "3042",
				// the command is "java -jar /w/morpion_serveur.jar 3042".
				proc_TTT_Serveur = Prgm.execDroppingOutput("java -jar "+ new File(className).getCanonicalPath().replaceAll(new File(className).getPath(), "morpion_serveur.jar "+args_serv));
			}
			if (proc_TTT_Client == null || !proc_TTT_Client.isAlive())
			{
				proc_TTT_Client = Prgm.execDroppingOutput("java -jar "+ new File(className).getCanonicalPath().replaceAll(new File(className).getPath(), "morpion_client.jar "+args_cl));
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	public Process getProc_TTT_Serveur() {
		return proc_TTT_Serveur;
	}
	public void setProc_TTT_Serveur(Process proc_TTT_Serveur) {
		this.proc_TTT_Serveur = proc_TTT_Serveur;
	}
	public Process getProc_TTT_Client() {
		return proc_TTT_Client;
	}
	public void setProc_TTT_Client(Process proc_TTT_Client) {
		this.proc_TTT_Client = proc_TTT_Client;
	}
}
