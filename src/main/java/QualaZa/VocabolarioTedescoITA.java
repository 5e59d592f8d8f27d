package QualaZa;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Same parsing as VocabolarioTedesco, but keyed on the Italian flag marker, with "id=I" hit
 * queries and gender markers stripped from each translation.
 */
public class VocabolarioTedescoITA extends VocabolarioWEB {
	
	//Costruttore
	public VocabolarioTedescoITA(String lemma) throws MalformedURLException, IOException {
		super(lemma);
	}
	
	public String InternetSearch(String lemma) throws UnknownHostException, MalformedURLException, IOException {		
		System.out.println("InternetSearch::VocabolarioTedescoITA");
		searchLemma("lemma=",lemma); //"lemma=" per la query ad-hoc di dizionario-tedesco.com
		System.out.println("RISULTATO:");
		eliminateDuplicate(); //elimina i doppioni
		// The stored actualSearch is returned, not the argument; the translations stay in
		// listaTrad.
		return actualSearch;
	}
	
	protected void searchLemma(String prefix,String lemma) throws MalformedURLException, IOException {
		//HP DEF
		// ricerca il lemma dare eventualmente il lista di definizioni
		
		String idText = "<span class=\"lemma\">"; //parte iniziale del testo 
		String lastText = "<hr size=\"1\">"; //parte finale del testo
		String idIta = "src=\"it.gif"; // parte del testo che indica la traduzione diretta italiano->tedesco		
		boolean gerFlag = false; // se traduci in lingua tedesca diventa true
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
			// The count is read up to the next "</b>"; a non-integer there throws
			// NumberFormatException to the caller.
			n_trovati = Integer.parseInt(webPage.substring(foundMultiRes+multiRes.length(),webPage.indexOf("</b>", (foundMultiRes+multiRes.length()) )));
			System.out.println("n_trovati = "+n_trovati);
			for(int i=1 ; i<=n_trovati ; i++) {
				// For "casa" with 2 hits, the pages id=ICASA1 and id=ICASA2 are each fetched and
				// parsed by this method. The current page is still parsed after the loop.
				searchLemma("id=I",lemma.toUpperCase()+i);
			}

		}
		//cerco se la traduzione da italiano a tedesco esiste
		int foundIta = webPage.indexOf(idIta,0); //"-1" se non trovata, =! altrimenti
		// controllo se riesco a tradurre nella lingua tedesca
		if(foundIta == -1) {
			gerFlag = false; 
		}
		else {
			// When the Italian marker is found, the lemma block is searched only after it.
			// Otherwise the search starts at 0 and nothing is added.
			foundLingua = foundIta;
			gerFlag = true;
			System.out.println("ITA->GER");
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
			if(gerFlag) dividiTraduzioniITA_GER(stringLemma);
			else System.out.println("ITA->GER");
		}
		else {
			System.out.println("No lemma found");
			return;
		}
		
        
	}
		
	private void dividiTraduzioniITA_GER(String stringLemma) {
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
		    // A class-attributed span means numbered senses; otherwise the text is one
		    // comma-separated list.
		    int indexStart = traduzione.indexOf(numeroTag, 0); // "-1" se non la trova
		    //se trova il numero
		    if(indexStart != -1) {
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

		// One entry's senses run from the first "</span>" after the offset to the next ".", split
		// on commas.
		String[] tempString = traduzione.substring(indexStart+lengthTagStart, indexEnd).split(",");
		for (String s : tempString) {
			s = eliminateTags(s).trim(); // elimino i tag
			// Gender is removed after tags are stripped and the piece trimmed, so a space before
			// the comma does not hide the marker.
			s = eliminateGenere(s); //elimino il genere
			// Decoding comes after tag stripping, so an encoded "<" stays as text.
			s = HTMLEntities.unhtmlentities(s); // converto le entita' HTML
			listaTrad.add(s.trim());
		}
		
		//controllo altre traduzioni su altre righe
		indexStart = traduzione.indexOf(numeroTag, indexEnd+tagEnd.length());
		if(indexStart != -1) {
	    		// One recursion per further numbered span, each on the text after that tag.
	    		dividiTraduzioniNumero(traduzione.substring(indexStart+numeroTag.length()), 0);
	    }else return; //se non ci sono altre traduzioni

	}
	
	private void dividiTraduzioniNoNumero(String traduzione) {
			
			String tagEnd = ".<br><br>"; //finisce con un punto seguito da due <br>
			int indexEnd = 0 ;
			
			//salto alla fine del lemma
			indexEnd = traduzione.indexOf(tagEnd,0);
			if(indexEnd == -1) return;

			// Only text before the first ".<br><br>" is used; without it nothing is added.
			String[] tempString = traduzione.substring(0, indexEnd).split(",");
			for (String s : tempString) {
				s = eliminateTags(s).trim(); // elimino i tag
				s = eliminateGenere(s); //elimino il genere
				s = HTMLEntities.unhtmlentities(s); // converto le entita' HTML
				listaTrad.add(s.trim());
			}
			

	}
	
	//funzione per la traduzione Tedesco->ITA
	protected String eliminateGenere(String str) {
		// troppo corta per contenere il genere
		if(str.length() < 2) return str;
		// The last two characters decide. "Blume f" becomes "Blume", while "Blumef" or "Blume F"
		// is returned unchanged.
		String temp = str.substring(str.length()-2);
		System.out.println("str: "+str);
		System.out.println("temp: "+temp);
		
		if(temp.equals(" n") || temp.equals(" f") || temp.equals(" m")) {
			return str.substring(0, str.length()-2);
		}
		return str;
	}
}
