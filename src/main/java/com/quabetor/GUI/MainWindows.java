/*
 * Builds and runs the main menu window of a vocabulary trainer, a Swing frame from which the user
 * picks a language, a translation direction and exercise options, adds words or starts an
 * exercise. The constructor reacts to a startup error code, then builds the images, layout, menus
 * and fonts, and finally restores saved settings from Settings.txt in a per-user directory. A
 * single inner listener handles every button and menu item by comparing the event source. It
 * updates shared state (the Lingua object, the exercise type, the static nLemmiEx and linguaText,
 * and the ListTuttiLemmi archive) and opens other windows. The call order matters: setPic must run
 * before setLayout, and setLayout before setFlagPic, because setFlagPic swaps the component at
 * position 2 of the north panel.
 */
package com.quabetor.GUI;

import com.quabetor.grammatica.Lemma;
import com.quabetor.grammatica.Lingua;
import com.quabetor.grammatica.ListTuttiLemmi;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** *************************************************
 * Sono Presenti due operazioni Rapide:<br>
 * +Inserire i nuovi lemmi, insertLemmi <br>
 * +Esercitarsi su alcuni lemmi <br>
 **************************************************/
public final class MainWindows extends JFrame{

	private static final long serialVersionUID = -8834608222043320096L;

	/**
	 * Width and height in pixels to which every flag image is scaled, in both setPic and
	 * setFlagPic.
	 */
	private final int DIM_PIC = 50; // Dimensione delle immagini

	private static final String titolo = "Menu Iniziale";// titolo della main Windows
	/**
	 * Fixed frame size; larghezza is also the width given to the JHLine separator.
	 */
	private static final int larghezza = 430;
	private static final int altezza = 520;

	// +Scelte del Tipo di Esercizio
	public static final int TIPO_ULTIMI = 1; // lemmi inseriti in ordine cronologico
	/**
	 * These codes are passed to createExercise, written to Settings.txt and read back; setSetting
	 * maps any value other than TIPO_CASUALI or TIPO_PERC back to TIPO_ULTIMI.
	 */
	public static final int TIPO_CASUALI = 2;// lemmi scelti casualmente in archivio
	public static final int TIPO_PERC = 0; // lemmi scelti in base alla percentuale d'errore

	/**
	 * Holds the chosen language and translation direction; while they are NO_LINGUA or
	 * NO_DIREZIONE, the listener refuses the actions that need them.
	 */
	private Lingua lingua;
	private int tipoEsercizio = TIPO_ULTIMI;// default
	/**
	 * Static and public; the menu sets it to 5, 10, 15, 20 or a random value, and it is saved and
	 * restored together with the other settings.
	 */
	public static int nLemmiEx = 10;// default number
	/**
	 * Receives the list built by createExercise and is handed to the exercise window that is
	 * opened.
	 */
	private ArrayList<Lemma> lemmiEx = new ArrayList<>(); // Lemmi dell'esercizio 

	/**
	 * Full path of the word file for the current language, built as getPath() plus the language's
	 * file name. It is set before each new ListTuttiLemmi is created.
	 */
	public static String linguaText; // stringa di testo di riferimento per la lingua scelta
	/**
	 * Stays null until a language is chosen in the menu or setSetting calls reLoad; it is
	 * replaced, not updated, whenever the language changes.
	 */
	private ListTuttiLemmi listInfoLemmi; // Struttura di Informazioni 

	// Random Class 
	public static Random rand = new Random();

	/***************************** 
	 * GUI 
	 *****************************/
	private static final JButton newLemmaBtn = new JButton("Aggiungi dei nuovi lemmi all'archivio");
	/**
	 * Buttons, panels and labels are static, so every MainWindows instance shares the same
	 * component objects.
	 */
	private static final JButton eserciziBtn = new JButton("Inizia con gli Esercizi");
	private static final JButton exitBtn = new JButton("Esci e Salva");

	private static final JRadioButton ItaLingua = new JRadioButton("ita->...");
	/**
	 * The visible texts are replaced by setRadioButtonText once a language is known; the labels
	 * here are shown only before that.
	 */
	private static final JRadioButton LinguaIta = new JRadioButton("...->ita");

	private static final JPanel nordPnl = new JPanel();
	private static final JPanel centerPnl = new JPanel();
	private static final JPanel southPnl = new JPanel();
	private static final JPanel southRadioPnl = new JPanel();

	/**
	 * Groups the two direction buttons so that at most one is selected.
	 */
	private static final ButtonGroup radioGroup = new ButtonGroup();
	/**
	 * One listener instance is registered on every button and menu item; it tells them apart by
	 * source identity.
	 */
	private ActionListener listener = new MainWindowsListener();

	private JLabel bandieraIta = new JLabel("Bandiera I");
	private JLabel bandieraAltro = new JLabel("Bandiera II");
	/**
	 * Scratch fields reused by setPic and setFlagPic for each loaded and scaled image.
	 */
	private Image myPicture; // image 
	private Image scaledImage;

