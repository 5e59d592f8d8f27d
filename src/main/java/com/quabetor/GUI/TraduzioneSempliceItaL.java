/*
 * Reverses the drill: one of the lemma's translations is shown, picked at random, and the typed
 * text is checked against the lemma itself. The synonyms button shows all of its translations.
 */
package com.quabetor.GUI;

import com.quabetor.grammatica.Lemma;

import java.util.ArrayList;

public class TraduzioneSempliceItaL extends TraduzioneSemplice{

	private static final long serialVersionUID = 582219125010695199L;

	public TraduzioneSempliceItaL(MainWindows mainWindows, ArrayList<Lemma> lemmaEx ){
		
		super( mainWindows, lemmaEx);
		titleExLabel.setText(
		         "<html><head/><body><p><span style=\" font-size:18pt; font-weight:600;\">"
						 +"::: TRADUZIONE SEMPLICE :::"
		     		 +"</span></p><p><br/></p></body></html>");
		
		// The parent constructor already showed lemma 0 with displayLemma. Stepping back to -1
		// lets nextLemma return to 0 and show a random translation instead.
		num_lemma--;
		nextLemma();
	}
	
	@Override
	protected int correctInserttext(){
		// The whole trimmed input is checked as one answer, with no ';' splitting.
		return listLemma.get(num_lemma).checkLemma(traduzioneEdit.getText().trim());
	}
    @Override
    protected void nextLemma(){
    	num_lemma++;
        if(num_lemma >= listLemma.size()){
            num_lemma=0;
        }
        int n = listLemma.get(num_lemma).n_traduzioni;
        // Picks an index from 0 to n-1. nextInt throws IllegalArgumentException when the lemma has
        // no translations.
        int i = rand.nextInt(n);
        lemmaLabel.setText(Lemma.toUTF8(listLemma.get(num_lemma).displayTraduzione(i)));
    }

	@Override
    protected void setSinonimi(){
		String lemma_sinonimi="";
		// Each translation is followed by ", ", including the last.
		for(int i=0; i<listLemma.get(num_lemma).n_traduzioni;i++)
			lemma_sinonimi += listLemma.get(num_lemma).displayTraduzione(i) + ", ";

		lemmaLabel.setText(Lemma.toUTF8(lemma_sinonimi));
    }
}
