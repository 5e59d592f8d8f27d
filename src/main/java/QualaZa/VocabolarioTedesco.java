package QualaZa;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Translations accumulate in the inherited listaTrad. A search returns the stored actualSearch,
 * not the parsed translations.
 */
public class VocabolarioTedesco extends VocabolarioWEB {

	//Costruttore
	public VocabolarioTedesco() throws MalformedURLException, IOException {
		// No lemma is stored here, so actualSearch stays null until setActualSearch is called.
		super();
	}
	
	// chiedo da subito quale lingua cerco
	public VocabolarioTedesco(String lemma) throws MalformedURLException, IOException {
		super(lemma);
		System.out.println("VocabolarioGER");
	}
	
	public String InternetSearch(String lemma) throws UnknownHostException, MalformedURLException, IOException {
		System.out.println("InternetSearch::VocabolarioTedesco");
		searchLemma("lemma=",lemma); //"lemma=" per la query ad-hoc di dizionario-tedesco.com
		System.out.println("RISULTATO:");
		eliminateDuplicate(); //elimina i doppioni
		
		// Returns the lemma given to the constructor, not the argument; the translations are left
		// in listaTrad.
		return actualSearch;
	}
	
	protected void searchLemma(String prefix,String lemma) throws MalformedURLException, IOException {
		//HP DEF
		// ricerca il lemma dare eventualmente il lista di definizioni
		
		String idText = "<span class=\"lemma\">"; //parte iniziale del testo 
		String lastText = "<hr size=\"1\">"; //parte finale del testo
		String idGer = "src=\"de.gif"; // parte del testo che indica la traduzione tedesco->italiano
		boolean gerFlag = false; // se traduci dalla lingua tedesca diventa true
		int foundLingua = 0; // la posizione da cui iniziare a cercare, se "composto"
		int sizeidtext = idText.length(); 
		
		//QUERY
    		//Crea la stringa di testo con tutto il testo della richiesta
		String webPage = WebGetter.getWeb("http://www.dizionario-tedesco.com/dizionario-tedesco.php?"+prefix+EncodingUtil.encodeURIComponent(lemma));
    		//variabili interne alla funzione
    	String multiRes = "La ricerca di <b>"+lemma+"</b> ha prodotto <b>"; //titolo
    	int foundMultiRes=0; // la posizione del titolo con il n. di traduzioni trovate
		// ricerca nel testo
		foundMultiRes = webPage.indexOf(multiRes,0);
		if(foundMultiRes == -1) {
			System.out.println("n_trovati = 0/1");
		}else {
			// The hit count is the text between the title and the next "</b>". Text there that is
			// not an integer throws NumberFormatException out of the search.
			n_trovati = Integer.parseInt(webPage.substring(foundMultiRes+multiRes.length(),webPage.indexOf("</b>", (foundMultiRes+multiRes.length()) )));
			System.out.println("n_trovati = "+n_trovati);
			for(int i=1 ; i<=n_trovati ; i++) {
				// Each hit is fetched as its own page and parsed by this same method. For "haus"
				// with 3 hits the queries are id=DHAUS1, id=DHAUS2 and id=DHAUS3. The current page
				// is still parsed after the loop.
				searchLemma("id=D",lemma.toUpperCase()+i);
			}

		}

		//cerco se la traduzione dal tedesco all'italiano esiste
		int foundGer = webPage.indexOf(idGer,0); //"-1" se non trovata, =! altrimenti
		// controllo se riesco a tradurre dalla lingua tedesca
		if(foundGer == -1) {
			gerFlag = false; 
		}
		else {
			// With the German marker present, the lemma block is looked for only after it.
			// Otherwise the search starts at 0 and nothing is added to the list.
			foundLingua = foundGer;
			gerFlag = true;
			System.out.println("GER->ITA");
			
		}
		// cerco la riga, dalla posizione trovata nella "lingua", con la stringa iniziale
    	int foundStart = webPage.indexOf(idText,foundLingua);
		//se non la trova esci dalla funzione
    	if(foundStart == -1) {
    		System.out.println("No lemma found");
    		return;
    	}
    		//alla posizione del lemma aggiungo la lunghezza della parte iniziale di testo (cut) 
    	foundStart = foundStart + sizeidtext;
    		//cerco la fine riga a partire dall'inizio del lemma 
    	int foundLast = webPage.indexOf(lastText,foundStart);
    	if(foundLast == -1) {
    		System.out.println("No lemma found");
    		return;
    	}
		// se inizio e fine riga sono diversi da -1, allora ho un lemma su una riga
		if((foundStart != -1) && (foundLast != -1)) {
                //la stringa compresa tra le posizioni trovate (defTmp)
			String stringLemma = webPage.substring(foundStart,foundLast);
			// Only this branch fills listaTrad.
			if(gerFlag) dividiTraduzioniGER_ITA(stringLemma); // traduco dal tedesco all'italiano
			else System.out.println("ITA->GER"); // traduco dall'italiano al tedesco
		}
		else {
			System.out.println("No lemma found");
			return;
		}
		
        
	}
		
