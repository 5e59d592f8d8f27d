/*
 * Looks an Italian lemma up on the wordreference Italian–English page and gathers English
 * translations into listaTrad, with the same row walk as the English–Italian lookup.
 * InternetSearch builds the headword tag and calls searchLemma. searchLemma fetches the page,
 * requires an English column header and cuts out the article section. nextTranslation recurses
 * over the rows, and eliminateDuplicate runs before actualSearch is returned.
 */
package QualaZa;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class VocabolarioIngleseITA extends VocabolarioWEB  {
	
	String lemmaSearch;
	String tagEng = "<td class='FrWrd' ><strong>";
	String tagItaStart = "<td class='ToWrd' >";
	String tagItaEnd = "<";
	int lengthTagItaStart = tagItaStart.length();
	
	@Override
	public String InternetSearch(String lemma) throws UnknownHostException, MalformedURLException, IOException {
		this.lemmaSearch = lemma;
		// The headword is appended in its original case, while the URL gets the lowercased lemma.
		tagEng+=lemma+"</strong>";
		searchLemma(lemma.toLowerCase());
		System.out.println("RISULTATO:");
		eliminateDuplicate();
		return actualSearch;
	}
	
	public VocabolarioIngleseITA(String lemma)  throws MalformedURLException, IOException{
		super(lemma);
	}

	@Override
	protected void searchLemma(String lemma) throws MalformedURLException, IOException {
		
		String webPage = WebGetter.getWeb("http://www.wordreference.com/iten/"+EncodingUtil.encodeURIComponent(lemma));
		
		String beginSection = "<div id=\"articleWRD\">";
		String endSection = "<div id=\"article\">";
		int foundBegin = 0;
		int foundEnd = 0;
		
		foundBegin = webPage.indexOf(beginSection, 0);
		if(foundBegin == -1){
			return;
		}
		
		// Without the English column header, the lookup adds nothing.
		int foundLingua = webPage.indexOf("<td class='ToWrd'>English</td>", foundBegin);
		if(foundLingua == -1){
			return;
		}
		
		// If the closing marker is absent, the rest of the page is scanned.
		foundEnd = webPage.indexOf(endSection, foundBegin);
		if(foundEnd==-1)
			nextTranslation(webPage.substring(foundBegin));
		else
			nextTranslation(webPage.substring(foundBegin,foundEnd));
		
	}

	protected void nextTranslation(String page) {
		int foundEng = page.indexOf(tagEng, 0);
		if(foundEng == -1){
			System.out.println("no tag English ...");
			return;
		}
		
		int foundIta = page.indexOf(tagItaStart, foundEng+tagEng.length());
		if(foundIta == -1){ 
			System.out.println("no tag Ita ...");
			return;
		}
		
		int foundItaLast = page.indexOf(tagItaEnd, foundIta + lengthTagItaStart);
		
		
		// The same English POS markers are searched here, after the headword cell.
		int foundBegin2 = page.indexOf("<em class='tooltip POS2'>v past", foundEng+tagEng.length());
		if(foundBegin2 == -1){
			System.out.println("no v past");
			foundBegin2 = page.indexOf("<em class='tooltip POS2'>v pp", foundEng+tagEng.length());
			System.out.println("foundBegin2 = "+foundBegin2);
		}
		
		if(foundItaLast == -1)
			return;
		
		// A row is taken when no marker exists or the marker comes after the translation cell. A
		// marker between the headword and the cell skips the row.
		if( foundBegin2 > foundIta || foundBegin2 == -1 )
		{
			System.out.println("Not a Derived lemma ...");
			// Text from just after the cell tag up to the first "<" is split on commas and
			// trimmed.
			String trad = page.substring(foundIta + lengthTagItaStart, foundItaLast);
			String temp[]= trad.split(",");
			for(String s : temp)
				listaTrad.add(s.trim());
			if(listaTrad.size()>4){
				System.out.println("Sinonimi a sufficienza");
				return;
			}
		}
		// Each recursion starts at foundItaLast, which is greater than zero, so the string keeps
		// shrinking.
		nextTranslation(page.substring(foundItaLast));
	}
}