	// +MenuS 
	// --Creazione della barra del Menu 
	JMenuBar menuPrincipale = new JMenuBar();
	/**
	 * Menu titles use HTML so that they render bold and coloured.
	 */
	JMenu jmenuP = new JMenu("<html><b><font color='red'>: : Altro : :");
	JMenu menuEx = new JMenu("<html><b><font color='blu'>Opzioni Esercizi");
	JMenu menuLingua = new JMenu("<html><b><font color='green'>Seleziona una lingua");

	// ---Caratteristiche del primo voce di menu.
	JMenuItem itemTedesco = new JMenuItem("Tedesco");
	JMenuItem itemInglese = new JMenuItem("Inglese"); 
	JMenuItem itemRusso = new JMenuItem("Russo");

	// ---Opzioni di esercizi 
	JMenu tipoExMenu = new JMenu("Scegli il tipo di Esercizio");
	/**
	 * A plain label added to the submenu, so it shows as a heading that cannot be clicked.
	 */
	JLabel sceltaMenu = new JLabel("Lemmi scelti in base a");
	JMenuItem percErrorMenu = new JMenuItem("Percentuale Errori");
	JMenuItem ultimiInsertMenu = new JMenuItem("Ultimi lemmi inseriti");
	JMenuItem randomMenu = new JMenuItem("Casuali");

	JMenu numExMenu = new JMenu("Numero lemmi per Esercizio");
	JMenuItem menu5 = new JMenuItem("5 lemmi");
	JMenuItem menu10 = new JMenuItem("10 lemmi");
	JMenuItem menu15 = new JMenuItem("15 lemmi");
	JMenuItem menu20 = new JMenuItem("20 lemmi");
	JMenuItem menuCasuale = new JMenuItem("Random Number lemmi");

	// +  voci di menu.
	JMenuItem displayLemmi = new JMenuItem("Visualizza lemmi in Archivio");
	JMenuItem resetStat = new JMenuItem("Reset Statistiche");
	JMenuItem saveAll = new JMenuItem("Save Setting");

	/**
	 * Reopens the welcome dialog even when the user asked not to see it again.
	 */
	JMenuItem welcome = new JMenuItem("Informazioni Generali");

	// Labels/text
	private static final JLabel titoloJlb = new JLabel("<html> <font color='green'>VOKABEL</font> <font color='red'>TRAINER</font></html>");

	private static final JLabel arricchireJlb = new JLabel("Per Arrichhire il Vocabolario:");
	/**
	 * Used as a container with its own FlowLayout, holding the caption label and the number label
	 * side by side.
	 */
	private static final JLabel numVocaboliJlb = new JLabel();
	private static final JLabel numVocTextJlb = new JLabel("Numero vocaboli in archivio:");

	/**
	 * Shows listInfoLemmi.n_lemmi_tot and is refreshed after each archive rebuild or addition.
	 */
	private static final JLabel numVocNum = new JLabel("0");

	private static final JLabel eserciziJlb = new JLabel("Per Esercitarsi sui Vocaboli:");
	private static final JLabel versoJlb = new JLabel("Seleziona un verso di traduzione:");

	/**
	 * One status line for both errors and confirmations; most actions clear it first.
	 */
	private static final JLabel errorJlb = new JLabel("");
	private static final JLabel datiEsercizioJlb = new JLabel();
	private static final JLabel TipoExJlb = new JLabel("Tipo Esercizio:");
	/**
	 * Text is the type code followed by a word; the listener and setSetting keep it in step with
	 * tipoEsercizio.
	 */
	private static final JLabel TipoExNumJlb = new JLabel("1 (ultimi)");
	private static final JLabel lemTotJlb = new JLabel("Lemmi per Sessione: 10");
	private static final JLabel lemTotNumJlb = new JLabel(Integer.toString(nLemmiEx));

	private static final JHLine lineJH = new JHLine(larghezza);


