/*
 * Shows a read-only, fixed-size HTML window that lists lemmas numbered from 1, each rendered by
 * displayLemmaVocabolarioHTML. The heading depends on `all`: the whole archive or the current
 * session. The constructor builds the text once, puts it in a scroll pane and fits the window to
 * short lists.
 */
package com.quabetor.GUI;

import com.quabetor.grammatica.Lemma;

import java.awt.Container;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class DisplayListLemmi extends JFrame{

    private static final long serialVersionUID = -3751922159766442686L;
    
    private JTextPane listaVocaboli = new JTextPane(); 
    JScrollPane scroll;
    private static String titolo = "LISTA LEMMI";
    
    int larghezza = 620;
    int altezza = 500;

    DisplayListLemmi(List<Lemma> listaLemmi, boolean all){

        super(titolo);
        // On a null list the constructor returns after only setting the title, so the frame is
        // never sized, filled or shown.
        if( listaLemmi == null ) return;        
        scroll = new JScrollPane(listaVocaboli);

        setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE ); 
        setSize( larghezza, altezza ); 
        listaVocaboli.setContentType("text/html");
        listaVocaboli.setText(createText(listaLemmi, all));
        listaVocaboli.setEditable(false);
        
        
        Container frmContentPane = getContentPane();
        frmContentPane.add( scroll );
        
        // With 15 entries or fewer, pack() fits the window to its content and replaces the 620x500
        // size. Longer lists keep that size and scroll.
        if(listaLemmi.size() <= 15) pack();
        
        
        setLocationRelativeTo(null);
        setResizable( false );  
        setVisible(true);    
    }
    
    protected String createText(List<Lemma> listaLemmi, boolean all){
        
        String text = "<html>";
        
        if(all)
            text += "<h1><strong><font color='red'>LISTA VOCABOLI IN ARCHIVIO:</font></strong></h1></b><h3>Ordinati rispetto alla percetuale di errori</h3><hr /><p><br>";
        else
            text += "<h3><strong><font color='red'>LISTA VOCABOLI SESSIONE CORRENTE:</font></strong></h3></b><p>";
        // Numbering starts at 1, so the second lemma is written as "2:   " followed by its HTML.
        int i=1;
        for(Lemma l : listaLemmi){
            text += i+":   "+l.displayLemmaVocabolarioHTML() +"<br><br>";
            i++;
        }
        
        text += "</p>";
        
        return text;
    }
}
