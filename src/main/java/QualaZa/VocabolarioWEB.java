package QualaZa;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class VocabolarioWEB {
	
	/**
	 * Shared by every search on one instance and never cleared before a new one, so earlier
	 * results stay until eliminateDuplicate trims them.
	 */
	public List<String> listaTrad = new ArrayList<String>();
	public int n_trovati=0;
	public boolean change=false;
	public String actualSearch;

	//Costruttore
	VocabolarioWEB() throws MalformedURLException, IOException {
	}
	
	// chiedo da subito quale lingua cerco
	VocabolarioWEB(String lemma) throws MalformedURLException, IOException {
		System.out.println("VocabolarioWEB");
		actualSearch = lemma;
	}
	
	protected void searchLemma(String lemma) throws UnknownHostException, MalformedURLException, IOException {
		
	}
	
	protected void eliminateDuplicate(){
		//funzione per eliminare i doppioni
	    Set<String> hs = new LinkedHashSet<>();
	    //se la lista contiene piu' di 6 termini ne tengo i primi 6
	    if(listaTrad.size() > 6) listaTrad.subList(6, listaTrad.size()).clear();
	    hs.addAll(listaTrad);
	    listaTrad.clear();
	    // LinkedHashSet keeps insertion order, so the list still follows page order.
	    listaTrad.addAll(hs);
	    
	    //stampo ogni elemento in lista
	    for (String s: listaTrad) {
	    		// Only the printed copy changes; the list entries keep the "&agrave;" entity.
	    		s=s.replaceAll("&agrave;","\u00e0");
	    		System.out.println("lemma: "+s);
	    }
	    
	    return;
	}
	
	public static String HTMLtoUTF8(String s) {
		s=s.replaceAll("&agrave;","\u00e0");
		return s;
	}
	
	//capire perche' devo mettere protected
	protected static String eliminateTags(String line) {
		String start = "<";
		String end = ">";
		// Lazy: each tag is removed on its own. "a<b>x</b>c" becomes "axc", keeping the text
		// between the tags.
		String regEx = "(?<="+start+")(.*?)(?="+end+")";
		return line.replaceAll(regEx, "").replaceAll("<>", "");
	}
	
	//capire perche' devo mettere protected
	protected static String eliminateSpan(String line) {
		String start = "<span";
		String end = "</span>";
		String regEx = "("+start+".*?"+end+")";
		System.out.println("RegExp: "+regEx);
		line = line.replaceAll(regEx,"").replaceAll(start+end,"");
		System.out.println("line: "+line);
		return line;
	}
	

	//NON SO PURTROPPO SE USARLA O MENO
	protected static String upfirstParenthesis(String str) {
		int found = str.indexOf("(");
		if(found != -1) {
			str = str.substring(0, found);
		}
		return str;
	}
	
	//function to get actual search
	public String getActualSearch() {
		return actualSearch;
	}
	
	///function to set actual search
	protected void setActualSearch(String lemmaWEB) {
		change=true;
		actualSearch = lemmaWEB;
		return;
	}

	public String InternetSearch(String lemma) throws UnknownHostException, MalformedURLException, IOException {
		// This overload is empty here, so the base search only deduplicates what listaTrad already
		// holds.
		searchLemma(lemma);
		System.out.println("RISULTATO:");
		eliminateDuplicate();
		
		return actualSearch;
	}
}