	// +Inizio del programma. 
	//errore può assumere due valori. 
	public MainWindows(int error){
		super(titolo);

		// Passed to welcomePage; true forces the welcome dialog whatever the stored preference
		// says.
		boolean firstTime=true;// keeps track of first time programm was lunched

		// Error code 1 is fatal and ends the program, -1 shows where a new vocabulary directory
		// was created, and any other value means a normal start.
		switch(error){
		case 1:{
			JOptionPane.showMessageDialog(this,
					"<html> Errore creando la directory con i Vocaboli."
					+ "<br><br>Prova a riavviare il Programma",
					"Fatal Error",
					JOptionPane.ERROR_MESSAGE);

			// System.exit ends the JVM, so the break after it is never reached.
			System.exit(-1); 
			break;
		}
		case -1:
			firstTime = true; 
			// Stampare una scheda con le istruzioni
			JOptionPane.showMessageDialog(this,
					"<html> <b>BENVENUTO IN VOKABELTRAINER!</b>"
							+ "<br><br>Una nuova directory con i Vocaboli \u00e8 stata creata in"
							+ "<br><br>"+getPath(),
							"Message",
							JOptionPane.INFORMATION_MESSAGE);
			break;
		default:
			firstTime = false;
		}


		// Imposta le opzioni di default
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setSize(larghezza, altezza);

		// Must exist before welcomePage, the listener and readSettings, which all read or write
		// it.
		this.lingua = new Lingua();
		// The flag labels are replaced inside setPic, so it has to run before setLayout adds them
		// to the north panel; otherwise the text placeholders would be shown.
		setPic();
		welcomePage(firstTime);
		setLayout();
		setMenu();
		setFonts();
		// Settings are applied to the GUI only when every line was read (return 0). On -1 or 1 the
		// defaults stay, although values parsed before a short file ran out are already stored in
		// lingua, nLemmiEx or tipoEsercizio.
		if(this.readSettings() == 0){
			this.setSetting();
		}

		this.setLocationRelativeTo(null);
		this.setResizable(false);
		this.setVisible(true);	
	}

	/**
	 * The branches are independent ifs rather than else-ifs, so each event is checked against
	 * every source; the early returns end handling for the current event only.
	 */
	class MainWindowsListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {

			Object src = e.getSource();

			// Direction buttons only record the direction; nothing checks that a language has
			// already been chosen.
			if(src==ItaLingua){
				errorJlb.setText("");
				lingua.setDirezione(Lingua.ITA_LINGUA);
			}

			if(src==LinguaIta){
				errorJlb.setText("");
				lingua.setDirezione(Lingua.LINGUA_ITA);
			}		

			/********************************************
			 * Creazione dei nuovi lemmi.
			 * 
			 *********************************************/
			if(src==newLemmaBtn){
				errorJlb.setText("");

				// listInfoLemmi is created only once a language is set, so this check also keeps
				// the archive from being used while it is still null.
				if(lingua.lingua == Lingua.NO_LINGUA) {
					errorJlb.setText("Select a language from Menu");
					return;
				}

				//opens a JFrame.
				new InsertLemmi(getMainWindows(), lingua.lingua, listInfoLemmi.n_lemmi_tot, listInfoLemmi);
			}

			/*******************************************
			 * Inizia il metodo di creazione delle domande
			 * per gli esercizi
			 ********************************************/
			if(src==eserciziBtn){
				errorJlb.setText("");

				if(lingua.lingua == Lingua.NO_LINGUA) {
					errorJlb.setText("Select a language from the Menu");
					return;
				}

				// Both a language and a direction are required, because the direction selects
				// which exercise window opens.
				if(lingua.direzione== Lingua.NO_DIREZIONE){
					errorJlb.setText("Select a direction of translatation");
					return;
				}

				// A null or empty list and an exception from createExercise all lead to the same
				// message, and no window is opened.
				try{
					// Seleziona i lemmi in base al tipo di esercizio.
					lemmiEx = listInfoLemmi.createExercise(tipoEsercizio);

					// On a null or empty list no exercise window opens.
					if(lemmiEx == null || lemmiEx.isEmpty()) {
						System.out.println("java.lang.NullPointerException");
						errorJlb.setText("Error creating the exercise");
						return;
					}

				}catch(java.lang.NullPointerException | IllegalArgumentException ex){
					System.out.println("java.lang.NullPointerException");
					errorJlb.setText("Error creating the exercise");
					return;
				}

				// inizia gli esercizi
				if(lingua.direzione==Lingua.LINGUA_ITA){
					new TraduzioneSemplice(getMainWindows(), lemmiEx);
				} else {
					new TraduzioneSempliceItaL(getMainWindows(), lemmiEx);
				}
			}

			// ****************************************
			//  Button che salva i dati e chiude il programma
			// ****************************************
			if(src==exitBtn){
				// The result of saveSettings is ignored, so the program exits even if the settings
				// could not be written.
				saveSettings();	
				System.exit(0); 
			}

