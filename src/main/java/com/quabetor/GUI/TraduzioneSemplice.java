/*
 * Runs a translation drill in its own window. The main window is hidden, one lemma is shown at a
 * time, the typed answer is checked and a result and solution appear below it. Continua steps
 * through the list and wraps to the start. One JButtonListener handles every button by its source
 * and shares three pieces of state: num_lemma (the current index), correctedPush (the check is
 * done for this lemma) and erroreTrad (the last check was wrong). Esci e Salva writes each lemma's
 * percentage through one RandomAccessFile, disposes this window and reloads the parent. Subclasses
 * change how lemmas are shown and checked by overriding nextLemma, correctInserttext and
 * setSinonimi.
 */
package com.quabetor.GUI;

import com.quabetor.grammatica.Lemma;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TraduzioneSemplice extends JFrame {

	private static final long serialVersionUID = 8962676408728723017L;

	protected Random rand = new Random();
    /**
     * Set after the first Correggi press and cleared by Continua, so each lemma is checked, and
     * its error count updated, at most once per visit.
     */
    protected boolean correctedPush = false;
    
    protected JButton correggiBtn = new JButton("Correggi");
    protected JButton sinonimiBtn = new JButton("Aggiungi sinonimi");
    protected JButton listaVocaboli = new JButton("Lista Vocaboli");
    protected JButton correttoBtn = new JButton("Corretto");
    protected JButton continuaBtn = new JButton("Continua");
    protected JButton quitBtn = new JButton("Esci e Salva");
    
    /**
     * True only while the latest check was wrong. Corretto acts only while it is set, so an error
     * can be withdrawn once.
     */
    protected boolean erroreTrad = false;
    protected DisplayListLemmi display = null;
    
    protected JLabel titleExLabel = new JLabel(
            "<html><head/><body><p><span style=\" font-size:18pt; font-weight:600;\">TRADUZIONE SEMPLICE</span></p><p><br/></p></body></html>");
    protected JLabel consegnaLabel = new JLabel(
            "<html><head/><body><p><span style=\" font-weight:600;\">Traduci i lemmi proposti:</span></p></body></html>");
    protected JLabel lemmaLabel = new JLabel("lemma da tradurre ...");
    protected JLabel traduzioneText = new JLabel(
            "<html><head/><body><p><span style=\" font-weight:600;\">Traduzione:</span></p></body></html>");
    protected JLabel correzione_comunication = new JLabel("");
    protected JTextField traduzioneEdit = new JTextField("");

    protected JTextArea soluzione = new JTextArea("SOLUZIONE"); 
    protected JLabel commentoText = new JLabel(
            "<html><head/><body><p><span style=\" font-style:italic;\">Se c'è stata una svista nella correzione e la tua risposta è corretta </br>,<br> premio il pulsante </span><span style=\" font-weight:600;\">È Corretto</span><span style=\" font-style:italic;\">!</span></p></body></html>");
    
    protected JPanel nordPnl = new JPanel();
    protected JPanel centroPnl = new JPanel();
    protected JPanel sudPnl = new JPanel();
    
    protected JPanel eserciziPnl = new JPanel();
    protected JPanel soluzionePnl = new JPanel();
    protected JPanel bottoniSoluzioniPnl =   new JPanel();
    
    protected static final String titolo = "Traduzione Semplice";
    protected static final int larghezza = 500;
    protected static final int altezza = 250;
    
    protected List<Lemma> listLemma = new ArrayList<Lemma>();
    /**
     * Index into listLemma of the lemma on screen. It returns to 0 after the last one.
     */
    protected int num_lemma =0;
    protected MainWindows parent;
    protected ActionListener listener = new JButtonListener();
    
    protected JWindowListener windowListener;
    
    /**
     * Gets the index of each wrong check appended. A lemma met again after the list wraps can
     * therefore appear more than once.
     */
    protected List<Integer> listLemmiError = new ArrayList<Integer>();
    
    
    /**
     * lemmaEx must be non-empty: the first lemma is read with get(0), which throws on an empty
     * list.
     */
    public TraduzioneSemplice(MainWindows mainWindows, ArrayList<Lemma> lemmaEx){

        super(titolo);
        // Closing the frame hides it instead of disposing it. Any further close handling is left
        // to windowListener.
        setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE);
        setSize( larghezza, altezza ); 
        this.setLocation(530, 100);
       
        listLemma.addAll(lemmaEx);
        mainWindows.setVisible(false);
        parent=mainWindows;

        // Must be created before setListeners registers it, since addWindowListener ignores a null
        // listener.
        windowListener  = new JWindowListener(parent);
        setLayout();
        correzione_comunication.setFont(correzione_comunication.getFont().deriveFont(Font.BOLD, 14.0F));
        setListeners();
        titleExLabel.setText("<html><head/><body><p><span style=\" font-size:18pt; font-weight:600;\"> ... TRADUZIONE SEMPLICE ... </span></p><p><br/></p></body></html>");
        lemmaLabel.setText(listLemma.get(0).displayLemma());
        


        
    }
    
    
    protected void setLayout(){
        soluzione.setEditable(false);
        /**                     NORD        */
        nordPnl.setLayout(new FlowLayout(FlowLayout.CENTER));
        nordPnl.add(titleExLabel);
        
        /**                     CENTRO      */
        centroPnl.setLayout(new GridLayout(4,1));
        centroPnl.add(consegnaLabel);
        centroPnl.add(lemmaLabel);
        centroPnl.add(traduzioneText);
        centroPnl.add(traduzioneEdit);

        /**                     SUD         */
        sudPnl.setLayout(new GridLayout(1,3));
        sudPnl.add(correggiBtn);
        sudPnl.add(sinonimiBtn);
        sudPnl.add(quitBtn);
        
        /**                     PANNELLO ESERCIZI   */
        Container frmContentPane = getContentPane();
        eserciziPnl.setLayout(new BorderLayout());
        eserciziPnl.add( nordPnl, BorderLayout.NORTH );
        eserciziPnl.add( centroPnl, BorderLayout.CENTER );
        eserciziPnl.add( sudPnl, BorderLayout.SOUTH );
        eserciziPnl.add( Box.createRigidArea(new Dimension(10,0)), BorderLayout.EAST );
        eserciziPnl.add( Box.createRigidArea(new Dimension(10,0)), BorderLayout.WEST );
       
        /**                     PANNELLO SOLUZIONI   */
        bottoniSoluzioniPnl.setLayout(new GridLayout(1,3));
        bottoniSoluzioniPnl.add(correttoBtn);
        bottoniSoluzioniPnl.add(continuaBtn);
        bottoniSoluzioniPnl.add(listaVocaboli);
        
        soluzione.setLineWrap(true);
        soluzionePnl.setLayout(new GridLayout(5,1));
        soluzionePnl.add(new JHLine(500,10));
        soluzionePnl.add(correzione_comunication); 
        soluzionePnl.add(soluzione); 
        soluzionePnl.add(bottoniSoluzioniPnl); 
        soluzionePnl.add(commentoText); 
       
        frmContentPane.setLayout(new FlowLayout(FlowLayout.CENTER));
        frmContentPane.add( eserciziPnl ); 
        frmContentPane.add( soluzionePnl );
         
        // The frame becomes visible here, before the listeners are attached and the first lemma is
        // put in lemmaLabel by the constructor.
        setVisible( true );
        setResizable( false );
    }
    
    protected void setListeners(){
        
        correggiBtn.addActionListener(listener);
        continuaBtn.addActionListener(listener);
        quitBtn.addActionListener(listener);
        correttoBtn.addActionListener(listener);
        listaVocaboli.addActionListener(listener);
        sinonimiBtn.addActionListener(listener);
        addWindowListener(windowListener);
    }
    
    /**
     * plus is added to the fixed base height, not to the current height, so calls never add up:
     * 150 gives 400 px and 0 gives 250 px.
     */
    protected void resizeGUI(int plus){
        setSize( larghezza, altezza+plus);
    }
    
    /**
     * Opens the archive file in read-write mode, lets every lemma write its percentage through the
     * same handle, closes the file and disposes the window.
     */
    protected void exitTraduzioneSemplice(){
        RandomAccessFile raf =null;
        try {
            raf = new RandomAccessFile(MainWindows.linguaText, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Nothing can be saved, so the window stays open.
            return;
        } 
        for(Lemma l: listLemma)
            l.calcoloPercentuale(raf);
        
        try {
            // A failure to close is only printed; the window is still disposed.
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("file not closed");
        }
        this.dispose();
    }
    
    /**
     * The ifs are separate, but each compares against a different button, so at most one branch
     * runs per event.
     */
    class JButtonListener implements ActionListener{
        public void actionPerformed( ActionEvent e ){

            Object src = e.getSource();
            if( (src == correggiBtn) && (!correctedPush) ){
                System.out.println("!correctedPush");
                correggiTrad();
                correctedPush=true;
                // Makes the window taller so the result and the solution can be seen. Continua
                // restores the base height.
                resizeGUI(150);
            }
            // Order matters here. Reset clears erroreTrad after moving on, so Corretto cannot
            // cancel the previous lemma's error, and correctedPush is released so the new lemma
            // can be checked.
            if( src == continuaBtn ){
                nextLemma();
                resetTraduzioniSemplici();
                resizeGUI(0);
                correctedPush=false;
                correzione_comunication.setText("");
            }
            if( src == quitBtn ){
                // The parent is shown again, the file is written and this window disposed; the parent
                // then reads the archive again with the new percentages.
                parent.setVisible(true);
                // If the file cannot be opened, exitTraduzioneSemplice returns early and this
                // window stays open, while the parent is already visible and reLoad still runs.
                exitTraduzioneSemplice();            
                parent.reLoad();
            }
            if( src == sinonimiBtn ){
                setSinonimi();
            }
            // A new list window opens only when none exists or the last one no longer shows.
            // DisplayListLemmi disposes on close, so after it is closed a new one can open.
            if(src == listaVocaboli && (display == null || !display.isShowing()) ){
                display = new DisplayListLemmi(listLemma,false);
                
            }
            
            if(src == correttoBtn ){
                // Calls noErrors on the current lemma and clears the flag, so a second press does
                // nothing. correctedPush stays set, so the lemma cannot be checked again.
                if(erroreTrad){
                    System.out.println("error da eliminare");
                    listLemma.get(num_lemma).noErrors();
                    erroreTrad=false;
                } else System.out.println("No error da eliminare");
            }

        }
    } 
    /**
     * Does nothing in this class. TraduzioneSempliceItaL overrides it to list the translations.
     */
    protected void setSinonimi(){

    }
    /**
     * Wraps around. With 3 lemmas, index 2 moves to 3, which is reset to 0.
     */
    protected void nextLemma(){
        num_lemma++;
        if(num_lemma >= listLemma.size()){
            num_lemma=0;
        }
        lemmaLabel.setText(listLemma.get(num_lemma).displayLemma());
    }
    protected void resetTraduzioniSemplici(){
        soluzione.setText("");
        traduzioneEdit.setText("");      
        erroreTrad=false;
    }
    
    /**
     * Only TRADUZIONE_ERRATA sets erroreTrad and records the index. Any other value is reported as
     * almost correct unless it equals TRADUZIONE_CORRETTA.
     */
    protected void correggiTrad(){
        // With an empty list only a message is shown and no lemma is touched.
        if(listLemma.size() == 0){
            soluzione.setText("No Lemmi ...");
            return;
        }
        int correzione = this.correctInserttext();
        if(correzione == Lemma.TRADUZIONE_ERRATA){
            correzione_comunication.setText("<html> <font color='red'>TRADUZIONE ERRATA </font>");
            erroreTrad=true;
            listLemmiError.add(num_lemma);
        }else if(correzione == Lemma.TRADUZIONE_CORRETTA)
            correzione_comunication.setText("<html> <font color='blue'>TRADUZIONE CORRETTA </font>");
        else 
            correzione_comunication.setText("<html> <font color='green'>TRADUZIONE QUASI CORRETTA </font>");
        
        // Runs for every outcome. The flag is true only for a wrong answer, because it starts
        // false for each lemma.
        listLemma.get(num_lemma).updateErrors(erroreTrad);
        soluzione.setText(listLemma.get(num_lemma).displayLemmaVocabolario());
    }
    
    /**
     * Splits the answer on ';' and checks each trimmed part in turn. The first fully correct part
     * wins; otherwise the result of the last part is returned. For "x; y", where x is correct, the
     * answer is correct. Where x is almost correct and y is wrong, the answer is wrong. Empty
     * input still checks one empty string.
     */
    protected int correctInserttext(){
        String[] tradTemp = traduzioneEdit.getText().trim().split(";");
        int trad = 0;
        for(String s : tradTemp){
            trad = listLemma.get(num_lemma).checkTraduzione(s.trim());
            if(trad==Lemma.TRADUZIONE_CORRETTA)
                return trad;
        }
        return trad;
    }
}
