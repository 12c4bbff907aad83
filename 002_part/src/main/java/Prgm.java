/*
 * Builds the main window, where the user enters a host and a port and then picks one of three
 * games. Each game button starts that game's server jar and client jar from the games folder, and
 * the port and host are passed as command-line arguments. Each role has its own Process field, and
 * a process is started only if it has never started or has exited, so repeated clicks do not start
 * duplicates. A button and a menu item both open a README from the working directory. Every launch
 * except the pendu server goes through execDroppingOutput.
 */
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ProcessBuilder.Redirect;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Prgm extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	String className = this.getClass().getCanonicalName();
	JPanel pnlDatas = new JPanel();
	private JLabel lblIP = new JLabel("IP :");
	/**
	 * The server gets only the port, and the client gets the host and then the port.
	 */
	private JTextField txtIP = new JTextField("localhost");
	private JLabel lblPort = new JLabel(":");
	private JTextField txtPort = new JTextField("3042");
	private BtnLauncher btnTTT = new BtnLauncher("icons/TTT.png");
	private BtnLauncher btnPendu = new BtnLauncher("icons/pendu.png");
	private BtnLauncher btnTaquin = new BtnLauncher("icons/taquin.png");
	/**
	 * During field initialization the frame has no size yet, so getWidth() gives 0 here, and the
	 * real width is set in the constructor.
	 */
	private Component strut_Datas_Help = Box.createHorizontalStrut(getWidth());
	private final JButton btnHelp = new JButton("Open README");
	private final Component strut_Help_Choice = Box.createHorizontalStrut(this.getWidth());
	/**
	 * Each handle is null until its game's first click. It is replaced only when the process it
	 * holds is no longer alive.
	 */
	private Process proc_TTT_Serveur;
	private Process proc_TTT_Client;
	private Process proc_Pendu_Serveur;
	private Process proc_Pendu_Client;
	private Process proc_Taquin_Serveur;
	private Process proc_Taquin_Client;
	private final JMenuBar menuBar = new JMenuBar();
	private final JMenu mnu_file = new JMenu("File");
	private final JMenuItem itemClose = new JMenuItem("Fermer");
	private final JMenu mnuHelp = new JMenu("Help");
	private final JMenuItem item_help = new JMenuItem("open README.txt");
		
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) throws Exception
	{
		// If the system look and feel cannot be set, the default one is kept without any message.
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e1)
		{
		}
		
		// The frame is built and shown on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					Prgm frame = new Prgm();
					frame.setVisible(true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public Prgm()
	{
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 500);
		setJMenuBar(menuBar);
		
		mnu_file.add(itemClose);
		
		menuBar.add(mnu_file);
		menuBar.add(mnuHelp);
		mnuHelp.add(item_help);
		
		contentPane = new JPanel();
		setContentPane(contentPane);
		contentPane.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		contentPane.add(pnlDatas);
		pnlDatas.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		lblIP.setHorizontalAlignment(SwingConstants.RIGHT);
		pnlDatas.add(lblIP);
		txtIP.setColumns(15);
		pnlDatas.add(txtIP);
		lblPort.setHorizontalAlignment(SwingConstants.RIGHT);
		pnlDatas.add(lblPort);
		txtPort.setColumns(5);
		pnlDatas.add(txtPort);
		// setBounds has already run, so the width here is 450. A strut as wide as the frame leaves
		// no room beside it, so FlowLayout puts the IP row, the help button and the game panel on
		// separate rows.
		strut_Datas_Help.setPreferredSize(new Dimension(this.getWidth(), 0));
		strut_Help_Choice.setPreferredSize(new Dimension(this.getWidth(), 0));
		
		// The struts are kept as wide as the frame so the rows still wrap after a resize.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e)
			{
				strut_Datas_Help.setPreferredSize(new Dimension(e.getComponent().getWidth(),0));
				strut_Help_Choice.setPreferredSize(new Dimension(e.getComponent().getWidth(),0));
			}
		});
		contentPane.add(strut_Datas_Help);
		
		btnHelp.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// new File("") resolves to the working directory, so the README is looked for
				// under externalFiles there, not next to the jar.
				File path = new File("");
				File readme = new File(path.getAbsolutePath()+"/externalFiles/"+"README.txt");
				System.out.println(readme.toString());
				try
				{
					Desktop.getDesktop().open(readme);
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		});
		
		// Does the same thing as the help button, so that both entry points open the same file.
		item_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				File path = new File("");
				File readme = new File(path.getAbsolutePath()+"/externalFiles/"+"README.txt");
				System.out.println(readme.toString());
				try
				{
					Desktop.getDesktop().open(readme);
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		});
		
		itemClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// This ends the JVM, and no launched game process is destroyed first.
				System.exit(0);
			}
		});
		contentPane.add(btnHelp);
		contentPane.add(strut_Help_Choice);
		
		JPanel pnlchoice = new JPanel();
		// The game panel has a fixed size that does not change when the frame is resized.
		pnlchoice.setPreferredSize(new Dimension(125, 350));
		contentPane.add(pnlchoice);
		
		btnTTT.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				String args_serv = txtPort.getText();
				// For example, the default fields give the server the argument "3042" and the
				// client the arguments "localhost 3042". Any spaces typed into a field become
				// extra arguments, because the command is split on whitespace.
				String args_cl = txtIP.getText()+" "+txtPort.getText();
				try
				{
					// The server and the client are checked separately, so a closed client is
					// relaunched even while its server keeps running.
					if (proc_TTT_Serveur == null || !proc_TTT_Serveur.isAlive())
					{
						// The games/ path is relative to the working directory.
						proc_TTT_Serveur = execDroppingOutput("java -jar games/morpion_serveur.jar "+args_serv);
					}
					if (proc_TTT_Client == null || !proc_TTT_Client.isAlive())
					{
						proc_TTT_Client = execDroppingOutput("java -jar games/morpion_client.jar "+args_cl);
					}
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		});
		btnPendu.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				String args_serv = txtPort.getText();
				String args_cl = txtIP.getText()+" "+txtPort.getText();
				try
				{
					// Only a server started by this click gets a reader: two readers of one stream lose lines.
					boolean newServer = proc_Pendu_Serveur == null || !proc_Pendu_Serveur.isAlive();
					if (newServer)
					{
						// Only stderr is discarded here; stdout stays a pipe so the thread below
						// can echo it.
						proc_Pendu_Serveur = new ProcessBuilder(("java -jar games/pendu_serveur.jar "+args_serv).split("\\s+")).redirectError(Redirect.DISCARD).start();
					}

					// The reader and the thread are built on every click, but they are used only
					// when a new server was started.
					BufferedReader stdInput = new BufferedReader(new InputStreamReader(proc_Pendu_Serveur.getInputStream()));
					
					Thread penduServOutput = new Thread(new Runnable() {
						public void run()
						{
							// read the output from the command
					        System.out.println("Here is the standard output of the command:\n");
					        String s = null;
					        try
							{
								// readLine returns null once the server closes its stdout, which
								// happens at the latest when it exits, so the thread then ends.
								while ((s = stdInput.readLine()) != null) {
								    System.out.println(s);
								}
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
						}
					});
					
					if (newServer)
					{
						penduServOutput.start();
					}
					
					if (proc_Pendu_Client == null || !proc_Pendu_Client.isAlive())
					{
						proc_Pendu_Client = execDroppingOutput("java -jar games/pendu_client.jar "+args_cl);
					}
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		});
		btnTaquin.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				String args_serv = txtPort.getText();
				String args_cl = txtIP.getText()+" "+txtPort.getText();
				try
				{
					if (proc_Taquin_Serveur == null || !proc_Taquin_Serveur.isAlive())
					{
						// Follows the same rule as the other games: each role is started only when
						// it is absent or has exited.
						proc_Taquin_Serveur = execDroppingOutput("java -jar games/taquin_serveur.jar "+args_serv);
					}
					if (proc_Taquin_Client == null || !proc_Taquin_Client.isAlive())
					{
						proc_Taquin_Client = execDroppingOutput("java -jar games/taquin_client.jar "+args_cl);
					}
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		});
		pnlchoice.add(btnTTT);
		pnlchoice.add(btnPendu);
		pnlchoice.add(btnTaquin);
	}

	/**
	 * Starts a command with the arguments that Runtime.exec would give it. Its output is dropped, as
	 * nothing reads it: a full pipe would stop the game.
	 */
	static Process execDroppingOutput(String command) throws IOException {
		// Splitting on runs of whitespace gives separate arguments. For example, "java -jar
		// games/taquin_client.jar localhost 3042" becomes 5 arguments. Stderr is merged into
		// stdout before both are discarded.
		return new ProcessBuilder(command.split("\\s+")).redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start();
	}
}