			/**********************************************
			 * Selezione della lingua dal menu.
			 **********************************************/
				if( src== itemTedesco ){
					errorJlb.setText("");

					if(lingua.lingua == Lingua.TEDESCO) return;

					lingua.setLingua(Lingua.TEDESCO);
					setRadioButtonText();
					linguaText = getPath()+Lingua.lemmiGer;		
					setFlagPic(lingua.lingua);
					listInfoLemmi = new ListTuttiLemmi();
					numVocNum.setText(Integer.toString(listInfoLemmi.n_lemmi_tot));
				}
				if( src== itemInglese ){
					if(lingua.lingua == Lingua.INGLESE) return;

					errorJlb.setText("");
					lingua.setLingua(Lingua.INGLESE);
					setRadioButtonText();
					linguaText = getPath()+Lingua.lemmiEng;		
					setFlagPic(lingua.lingua);
					listInfoLemmi = new ListTuttiLemmi();
					numVocNum.setText(Integer.toString(listInfoLemmi.n_lemmi_tot));
				}
				if( src== itemRusso ){
					if(lingua.lingua == Lingua.RUSSO) return;

					errorJlb.setText("");
					lingua.setLingua(Lingua.RUSSO);
					setRadioButtonText();
					linguaText = getPath()+Lingua.lemmiRus;
					setFlagPic(lingua.lingua);
					listInfoLemmi = new ListTuttiLemmi();
					numVocNum.setText(Integer.toString(listInfoLemmi.n_lemmi_tot));
				}
				/*********************************************
				 * Scegli dal menu il numero di lemmi per esercizio
				 *********************************************/
				if(src == menu5){
					nLemmiEx = 5;
					lemTotJlb.setText("Lemmi per sessione:"+nLemmiEx);
				}
				if(src == menu10){
					nLemmiEx = 10;
					lemTotJlb.setText("Lemmi per sessione:"+nLemmiEx);
				}
				if(src == menu15){
					nLemmiEx = 15;
					lemTotJlb.setText("Lemmi per sessione:"+nLemmiEx);
				}
				if(src == menu20){
					nLemmiEx = 20;
					lemTotJlb.setText("Lemmi per sessione:"+nLemmiEx);
				}
				if(src == menuCasuale){
					// nextInt(50) yields 0 to 49, so the session size falls between 5 and 54; for
					// example a draw of 12 gives 17.
					nLemmiEx = 5 +  rand.nextInt(50);
					lemTotJlb.setText("Lemmi per sessione:"+nLemmiEx);
				}	

				/*********************************************
				 * Scegli dal menu il tipo di esercizio.
				 *********************************************/
				if(src == percErrorMenu){
					tipoEsercizio = TIPO_PERC;
					TipoExNumJlb.setText("0 (Percentuale)");
				}
				if(src == ultimiInsertMenu){
					tipoEsercizio = TIPO_ULTIMI;
					TipoExNumJlb.setText("1 (ultimi)");
				}
				if(src == randomMenu){
					tipoEsercizio = TIPO_CASUALI;
					TipoExNumJlb.setText("2 (random)");
				}
				
				
				/***************************************
				 * Visualizza gli oggetti nell'archivio
				 ****************************************/
				if(src == displayLemmi){
					if(lingua.lingua == Lingua.NO_LINGUA) {
						errorJlb.setText("Select a language from Menu");
						return;
					}
					// Opens a window listing every entry of the current archive.
					new DisplayListLemmi(listInfoLemmi.createListAllLemmi(),true);
				}

				/***********************************************
				 * Resetta le statistiche di errori
				 ************************************************/
				if(src == resetStat){
					errorJlb.setText("");
					if(lingua.lingua == Lingua.NO_LINGUA) {
						errorJlb.setText("Select a language from Menu");
						return;
					}
					// resetStatistics reports success as a boolean, and the status line shows the
					// outcome.
					if(!listInfoLemmi.resetStatistics()){
						errorJlb.setText("Error resetting the statistics");
					}else{
						errorJlb.setText("statistics correctly reset");
					}
				}