	private void dividiTraduzioniGER_ITA(String stringLemma) {
		//scompongo la stringa del testo in pi&ugrave traduzioni
			//SGONCIO
			/* lemma su piu' di una riga
			 * <\span><br><br>
			 * <\span><br><br>
			 * 
			 * altre traduzioni:
			 * <br><br>
			 * 
			 * altre traduzioni spiegate:
			 * <br><br><span class="h">1. (in senso figurato) Maerzveilchen <span style="color:#c000000;">n</span></span><br> <br><span style="color:#666666;"></span>Fruehlingsluftveraenderung <span style="color:#c000000;">f</span> <span style="color:#666666;"><i>(Meteorologie)</i></span><br><br>Fruehjahrsluftbesserung <span style="color:#c000000;">f</span> <span style="color:#666666;"><i>(Medizin)</i></span><br><br><span class="h">2. (in senso figurato) Fruehlingsgefuehl <span style="color:#c000000;">n</span></span>...
			 */
			
			//tag iniziale per scorprire quante traduzioni 
			String numeroTag = "<span class=\"";
		    String startTrad1 = "</span><br><br>"; //traduzione su una riga
		    int startTrad1Length = startTrad1.length();
		    int foundTraduzioneStart = 0, foundTraduzioneEnd=0;
		    //trovo la prima traduzione
		    if(stringLemma.indexOf(startTrad1,0) == -1) return;
		    foundTraduzioneStart = stringLemma.indexOf(startTrad1,0)+startTrad1Length;
		    foundTraduzioneEnd = stringLemma.length();

		    //trovo la prossima traduzione
		    String traduzione = stringLemma.substring(foundTraduzioneStart, foundTraduzioneEnd);
		    // A class-attributed span after the first "</span><br><br>" marks numbered senses.
		    // Without one, the text is read as a single comma-separated list.
		    int indexStart = traduzione.indexOf(numeroTag, 0); // "-1" se non la trova
		    //se trova il numero
		    if(indexStart != -1) {
		    		// The offset points just past the matched tag, so the numbered parser starts
		    		// inside that span.
		    		dividiTraduzioniNumero(traduzione, indexStart+numeroTag.length());
		    }else {
		    		dividiTraduzioniNoNumero(traduzione);
		    }


	}
	
	private void dividiTraduzioniNumero(String traduzione, int indexStart){

		String tagStart = "</span>"; //na traduzione su molte righe
		int lengthTagStart = tagStart.length();
		String tagEnd = "."; //finisce con un punto
		String numeroTag = "<span class=\"";
		int indexEnd = 0 ;
		
		//salto al lemma
		indexStart = traduzione.indexOf(tagStart,indexStart);
		if(indexStart == -1) return; 
		//salto alla fine del lemma
		indexEnd = traduzione.indexOf(tagEnd,indexStart);
		if(indexEnd == -1) return;

		// The senses of one numbered entry are the text between the first "</span>" after the
		// offset and the next ".", split on commas.
		String[] tempString = traduzione.substring(indexStart+lengthTagStart, indexEnd).split(",");
		for (String s : tempString) {
			// Tags are stripped before entities are decoded, so an encoded "<" survives as text
			// instead of being removed as markup.
			s = eliminateTags(s); // elimino i tag
			s = HTMLEntities.unhtmlentities(s); // converto le entita' HTML
			// Trimmed last because removing tags leaves the surrounding spaces in place.
			listaTrad.add(s.trim());
		}
		
		//controllo altre traduzioni su altre righe
		indexStart = traduzione.indexOf(numeroTag, indexEnd+tagEnd.length());
		if(indexStart != -1) {
	    		// Recurses on the rest of the text once per further numbered span, so call depth
	    		// grows with the number of senses.
	    		dividiTraduzioniNumero(traduzione.substring(indexStart+numeroTag.length()), 0);
	    }else return; //se non ci sono altre traduzioni

	}
	
	private void dividiTraduzioniNoNumero(String traduzione) {
			
			String tagEnd = ".<br><br>"; //finisce con un punto seguito da due <br>
			int indexEnd = 0 ;
			
			//salto alla fine del lemma
			indexEnd = traduzione.indexOf(tagEnd,0);
			if(indexEnd == -1) return;

			// Only text before the first ".<br><br>" counts; without that marker nothing is added.
			String[] tempString = traduzione.substring(0, indexEnd).split(",");
			for (String s : tempString) {
				s = eliminateTags(s); // elimino i tag
				s = HTMLEntities.unhtmlentities(s); // converto le entita' HTML
				listaTrad.add(s.trim());
			}
			

	}
}
