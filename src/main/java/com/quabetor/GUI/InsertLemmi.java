/*
 * A Swing window for entering new vocabulary entries in one foreign language, each with an Italian
 * translation and a grammatical type, which collects them in memory and appends them to the
 * vocabulary file on save. The user types one or more ';'-separated base forms and a translation,
 * picks a type with the radio buttons, and presses next or save. saveNewLemmaLista splits the
 * input, checkDoppioneList asks listInfo about duplicates, and saveKindLemma turns each piece into
 * a numbered Lemma in listaLemmi. Save writes that list with saveListOnFile, shows the main window
 * again and passes it the list; cancel shows the main window and drops the list. The two web
 * buttons query a dictionary class chosen by language and fill both fields, while resetLemma
 * clears the shared fields and tipoLemma, including after every message dialog.
 */
package com.quabetor.GUI;

import QualaZa.VocabolarioInglese;
import QualaZa.VocabolarioIngleseITA;
import QualaZa.VocabolarioRusso;
import QualaZa.VocabolarioRussoITA;
import QualaZa.VocabolarioTedesco;
import QualaZa.VocabolarioTedescoITA;
import QualaZa.VocabolarioWEB;

import com.quabetor.grammatica.Lemma;
import com.quabetor.grammatica.Lingua;
import com.quabetor.grammatica.ListTuttiLemmi;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class InsertLemmi	extends JFrame	{
	private static final long serialVersionUID = 1566212814909283393L;
	/**
	 * Set to false at the start of searchLinguaIta and to true once a language branch is chosen;
	 * it is static and protected, so it is read again after InternetSearch and the search stops
	 * quietly if it was cleared meanwhile.
	 */
	protected static boolean finish=false;
	/**
	 * Path of the vocabulary file that saveListOnFile appends to; checkDoppioneList opens the same
	 * path through MainWindows.linguaText.
	 */
	private final String linguaText = MainWindows.linguaText;
	/** Costanti per l'errore di salvataggio LEMMI Lemma */
	private static final int	ALL_COMPLETED = 0;
	/**
	 * Result codes returned by saveNewLemmaLista and saveKindLemma and turned into label
	 * highlights by setMissInsert; ANNULAMENTO_INSERT only marks a declined duplicate inside
	 * saveNewLemmaLista.
	 */
	private static final int	NO_LEMMA = 1;
	private static final int	NO_TRADUZIONI = 2;
	private static final int	NO_TIPO_LEMMI = 3;
	private static final int	ANNULAMENTO_INSERT = 4;
	
	/**
	 * Language code compared with the Lingua constants to pick the dictionary class in the web
	 * searches.
	 */
	private int linguaTrad;
	/**
	 * Running lemma count, incremented before each new Lemma, so with nLemmi 10 the next two
	 * entries get numbers 11 and 12.
	 */
	private int n_lemmi;
	
	private static final int larghezza=740;
	private static final int altezza=420;
	
	private String lemmaBaseInsert="";
	private List <String> listTraduzioni = new ArrayList<String>();
	
	/**
	 * Every lemma accepted in this session; it is written to file and handed to the parent only by
	 * the save button.
	 */
	private 	List <Lemma>	listaLemmi = new  ArrayList<Lemma>();
	
	/**
	 * Type chosen by the radio buttons, defaulted to LEMMA by checkDoppioneList, and reset to
	 * NO_TIPO_LEMMA after each entry.
	 */
	private int tipoLemma=Lemma.NO_TIPO_LEMMA;

	private MainWindows parent;
	private JWindowListener windowListener;
	
	JPanel buttonWeb = new JPanel();
	//Panels:
	private JRadioButton lemmaRB = new JRadioButton("Lemma");
	private JRadioButton aggettivoRB = new JRadioButton("Aggettivo");
	private JRadioButton verboRB = new JRadioButton("Verbo");
	private JRadioButton avverbioRB = new JRadioButton("Avverbio");
	private JRadioButton congiunzioneRB = new JRadioButton("Congiunzione");
	private JRadioButton espressioneRB = new JRadioButton("Espressione");
	private JRadioButton nomeRB = new JRadioButton("Nome");
	private ButtonGroup radioGroup =new ButtonGroup();
	//Listeners 
	private JButton prossimoLemmaBtn = new JButton("Prossimo Lemma");
	private JButton saveAndBackBtn = new JButton("<html><b>Salva e torna al Menu</b><html>");
	private JButton resetLemmaBtn = new JButton("Reset Lemma");
	private JButton annullaBtn = new JButton("Annulla tutti gli Inserimenti");
	private JButton searchWEB = new JButton("TRADUZIONE IN ITALIANO");
	private JButton searchWEBITA = new JButton("LA TRADUZIONE DALL'ITALIANO");
	
	//JLabels e JT.. to be displayed
	private JLabel lemmaBaseJL = new JLabel("Inserisci la forma base del lemma: dividi lemmi differenti con \';\'");
	private JLabel lemmaBaseBoldJL;
	private JTextField lemmaBaseEd = new JTextField();
	private JLabel traduzioneJL = new JLabel("Inserisci la traduzione in Italiano: dividi differenti traduzioni con un \';\'");
	private JLabel traduzioneBoldJL = new JLabel("<html> Traduzione:<br>(Italiano)");
	private JTextField traduzioneEd= new JTextField();
	private JLabel titolo = new JLabel("::: INSERIMENTO NUOVI LEMMI :::");
	//Pannelli areas di lavoro
	private JPanel nordJP = new JPanel();
	private JPanel centerJP = new JPanel();
	private JPanel sudJP;
	
	private JPanel centerLeftJP = new JPanel();
	private JPanel centerRightJP = new JPanel();
	
	
	/**
	 * Index of existing entries, queried by checkDoppioneList for file positions of matching
	 * lemmas.
	 */
	private ListTuttiLemmi listInfo = null;

	BtnListener listenerBtn = new BtnListener(this);
	BtnRadioListener listenerRadioBtn = new BtnRadioListener();
	/** Costruttore:
	 * @param mainWindows finestra principale, nascosta durante l'inserimento
	 * @param lingua lingua dei lemmi da inserire
	 * @param nLemmi numero di lemmi gia' presenti
	 * @param listInfoLemmi lista dei lemmi per il controllo dei doppioni */
	InsertLemmi(MainWindows mainWindows, int lingua, int nLemmi, ListTuttiLemmi listInfoLemmi)	{
		super("Insert Lemmi");
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setSize(larghezza,altezza);
		setLocationRelativeTo(null);
		parent=mainWindows;
		listInfo=listInfoLemmi;

		windowListener = new JWindowListener(parent);

		// The main window stays hidden while entries are typed; only the save and cancel buttons
		// make it visible again.
		mainWindows.setVisible(false);
		
		// Built here because setFontsText and setSud, called next, both style and place this
		// label.
		lemmaBaseBoldJL = new JLabel("<html> Lemma Base:<br> ("+Lingua.linguaToString(lingua)+")");
		
		setRadioBtn();
		setFontsText();
		setListeners();
		// setLayout ends with setVisible(true), so the window appears during construction.
		setLayout();
		
		linguaTrad=lingua;
		n_lemmi = nLemmi;
		setResizable(false);
	}
	/**	 **************************************** SETTING UP INTERFACE	****************************************	**/
	private void setListeners()	{
		addWindowListener(windowListener);
		
		resetLemmaBtn.addActionListener(listenerBtn);
		saveAndBackBtn.addActionListener(listenerBtn);
		prossimoLemmaBtn.addActionListener(listenerBtn);
		annullaBtn.addActionListener(listenerBtn);

		nomeRB.addActionListener(listenerRadioBtn);
		verboRB.addActionListener(listenerRadioBtn);
		aggettivoRB.addActionListener(listenerRadioBtn);
		avverbioRB.addActionListener(listenerRadioBtn);
		congiunzioneRB.addActionListener(listenerRadioBtn);
		espressioneRB.addActionListener(listenerRadioBtn);
		lemmaRB.addActionListener(listenerRadioBtn);
		
		searchWEB.addActionListener(listenerBtn);
		searchWEBITA.addActionListener(listenerBtn);
	}
	private void setFontsText()	{
		titolo.setFont(titolo.getFont().
				deriveFont(Font.BOLD, 22f));
		lemmaBaseBoldJL.setFont(lemmaBaseBoldJL.getFont().
				deriveFont(Font.BOLD, 12f));
		traduzioneBoldJL.setFont(traduzioneBoldJL.getFont().
				deriveFont(Font.BOLD, 12f));
		lemmaBaseJL.setFont(lemmaBaseJL.getFont().
				deriveFont(Font.ITALIC, 14f));
		traduzioneJL.setFont(traduzioneJL.getFont().
				deriveFont(Font.ITALIC, 14f));
		searchWEB.setFont(searchWEB.getFont().
				deriveFont(Font.BOLD, 14f));
		searchWEBITA.setFont(searchWEBITA.getFont().
				deriveFont(Font.BOLD, 14f));
		}

	private void setLayout()	{
		
		// No type is selected at start, matching the initial NO_TIPO_LEMMA.
		radioGroup.clearSelection();
		
		nordJP.add(titolo);
		
		// Four rows of two cells hold the seven type buttons, leaving one cell empty.
		centerLeftJP.setLayout(new GridLayout(4, 2));
		centerLeftJP.add(nomeRB);
		centerLeftJP.add(aggettivoRB);
		centerLeftJP.add(avverbioRB);
		centerLeftJP.add(congiunzioneRB);
		centerLeftJP.add(espressioneRB);
		centerLeftJP.add(lemmaRB);
		centerLeftJP.add(verboRB);
		
		centerRightJP.setLayout(new GridLayout(4, 1));
		centerRightJP.add(prossimoLemmaBtn);
		centerRightJP.add(resetLemmaBtn);
		centerRightJP.add(annullaBtn);
		centerRightJP.add(saveAndBackBtn);
		
		centerJP.setLayout(new FlowLayout());
		centerJP.add(centerLeftJP);
		centerJP.add(centerRightJP);
		
		setSud(); // PANNELLO SUD.
		Container contIL = getContentPane();
		contIL.setLayout(new BorderLayout());
		contIL.add(nordJP, BorderLayout.NORTH);
		contIL.add(centerJP, BorderLayout.CENTER);
		contIL.add(sudJP, BorderLayout.SOUTH);
		
		setVisible(true);
	}
	private void setSud()	{
		
		// The 14 components added below fill the 7x2 grid in pairs: spacer and rule, blank and
		// lemma instruction, bold label and lemma field, blank and translation instruction, bold
		// label and translation field, spacer and rule, web label and web buttons.
		sudJP  = new JPanel(new SpringLayout());
		sudJP.add(new JLabel(" "));
		sudJP.add(new JHLine(500));
		sudJP.add(new JLabel());
		sudJP.add(lemmaBaseJL);
		sudJP.add(lemmaBaseBoldJL);
		sudJP.add(lemmaBaseEd);
		sudJP.add(new JLabel());
		sudJP.add(traduzioneJL);
		sudJP.add(traduzioneBoldJL);
		sudJP.add(traduzioneEd);
		sudJP.add(new JLabel(" "));
		sudJP.add(new JHLine(500));
		
		buttonWeb.add(searchWEB);
		buttonWeb.add(searchWEBITA);
		sudJP.add(new JLabel("<html><b>Cerca nel WEB</b></html>"));
		sudJP.add(buttonWeb);
		
		SpringUtilities.makeCompactGrid(sudJP,	// panel where the components should be laid out 
				7, 2, //int rows, int cols
				6, 6, //int initX, int initY, 
				6, 6);//int xPad, int yPad
	}
	private void setRadioBtn()	{
		// Grouping makes the type buttons mutually exclusive, so clearSelection in resetLemma
		// deselects them all at once.
		radioGroup.add(nomeRB);
		radioGroup.add(verboRB);
		radioGroup.add(aggettivoRB);
		radioGroup.add(avverbioRB);
		radioGroup.add(congiunzioneRB);
		radioGroup.add(espressioneRB);
		radioGroup.add(lemmaRB);
	}
	/////////////////// CLASSES BTN Local listener:	////////////////////
	
	private class BtnListener implements ActionListener	{
		JFrame frame;
		
		 public BtnListener (JFrame f)	{
		 	frame = f;
		 }
		
		/**
		 * Dispatches on the source component, since one listener serves all six buttons.
		 */
		public void actionPerformed(ActionEvent e)	{
			
			int err;
			Object src = e.getSource();
			if (src == resetLemmaBtn)	{
				resetMissInsert();
				resetLemma();
			} else
			if (src == saveAndBackBtn)	{
				System.out.println("saveAndBackBtn");
				// The result is ignored: a complete entry still in the fields is added first,
				// while empty or incomplete fields add nothing, and the list is saved in both
				// cases.
				saveNewLemmaLista(); // forced
		        // A write error is only logged; the window still returns to the main menu.
		        if (saveListOnFile() != 0) System.out.println("ERRORS saving the listaLemma on file");
				
				parent.setVisible(true);
				parent.addNewLemma(listaLemmi);
				frame.dispose(); // return back to the Main
			} else
			if (src == prossimoLemmaBtn)	{
				// On an error the fields are kept and the missing part is highlighted; on success
				// they are cleared for the next entry.
				err = saveNewLemmaLista();
				if (err != ALL_COMPLETED) {
					setMissInsert(err);
					System.out.println("SAVE LEMMA RETURNED NON-0");
					return;
				}
				resetMissInsert();
				resetLemma();
			} else
			if (src == annullaBtn)	{
				// Cancelling drops listaLemmi without writing anything.
				parent.setVisible(true);
				frame.dispose(); // return back to the Main
			} else
			if (src == searchWEB)	{
				try {
					// Any IOException from the search is reported as a connection problem.
					searchLinguaIta();
				} catch (IOException e1) {
					errorDialogShow("<html> <b>PROBLEMA CON LA CONNESSIONE!</b>" +
							"<br><br>Controlla d'essere connesso e riprova" , JOptionPane.ERROR_MESSAGE);
				}
				
			} else
			if (src == searchWEBITA)	{
				try {
					searchItaLingua();
				} catch (IOException e1) {
					errorDialogShow("<html> <b>PROBLEMA CON LA CONNESSIONE!</b>" +
						"<br><br>Controlla d'essere connesso e riprova" , JOptionPane.ERROR_MESSAGE);
				}
				
			}
		}
	} // BTN fine ====================================
	
	/**
	 * Controllo che il Lemma non sia già presente in archivio,
	 * messaggio per salvare
	 * @param s
	 * @return true se il lemma non va salvato
	 */
	private boolean checkDoppioneList(String s)	{
		System.out.println("checkDoppioneList: "+s);
		// Yields the file positions of stored entries matching the trimmed text; an empty list
		// means no duplicate.
		ArrayList<Long> pos =	listInfo.checkDoppioneList(s.trim()); // torna la list con i riferimenti
		if (pos.size() > 0)	{
			System.out.println("Doppione ... ");
			// bisogna prima leggere il lemma e stampare le info
			RandomAccessFile raf = null;
			try {
				// Opened so each matching entry can be read back from its position and shown to
				// the user.
				raf = new 	RandomAccessFile(MainWindows.linguaText,"rw");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} // sempre rw !
			String text="";
			for ( Long p : pos)	{ // tutti i doppioni da visualizzare
				Lemma l = new Lemma();
				l.readFromFile( p,  raf, 0);
				String testolemma = l.displayLemmaVocabolarioHTML();
				// Long texts are broken after a ';' found at index 40 or later, repeating while
				// more than 33 chars remain; a 100-char text with ';' at 45 and 90 yields the
				// first 46 chars, a break, the next 45 chars, a break, then the last 9 chars
				// appended after the loop.
				if (testolemma.length()>43)	{ // testo lungo: va a capo dopo un ';'
					System.out.println("Dobbiamo dividere la string");
					String leftStr = testolemma;
					testolemma = "";
					int foundPV = 0;
					while (leftStr.length() > 33)	{
						foundPV = leftStr.indexOf(";", 40);
						if (foundPV == -1)	{
							testolemma += leftStr;
							break;
						}
						testolemma += leftStr.substring(0, foundPV+1)+"<br>";
						leftStr = leftStr.substring(foundPV+1);
						System.out.println(leftStr);
					}
					if (foundPV != -1)	{ // resto rimasto dopo l'ultimo ';'
						testolemma += leftStr;
					}
				}
				text = text +testolemma+"<br>";
			}
			try {raf.close();} catch (IOException e) {e.printStackTrace();}
			// Declining clears the fields and the type through resetLemma and returns true so the
			// caller skips this piece; accepting falls through like a new lemma.
			if (dialogShowYesNo("<html>Il lemma <b>"+s+"</b><br>"+"è già presente nell'archivio:<br><br>"+
					text+"<br><b>Si desidera salvarlo ugualmente?</b></html>",
					"Doppione"
				  ) != JOptionPane.YES_OPTION)	{
				System.out.println("Non si è salvato il lemma ...");
				resetLemma();
				return true;
			}
		} //fine pos.size() >0
		// An entry with no radio selected is stored as a plain LEMMA, so after this check saving
		// never stops for a missing type.
		if (tipoLemma == Lemma.NO_TIPO_LEMMA) tipoLemma = Lemma.LEMMA;  // per salvare è necessario conoscere il tipo
		return false; //si prosegue
	}
	
	protected void searchLinguaIta() throws MalformedURLException, IOException{
		String vocabolario="";
		VocabolarioWEB vT=null;
		finish=false;
		System.out.println("searchWEB");
		String lemmaWEB = lemmaBaseEd.getText().trim();
		// An empty field only turns the lemma instruction bold as a hint.
		if (lemmaWEB.equals("")) {
			lemmaBaseJL.setFont(lemmaBaseJL.getFont().
					deriveFont(Font.BOLD, 14f));
			return;
		}
		// The dialog runs resetLemma and clears the fields, so the first piece is written back
		// afterwards.
		if (lemmaWEB.indexOf(";") != -1) { // prima riga, tolgo il resto
				errorDialogShow("<html> <b>UNO ALLA VOLTA!</b>" +
				"<br><br> La ricerca in Internet è fatta<br><br>"+
				"solo per il primo vocabolo della lista" , JOptionPane.INFORMATION_MESSAGE);
				lemmaWEB = lemmaWEB.split(";")[0];
				lemmaBaseEd.setText(lemmaWEB);
			}
		// Each supported language has its own dictionary class; for any other language the method
		// returns with nothing searched.
		if (linguaTrad == Lingua.TEDESCO) {
			vocabolario = "http://www.dizionario-tedesco.com";
			vT = new VocabolarioTedesco(lemmaWEB);
			finish = true;
		}
		else if (linguaTrad == Lingua.RUSSO) {
			vocabolario = "http://www.lingvo-online.ru";
			vT = new VocabolarioRusso(lemmaWEB);
			finish = true;
		}
		else if (linguaTrad == Lingua.INGLESE) {
			vocabolario = "http://www.wordreference.com";
			vT = new VocabolarioInglese(lemmaWEB);
			finish = true;
		}	else {
			finish = true;
			return;
		}
		lemmaWEB = vT.InternetSearch(lemmaWEB);
		if (!finish) return;
		// An empty translation list means the word was not found.
		if (vT.listaTrad.isEmpty())	{ // è Vuota
			errorDialogShow("<html> <b>LEMMA NON TROVATO!</b>" +
					"<br><br> la ricerca nel vocabolario<br><br>"+vocabolario+"<br><br>" +
					"non ha prodotto alcun rusultato" , JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The dictionary may have matched a different form, which replaces the typed word.
		lemmaWEB=vT.getActualSearch();   //così correggo il lemma con quello effettivo
		if (vT.n_trovati>1)	{
			errorDialogShow("<html> La ricerca ha trovato\n"+vT.n_trovati+" lemmi omografi:" +
					"\ntutte le traduzioni sono state riportate,\n" +
					"senza differenziazione grammaticale." , JOptionPane.INFORMATION_MESSAGE);
			lemmaBaseEd.setText(lemmaWEB);
		}
		String trad="";
		// Joins translations with a trailing ';', so ["casa","abitazione"] becomes
		// "casa;abitazione;" and the last char is cut when written; the list is non-empty here, so
		// the cut is always possible.
		for (String s:vT.listaTrad)	{ // converto la lista in String 
			trad += s+";";
		}
		String mod="";
		if (vT.change)	{ // si è modificato il nome, 
			// lo faccio notare in un dialog
			mod = "<b>Attenzione: La voce cercata è differente<br>da quella inserita:</b><br><br>";
		}
		// errorDialogShow clears the fields, so they are filled only after the dialog closes.
		errorDialogShow("<html>"+mod+"La ricerca ha trovato<br>"+ "<b>"+lemmaWEB+": </b><br>"+trad , JOptionPane.INFORMATION_MESSAGE);
		
		traduzioneEd.setText(lemmaWEB);
		lemmaBaseEd.setText(trad.substring(0, trad.length()-1));
		lemmaRB.setSelected(true);
		tipoLemma = Lemma.LEMMA;
		// Final state: the lemma field holds the found word, the translation field holds the
		// joined Italian translations, and the type is LEMMA.
		lemmaBaseEd.setText(lemmaWEB);
		traduzioneEd.setText(trad.substring(0, trad.length()-1));
		lemmaRB.setSelected(true);
		tipoLemma = Lemma.LEMMA;
	}
	protected void searchItaLingua()	throws MalformedURLException, IOException	{
		String vocabolario="";
		VocabolarioWEB vT=null;
		System.out.println("searchWEB-ITA_LINGUA");
		// Searches in the reverse direction, starting from the Italian field.
		String lemmaWEB = traduzioneEd.getText().trim();
		if (lemmaWEB.equals("")) {
			traduzioneJL.setFont(lemmaBaseJL.getFont().deriveFont(Font.BOLD, 14f));
			return;
		}
		if (lemmaWEB.indexOf(";") != -1) { // prima riga, tolgo il resto
				errorDialogShow("<html> <b>UNO ALLA VOLTA!</b>" +
				"<br><br> La ricerca in Internet è fatta<br><br>"+
				"solo per il primo vocabolo della lista" , JOptionPane.INFORMATION_MESSAGE);
				lemmaWEB = lemmaWEB.split(";")[0];
				traduzioneEd.setText(lemmaWEB);
			}
		if (linguaTrad == Lingua.TEDESCO) {
			vocabolario="http://www.dizionario-tedesco.com";
			vT = new VocabolarioTedescoITA(lemmaWEB);
		}
		else if (linguaTrad == Lingua.RUSSO) {
			vocabolario="http://www.lingvo-online.ru";
			vT = new VocabolarioRussoITA(lemmaWEB);
		}
		else if (linguaTrad == Lingua.INGLESE) {
			vocabolario="http://www.wordreference.com";
			vT = new VocabolarioIngleseITA(lemmaWEB);
		}	else return;
		// Here the returned string is taken as the found word, without getActualSearch.
		lemmaWEB = vT.InternetSearch(lemmaWEB);
		if (vT.listaTrad.isEmpty())	{ // è Vuota
			errorDialogShow("<html> <b>LEMMA NON TROVATO!</b>" +
					"<br><br> la ricerca nel vocabolario<br><br>"+vocabolario+"<br><br>" +
					"non ha prodotto alcun rusultato" , JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (vT.n_trovati>1)	{
			errorDialogShow("<html> La ricerca ha trovato<br>"+vT.n_trovati+" lemmi omografi:" +
					"<br>tutte le traduzioni sono state riportate,<br>" +
					"senza differenziazione grammaticale." , JOptionPane.INFORMATION_MESSAGE);
			traduzioneEd.setText(lemmaWEB);
		}
		String trad="";
		for (String s:vT.listaTrad)	{ // converto la lista in String 
			trad += s+";";
		}
		
		String mod="";
		if (vT.change)	{ // si è modificato il nome, 
			// lo faccio notare in un dialog
			mod = "<b>Attenzione: La voce cercata trovata è differente da quella inserita:</b><br><br>";
		}
		errorDialogShow("<html>"+mod+"La ricerca ha trovato<br>"+
				"<b>"+lemmaWEB+": </b><br>"+trad , JOptionPane.INFORMATION_MESSAGE);
		// Final state: the translation field holds the found Italian word and the lemma field
		// holds the joined foreign translations.
		traduzioneEd.setText(lemmaWEB);
		lemmaBaseEd.setText(trad.substring(0, trad.length()-1));
		lemmaRB.setSelected(true);
		tipoLemma = Lemma.LEMMA;
	}
	protected JFrame getFrame()	{
		return this;
	}
	/**
	 * Every message, including informative ones, ends with resetLemma, clearing both fields and
	 * the type.
	 */
	protected void errorDialogShow(String error, int tipo)	{
		JOptionPane.showMessageDialog(this.getFrame(), error, "message", tipo);
		resetLemma();
	}
	protected int dialogShowYesNo(String error, String titolo)	{
		// Returns a JOptionPane option constant; callers compare it with YES_OPTION.
		return JOptionPane.showConfirmDialog(this.getFrame(), error,  titolo, JOptionPane.YES_NO_OPTION);
	}
	private class BtnRadioListener implements ActionListener	{
		public BtnRadioListener()	{}

		/**
		 * Maps each type button to its Lemma constant; resetLemma clears it, so a type must be
		 * chosen again for each entry.
		 */
		public void actionPerformed(ActionEvent e)	{
			Object src = e.getSource();
			if (src == nomeRB)	{
				tipoLemma = Lemma.NOME;
			} else
			if (src == verboRB)	{
				tipoLemma = Lemma.VERBO;
			} else
			if (src == aggettivoRB)	{
				tipoLemma = Lemma.AGGETTIVO;
			} else
			if (src == avverbioRB)	{
				tipoLemma = Lemma.AVVERBIO;
			} else
			if (src == congiunzioneRB)	{
				tipoLemma = Lemma.CONGIUNZIONE;
			} else
			if (src == espressioneRB)	{
				tipoLemma = Lemma.ESPRESSIONE;
			} else
			if (src == lemmaRB)	{
				tipoLemma = Lemma.LEMMA;
			}
		} // fine actionperformed
	} // fine classe
	protected 	void setMissInsert(int error)	{
		// Each code bolds the instruction label for the missing part; a missing type also replaces
		// the lemma instruction text.
		if (error == NO_LEMMA) { // errore sul lemma
			lemmaBaseJL.setFont(lemmaBaseJL.getFont().
					deriveFont(Font.BOLD, 14f));
		}
		if (error == NO_TRADUZIONI) { // errore sulle traduzioni
			traduzioneJL.setFont(lemmaBaseJL.getFont().
					deriveFont(Font.BOLD, 14f));
		}
		if (error == NO_TIPO_LEMMI) { // errore sul tipo di lemma
			lemmaBaseJL.setText("Selezione il tipo di lemma con i pulsanti radio (in alto)");
			lemmaBaseJL.setFont(lemmaBaseJL.getFont().
					deriveFont(Font.BOLD, 14f));
			System.out.println("NO TIPO LEMMI");
		}
	}
	protected void resetMissInsert()	{
		// Undoes setMissInsert: both instructions back to italic and the original lemma text
		// restored.
		lemmaBaseJL.setFont(lemmaBaseJL.getFont().
				deriveFont(Font.ITALIC, 14f));
		traduzioneJL.setFont(lemmaBaseJL.getFont().
				deriveFont(Font.ITALIC, 14f));
		lemmaBaseJL.setText("Inserisci la forma base del lemma: dividi lemmi differenti con \';\'");
	}
	private void resetLemma()	{
		// Clears the form between entries and after every dialog; the chosen type is reset too.
		lemmaBaseEd.setText("");
		lemmaBaseInsert = Lemma.NO_LEMMA;
		traduzioneEd.setText("");
		radioGroup.clearSelection();
		tipoLemma = Lemma.NO_TIPO_LEMMA;
	}
	private int saveNewLemmaLista()	{
		// The lemma text is trimmed, but the translation is only checked for emptiness, so a
		// translation of spaces passes.
		lemmaBaseInsert 	= lemmaBaseEd.getText().trim(); // per la trad mi premuro che non sia vuoto, ma non taglio
		String tradTemp 	= traduzioneEd.getText();
		if (lemmaBaseInsert.equals("")) { // errore sul lemma
			System.out.println("NO_LEMMA");
			return NO_LEMMA;
		}
		if (tradTemp.equals("")) { // errore sulle traduzioni
			System.out.println("NO_TRADUZIONI");
			return NO_TRADUZIONI;
		}
		System.out.println("*********************************");
		// Each ';'-separated piece becomes its own entry with the same translation and type:
		// "Haus; Baum" gives "Haus" and " Baum", each trimmed later.
		for (String s : lemmaBaseInsert.split(";"))	{
			// Starts at a value different from ANNULAMENTO_INSERT, so the piece is saved unless
			// the duplicate check sets the marker.
			int multipleSave = 5;
			System.out.println("lemmaTemp[]: "+s);
			//verifico che non ci sia DOPPIONE
			if (checkDoppioneList(s))	{
				//INOLRE ASSEGNA AUTOMATICAMENTE il tipo a LEMMI ....
				System.out.println(s+"è un doppione!");
				// After a declined duplicate resetLemma has cleared the type, so later pieces fall
				// back to LEMMA in checkDoppioneList.
				multipleSave = ANNULAMENTO_INSERT;
			}
			if (multipleSave != ANNULAMENTO_INSERT)	{ // lo posso aggiungere
				System.out.println("+++++++++++++++++++++++++++++++++++++++");
				if (saveKindLemma(s.trim(),tradTemp) == NO_TIPO_LEMMI)	{
					//handle no tipo lemmi
					return NO_TIPO_LEMMI;
				}
			}
		}
		// Reached only when every piece was added or skipped; the type is reset for the next
		// entry.
		listTraduzioni.clear();
		lemmaBaseInsert = "";
		tipoLemma = Lemma.NO_TIPO_LEMMA;
		return ALL_COMPLETED;
	}
	/**
	 * NOME and VERBO keep the chosen type; LEMMA, AVVERBIO and AGGETTIVO are stored as the
	 * matching constant; any type not listed reaches default and is stored as LEMMA.
	 */
	public int saveKindLemma(String lem, String tradTemp)	{
		// Types 4 and 6 from the radio buttons are stored as 0, since Lemma.tipoLemmaToString has
		// no name for them; the others are kept as they are.
		switch (tipoLemma)	{
			case Lemma.NO_TIPO_LEMMA: //no tipo lemma
				return NO_TIPO_LEMMI;
					
			case Lemma.LEMMA :
				// The counter is increased before construction, so each lemma gets the next number
				// after the existing ones.
				n_lemmi++;
				listaLemmi.add(new Lemma( lem, tradTemp, Lemma.LEMMA, n_lemmi));
				break;
				
			case Lemma.NOME :
			case Lemma.VERBO :
				n_lemmi++;
				listaLemmi.add(new Lemma( lem, tradTemp, tipoLemma, n_lemmi));
				break;
				
			case Lemma.AVVERBIO :
				n_lemmi++;
				listaLemmi.add(new Lemma( lem, tradTemp, Lemma.AVVERBIO, n_lemmi));
				break;
				
			case Lemma.AGGETTIVO :
				n_lemmi++;
				listaLemmi.add(new Lemma( lem, tradTemp, Lemma.AGGETTIVO, n_lemmi));
				break;
				
			default : {
				n_lemmi++;
				listaLemmi.add(new Lemma( lem, tradTemp, Lemma.LEMMA, n_lemmi));
			}
		}
		return ALL_COMPLETED;
	}
	protected int saveListOnFile()	{
		
		int error=0;
		// An empty list counts as success and touches no file.
		if (listaLemmi.size() == 0) {
			System.out.println("There are no lemma to be saved.");
			return error;
		} // error = 0
		File file = new File(linguaText);
		// A missing vocabulary file returns 1 and writes nothing.
		if (!file.exists()) {
			System.out.println("File does not exist");
			error = 1;
			return error;
		}
		for (Lemma lemma : listaLemmi) {
			// The length is read again for each lemma, so each lemma is given the current end of
			// the file.
			long position = file.length();
			// Stops at the first lemma whose save returns non-zero and passes that code on; lemmas
			// before it stay written.
			if ((error = lemma.saveLemmaFile(file, position)) != 0) {
				return error;
			}
		}
		return error;
	}
	
	/**
	 * Follows the same steps as searchItaLingua: read the Italian field, query the dictionary
	 * class for the language, and fill the lemma field with the joined translations.
	 */
	protected void searchInInternet()	throws MalformedURLException, IOException	{
		String vocabolario="";
		VocabolarioWEB vT=null;
		System.out.println("searchWEB-ITA_LINGUA");
		String lemmaWEB = traduzioneEd.getText().trim();
		if (lemmaWEB.equals("")) {
			traduzioneJL.setFont(lemmaBaseJL.getFont().deriveFont(Font.BOLD, 14f));
			return;
		}
		if (lemmaWEB.indexOf(";") != -1) { // prima riga, tolgo il resto
				errorDialogShow("<html> <b>UNO ALLA VOLTA!</b>" +
				"<br><br> La ricerca in Internet è fatta<br><br>"+
				"solo per il primo vocabolo della lista" , JOptionPane.INFORMATION_MESSAGE);
				lemmaWEB = lemmaWEB.split(";")[0];
				traduzioneEd.setText(lemmaWEB);
			}
		if (linguaTrad == Lingua.TEDESCO) {
			vocabolario="http://www.dizionario-tedesco.com";
			vT = new VocabolarioTedescoITA(lemmaWEB);
		}
		else if (linguaTrad == Lingua.RUSSO) {
			vocabolario="http://www.lingvo-online.ru";
			vT = new VocabolarioRussoITA(lemmaWEB);
		}
		else if (linguaTrad == Lingua.INGLESE) {
			vocabolario="http://www.wordreference.com";
			vT = new VocabolarioIngleseITA(lemmaWEB);
		}	else return;
		lemmaWEB = vT.InternetSearch(lemmaWEB);
		if (vT.listaTrad.isEmpty())	{ // è Vuota
			errorDialogShow("<html> <b>LEMMA NON TROVATO!</b>" +
					"<br><br> la ricerca nel vocabolario<br><br>"+vocabolario+"<br><br>" +
					"non ha prodotto alcun rusultato" , JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (vT.n_trovati>1)	{
			errorDialogShow("<html> La ricerca ha trovato<br>"+vT.n_trovati+" lemmi omografi:" +
					"<br>tutte le traduzioni sono state riportate,<br>" +
					"senza differenziazione grammaticale." , JOptionPane.INFORMATION_MESSAGE);
			traduzioneEd.setText(lemmaWEB);
		}
		String trad="";
		for (String s:vT.listaTrad)	{ // converto la lista in String 
			trad += s+";";
		}
		
		String mod="";
		if (vT.change)	{ // si è modificato il nome, 
			// lo faccio notare in un dialog
			mod = "<b>Attenzione: La voce cercata trovata è differente da quella inserita:</b><br><br>";
		}
		errorDialogShow("<html>"+mod+"La ricerca ha trovato<br>"+
				"<b>"+lemmaWEB+": </b><br>"+trad , JOptionPane.INFORMATION_MESSAGE);
		traduzioneEd.setText(lemmaWEB);
		lemmaBaseEd.setText(trad.substring(0, trad.length()-1));
		lemmaRB.setSelected(true);
		tipoLemma = Lemma.LEMMA;
	}
}