				/***********************************************
				 * Salva le impostazioni correnti
				 ***********************************************/
				if(src == saveAll){
					if(saveSettings()){
						errorJlb.setText("Settings saved ... ");
					}else{
						errorJlb.setText("Error while saving the settings ... ");
					}
				}
				/***********************************************
				 * Opens the Welcome page
				 ***********************************************/
				if(src == welcome){
					// Passing true shows the dialog even if the preference says not to.
					welcomePage(true);
				}

		}//fine di actionPerformed		
	}// Fine di MainWindowsListener..

	
	/**
	 * Lets the inner listener pass the outer frame to the windows it opens.
	 */
	protected MainWindows getMainWindows(){
		return this;
	}

	
	/*************************************************************
	 * 			Settaggio della grafica
	 ************************************************************/
	/**************************************
	 * Carica le immagini dalle risorse
	 ***************************************/
	private void setPic(){

		// Imposta la dimensione della bandiera
				bandieraIta.setSize(DIM_PIC, DIM_PIC);
				bandieraAltro.setSize(DIM_PIC, DIM_PIC);

		try {

			// Both images are looked up at the root of the classpath through the thread's context
			// class loader.
			ClassLoader classloader = Thread.currentThread().getContextClassLoader();
			InputStream is = classloader.getResourceAsStream("bandiera-ita.png");
			myPicture = javax.imageio.ImageIO.read(is);
			is.close();
			// Scaled to exactly DIM_PIC by DIM_PIC, whatever the source aspect ratio.
			scaledImage = myPicture.getScaledInstance(DIM_PIC,DIM_PIC,Image.SCALE_SMOOTH);
			bandieraIta = new JLabel(new ImageIcon(scaledImage));

			is = classloader.getResourceAsStream("bandiera-altro.png");
			myPicture = javax.imageio.ImageIO.read(is);
			is.close();
			scaledImage = myPicture.getScaledInstance(DIM_PIC,DIM_PIC,Image.SCALE_SMOOTH);
			bandieraAltro = new JLabel(new ImageIcon(scaledImage));

		} catch (IOException e) {
			// On a read error the method returns with whatever labels exist at that moment; if
			// only the second image fails, the Italian flag keeps its icon and the other keeps its
			// text placeholder.
			return ;
		}
	}

	/***************************************
	 * Imposta i flussi e i componen nel JFRame.
	 ***************************************/
	private void setLayout(){

		// Add images....
		nordPnl.setLayout(new FlowLayout()); 
		nordPnl.add(bandieraIta);
		nordPnl.add(titoloJlb);
		nordPnl.add(bandieraAltro);

		southRadioPnl.setLayout(new GridLayout(1,2));
		southRadioPnl.add(ItaLingua);
		southRadioPnl.add(LinguaIta);

		radioGroup.add(ItaLingua);
		radioGroup.add(LinguaIta);

		ItaLingua.addActionListener(listener);
		LinguaIta.addActionListener(listener);
		
		newLemmaBtn.addActionListener(listener);
		eserciziBtn.addActionListener(listener);
		exitBtn.addActionListener(listener);

		// +Configura il flusso nel centro
		numVocaboliJlb.setLayout(new FlowLayout(FlowLayout.LEADING));
		numVocaboliJlb.add(numVocTextJlb);
		numVocaboliJlb.add(numVocNum);

		datiEsercizioJlb.setLayout(new FlowLayout(FlowLayout.LEADING));
		datiEsercizioJlb.add(TipoExJlb);
		datiEsercizioJlb.add(TipoExNumJlb);

		// +Aggiungi i componenti nel centro
		centerPnl.setLayout(new GridLayout(11,1));
		centerPnl.add(arricchireJlb);
		centerPnl.add(newLemmaBtn);
		centerPnl.add(numVocaboliJlb); 
		centerPnl.add(lineJH);
		centerPnl.add(eserciziJlb);
		centerPnl.add(versoJlb);
		centerPnl.add(southRadioPnl);
		centerPnl.add(datiEsercizioJlb);
		centerPnl.add(lemTotJlb);
		centerPnl.add(eserciziBtn);
		centerPnl.add(errorJlb);

		southPnl.setLayout(new GridLayout(1,2));
		southPnl.add( new JLabel("<html><h3> <font color='green'>::: VOKABEL</font><font color='red'>TRAINER :::</font></h3></html>"));
		southPnl.add(exitBtn); 

		Container frmContentPane = getContentPane();

		frmContentPane.add(nordPnl, java.awt.BorderLayout.NORTH);
		frmContentPane.add(centerPnl, java.awt.BorderLayout.CENTER);
		frmContentPane.add(southPnl, java.awt.BorderLayout.SOUTH);
		// Rigid areas leave a 20-pixel margin on the east and west sides.
		frmContentPane.add(Box.createRigidArea(new Dimension(20,0)), java.awt.BorderLayout.EAST);
		frmContentPane.add(Box.createRigidArea(new Dimension(20,0)), java.awt.BorderLayout.WEST);
	}

	/*****************************************
	 * Gestione dei menu.
	 ****************************************/
	private void setMenu(){
		// +Prendiamo la barra dei menu
		menuPrincipale.add(menuLingua);
		menuPrincipale.add(menuEx);
		menuPrincipale.add(jmenuP); 

		// --Prepara il menu
		menuLingua.add(itemTedesco);
		menuLingua.add(itemInglese); 
		menuLingua.add(itemRusso);

		tipoExMenu.add(sceltaMenu);
		tipoExMenu.add(percErrorMenu);
		tipoExMenu.add(ultimiInsertMenu);
		tipoExMenu.add(randomMenu);

		numExMenu.add(menu5);
		numExMenu.add(menu10);
		numExMenu.add(menu15);
		numExMenu.add(menu20);
		numExMenu.add(menuCasuale);

		menuEx.add(tipoExMenu);
		menuEx.add(numExMenu);

		jmenuP.add(displayLemmi);
		jmenuP.add(resetStat);
		jmenuP.add(saveAll);

		jmenuP.add(welcome);

		this.setJMenuBar(menuPrincipale);

		// ---Listener
		itemTedesco.addActionListener(listener);
		itemInglese.addActionListener(listener); 
		itemRusso.addActionListener(listener);

		displayLemmi.addActionListener(listener);

		resetStat.addActionListener(listener);
		
		ultimiInsertMenu.addActionListener(listener);
		percErrorMenu.addActionListener(listener);
		randomMenu.addActionListener(listener);

		menu5.addActionListener(listener);
		menu10.addActionListener(listener);
		menu15.addActionListener(listener);
		menu20.addActionListener(listener);
		menuCasuale.addActionListener(listener);

		saveAll.addActionListener(listener);

		welcome.addActionListener(listener);

	}
	
	// ********************************************************************************
		// Set the text of the Radiobutton, these are set according to the language choicen
		// ********************************************************************************
		
	private void setRadioButtonText(){
		// Both texts come from lingua, so this is only meaningful after setLingua.
		ItaLingua.setText(lingua.buttonTextItaLingua());
		LinguaIta.setText(lingua.buttonTextLinguaIta());
	}
		
	/**
	 * The parameter hides the lingua field and is the language code; codes other than the three
	 * languages fall back to the generic flag.
	 */
	private void setFlagPic(int lingua){

		InputStream is ;
		
		ClassLoader classloader = Thread.currentThread().getContextClassLoader();

		switch(lingua){

		case Lingua.TEDESCO:
			is = classloader.getResourceAsStream("bandiera-ger.png");
			break;
		case Lingua.INGLESE:
			is = classloader.getResourceAsStream("bandiera-eng.png");
			break;
		case Lingua.RUSSO:
			is = classloader.getResourceAsStream("bandiera-rus.png");
			break;
		default:
			is = classloader.getResourceAsStream("bandiera-altro.png");
		}

		// Format della bandiera
		try (is) {
			myPicture = ImageIO.read(is);
			scaledImage = myPicture.getScaledInstance(DIM_PIC,DIM_PIC,Image.SCALE_SMOOTH);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		//Set della bandiera
		bandieraAltro = new JLabel(new ImageIcon(scaledImage));

		// Removes the flag at index 2 and appends the new one, which again lands at index 2
		// because the panel holds exactly three components.
		nordPnl.remove(2);
		nordPnl.add(bandieraAltro);
		nordPnl.repaint();
	}
	

	// **************************************
	// Impostazione dei fonts. 
	// **************************************
	private void setFonts(){

		// deriveFont keeps each component's current font family and changes only its style and
		// size.
		titoloJlb.setFont(titoloJlb.getFont().deriveFont(Font.BOLD, 26f));

		numVocTextJlb.setFont(numVocTextJlb.getFont().deriveFont(Font.ITALIC, 12f));

		lemTotJlb.setFont(lemTotJlb.getFont().deriveFont(Font.ITALIC, 15f));
		lemTotNumJlb.setFont(lemTotNumJlb.getFont().deriveFont(Font.ITALIC, 12f));
		TipoExJlb.setFont(TipoExJlb.getFont().deriveFont(Font.ITALIC, 12f));
		TipoExNumJlb.setFont(TipoExJlb.getFont().deriveFont(Font.ITALIC, 12f));

		ItaLingua.setFont(ItaLingua.getFont().deriveFont(Font.PLAIN, 15f));
		LinguaIta.setFont(LinguaIta.getFont().deriveFont(Font.PLAIN, 15f));

		eserciziJlb.setFont(eserciziJlb.getFont().deriveFont(Font.BOLD, 15f));
		arricchireJlb.setFont(arricchireJlb.getFont().deriveFont(Font.BOLD, 15f));

		errorJlb.setForeground(Color.RED); 
		errorJlb.setFont(errorJlb.getFont().deriveFont(Font.BOLD, 15f));

		exitBtn.setFont(exitBtn.getFont().deriveFont(Font.BOLD, 15f));
		eserciziBtn.setFont(eserciziBtn.getFont().deriveFont(Font.BOLD, 15f));
		newLemmaBtn.setFont(newLemmaBtn.getFont().deriveFont(Font.BOLD, 15f));

	}
	

	// **********************************
	// Carica i vocaboli e imposta i dati 
	// **********************************
	
	public void reLoad(){
		// Rebuilds the archive from scratch and refreshes the word count; setSetting relies on
		// linguaText being set before this.
		listInfoLemmi= new ListTuttiLemmi();
		numVocNum.setText(Integer.toString(listInfoLemmi.n_lemmi_tot));
	}
	
	/**
	 * Adds each lemma to the archive and raises the total by one per lemma; for example, 3 lemmas
	 * on top of 120 give 123. An empty list leaves the count unchanged, and listInfoLemmi must
	 * already exist.
	 */
	public void addNewLemma(List<Lemma> listaLemmi){
		System.out.println("add new Lemma ...");
		for(Lemma l : listaLemmi){
			listInfoLemmi.addNewInfoLemmas(l);
			listInfoLemmi.n_lemmi_tot++;
		}
		numVocNum.setText(Integer.toString(listInfoLemmi.n_lemmi_tot));
	}
	
	
	// ********************************************
	// Restituisce il percorso della directory dei vocaboli
	// ********************************************
	
	private String getPath(){

		// The user's home directory, then "VokabelTrainer" and a trailing separator, so callers
		// can append a file name directly.
		return System.getProperty("user.home")+
				File.separator+
				 "VokabelTrainer"+
				 File.separator;

	}
	
	// ****************************
	// Stampa quasi a debug
	// ****************************
	public static void printPosFile(List<ListTuttiLemmi.InformazioniLemma> infos) {
		
		System.out.println("**************************************");
		System.out.println(" PRINT POS FILE");
		System.out.println("**************************************");
		for(ListTuttiLemmi.InformazioniLemma l : infos){
			System.out.println(l.pos_File);
		}
	}

	// **************************************
		// Restituisce false in caso di errori in scrittura
		// del file, true altrimenti
		// **************************************
		protected boolean saveSettings(){
			
			// The file is overwritten, not appended to, because the FileOutputStream is opened
			// with append set to false.
			File file = new File(getPath()+"Settings.txt");
			
			String separator = System.getProperty("line.separator");
			
			try(
					Writer fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file,false), "UTF-8"));) {
				
				// Four header/value line pairs in a fixed order; readSettings skips the headers
				// and relies only on the position of each value.
				fw.write("#LINGUA"+separator);
				fw.write(Integer.toString(lingua.lingua)+separator);
				fw.write("#DIREZIONE"+separator);
				fw.write(Integer.toString(lingua.direzione)+separator);
				fw.write("#N LEMMI EX"+separator);
				fw.write(Integer.toString(nLemmiEx)+separator);
				fw.write("#TIPO ESERCIZIO"+separator);
				fw.write(Integer.toString(tipoEsercizio)+separator);
				
				fw.flush();
			} catch (IOException ex) {
					 ex.printStackTrace();
					 return false; 
				}
			
			return true;
			}
		
		// **************************************
		// In caso di successo setta i dati 
		// letti dalle informazioni del file 
		// **************************************
		/*****************************
		*
		* Legge i file settings e li setta.
		* 0 corretta lettura .. 
		* 1 in caso di errori .. 
		* -1 file inesistente ..
		* 
		*****************************/
		protected int readSettings(){
			
			// Returns -1 when the file is missing, 1 when a line is missing or reading fails, and
			// 0 when all four values were read.
			File file = new File(getPath()+"Settings.txt");
			
			if(!file.exists()) {
				System.out.println("File doesn't exists");
				return -1; 
			}
			
			try {
				// Open the file
				BufferedReader br = new BufferedReader(new FileReader(file));

				String line;

				// Legge la linea #LINGUA
				if( (line = br.readLine())==null ) {
					br.close();
					return 1;
				}
				if( (line = br.readLine())==null ) {
					br.close();
					return 1;
				}
				lingua.setLingua(Integer.parseInt(line));

				// Legge la linea #DIREZIONE
				if( (line = br.readLine())==null ) {
					br.close();
					return 1;
				}
				if( (line = br.readLine())==null ) {
					br.close();
					return 1;
				}
				lingua.setDirezione(Integer.parseInt(line));

				// Legge la linea #nLemmiEx
				if( (line = br.readLine())==null ) {

					br.close();
					return 1;
				}
				if( (line = br.readLine())==null ) {

					br.close();
					return 1;
				}
				// Values are applied one by one as they are parsed, so a file that stops partway
				// leaves the earlier ones in effect.
				nLemmiEx = (Integer.parseInt(line));

				// Legge la linea #tipoEsercizio
				if( (line = br.readLine())==null ) {

					br.close();
					return 1;
				}
				if( (line = br.readLine())==null ) {

					br.close();
					return 1;
				}
				tipoEsercizio = (Integer.parseInt(line));

				br.close();

			} catch (IOException e1) {
				e1.printStackTrace();
				return 1;
			}
			return 0; 
		}
		
		/******************************************************
		 * Setta i dati caricati dal file a GUI-compoenents.
		 *******************************************************/
		protected void setSetting(){
			// Without a known language the method returns right away, leaving the labels, flag and
			// archive as they are.
			switch (lingua.lingua){
			case Lingua.TEDESCO: {
				linguaText = getPath()+ Lingua.lemmiGer;
				break;
			}
			case Lingua.INGLESE: {
				linguaText = getPath()+ Lingua.lemmiEng;
				break;
			}
			case Lingua.RUSSO: {
				linguaText = getPath()+ Lingua.lemmiRus;
				break;
			}
			default:{
				System.out.println("No real saving");
				return;
			}
			}
			
			// An unknown stored type is reset to TIPO_ULTIMI, so the field and label always end up
			// on a valid value.
			switch (tipoEsercizio){
				case TIPO_CASUALI: {
				TipoExNumJlb.setText("2 (casuali)");
				break;
				}
				case TIPO_PERC: {
				TipoExNumJlb.setText("0 (Percentuale)");
				break;
				}
				default:{
					tipoEsercizio=TIPO_ULTIMI;
					TipoExNumJlb.setText("1 (ultimi)");
					break;
			}			
			}
			
		    // The flag, radio texts and radio selection follow the restored language; a direction
		    // that is neither known value leaves both radio buttons unselected.
		    setFlagPic(lingua.lingua);
			setRadioButtonText();
			
			if(lingua.direzione==Lingua.ITA_LINGUA) {
				ItaLingua.setSelected(true);
			}else if(lingua.direzione==Lingua.LINGUA_ITA) {
				LinguaIta.setSelected(true);
			}
			
			// Builds the archive from the linguaText set above.
			reLoad();
				
			errorJlb.setText("");
			// Repeats the count already set by reLoad, then shows the restored session size.
			numVocNum.setText(Integer.toString(listInfoLemmi.n_lemmi_tot));
			lemTotJlb.setText("Lemmi per sessione:"+nLemmiEx);

		}
		
		/******************************************
		 * Stampa la schermata di benvenuto
		 *****************************************/
		
		protected void welcomePage(boolean menu){
			   
			 // The choice is stored under the key "showDialog" in the user preference node of this
			 // package; a missing key reads as "ShowAgain".
			 Preferences prefs = Preferences.userNodeForPackage(MainWindows.class);
			  
			 String PREF_NAME = "showDialog";
			 String defaultValue = "ShowAgain";
			  
			 String propertyValue = prefs.get(PREF_NAME, defaultValue);
			 System.out.println("propertyValue" + ": "  + propertyValue);
			 boolean saveValue = propertyValue.equals(defaultValue);
			 System.out.println("SaveValue" + " "  + saveValue);
			    
			// The dialog appears when the stored value is still "ShowAgain" or when the caller
			// forces it with menu set to true.
			if(saveValue || menu) {    
				JCheckBox checkbox = new JCheckBox("<html>Do not show this"+
									"<br>message again.");
		  
		  // Pre-checked when the user has already opted out, so reopening from the menu shows the
		  // current choice.
		  checkbox.setSelected(!saveValue);
			    
		  String message = "<html><h3> BENVENUTI IN <font color='green'>: : :  VOKABEL</font><font color='red'>TRAINER : : : </font></h3><br>"
				  					+ "Questo programma ti aiuter\u00e0 a migliorare la padronanza<br>"
				  					+ "del lessico di una lingua straniera. Puoi selezionare un<br>"
				  					+ "idioma tra <b>Tedesco Inglese o Russo</b>, impostandola nel menu<br>"
				  					+ "<font color='green'><b>seleziona lingua</b></font>.<br><br>"				  	
							  		+ "Il lessico di chi si avvicina a una lingua straniera \u00e8 in continua<br>"
							  		+ "evoluzione. Il programma offre un lessico di base che pu\u00f2 essere<br>"
							  		+ "personalizzato ed ampliato dall'utente.<br>"
				  					+ "\u00c8 possibile aggiungere nuovi vocaboli nell'archivio premendo il<br>"
				  					+ "pulsante <b>Aggiungi nuovi vocaboli all'archivio</b>."  					
				  					+ "<br>Se \u00e8 presente una connsione internet, \u00e8 possibile inserire<br>"
				  					+ "il lemma in Italiano oppure nella lingua straniera e lasciare<br> "
				  					+ "che il programma cerchi la traduzione in internet."
				          			+ "<br><br>Puoi iniziare gli esercizi di traduzione premendo il tasto"	
				          			+ "<br><b>Inizia gli esercizi</b>. La scelta dei vocaboli ed il loro numero"
				          			+ "<br>per sessione una sessione di esercizi pu\u00f2 essere impostato"
				          			+ "<br>nell'apposito menu: <font color='red'><b>Opzioni Esercizi</b></font>."
				          			+ "<br>Si possono scegliere i lemmi <em>casualmente</em> da quelli in archivio,"
				          			+ "<br>rafforzare i vocaboli su cui abbiamo pi\u00f9 difficolt\u00e0 oppure"
				          			+ "<br>esercitarsi sugli ultimi lemmi inseriti."
				          			+ "<br><br>";
			  
			  // A blank label that acts only as a spacer between the button and the checkbox.
			  JLabel label = new JLabel("                             ");
		      
		      
			  // The string becomes the dialog's only button, and the label and checkbox are shown
			  // next to it in the option row; the chosen option is ignored.
			  Object[] params = {"CONTINUA", label, checkbox};
			  
			  JOptionPane.showOptionDialog(this, message, "VOKABEL TRAINER WELCOME", 
					  							   JOptionPane.DEFAULT_OPTION,  JOptionPane.QUESTION_MESSAGE, 
			                  					   null, params, params[0]);
			  
			  // The preference is rewritten after every showing, so clearing the checkbox from the
			  // menu makes the dialog appear again at the next start.
			  if(checkbox.isSelected())
			  {
				  prefs.put(PREF_NAME, "DoNotShowAgain");
			  }
			  else
			  {
				  prefs.put(PREF_NAME, defaultValue);
			  }
				}
			}
}
