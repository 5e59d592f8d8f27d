/*
 * Looks an English lemma up on the wordreference English–Italian page and gathers Italian
 * translations into listaTrad. InternetSearch builds the headword tag and calls searchLemma.
 * searchLemma fetches the page and cuts out the article section. nextTranslation then walks that
 * section row by row, recursively, until more than four terms are held or no row matches. Finally
 * eliminateDuplicate runs and actualSearch is returned.
 */
package QualaZa;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class VocabolarioInglese extends VocabolarioWEB  {
	
	String lemmaSearch;
	String tagEng = "<td class='FrWrd' ><strong>";
	String tagItaStart = "<td class='ToWrd' >";
	String tagItaEnd = "<";
	int lengthTagItaStart = tagItaStart.length();
	
	@Override
	public String InternetSearch(String lemma) throws UnknownHostException, MalformedURLException, IOException {
		this.lemmaSearch = lemma;
		// The lemma is appended as passed, not lowercased, so a row only matches when the page
		// writes the headword in that exact case; the URL uses the lowercased form.
		tagEng+=lemma+"</strong>";
		searchLemma(lemma.toLowerCase());
		System.out.println("RISULTATO:");
		eliminateDuplicate();
		return actualSearch;
	}
	
	public VocabolarioInglese(String lemma)  throws MalformedURLException, IOException{
		super(lemma);
	}

	@Override
	protected void searchLemma(String lemma) throws MalformedURLException, IOException {
		
		String webPage = WebGetter.getWeb("http://www.wordreference.com/enit/"+EncodingUtil.encodeURIComponent(lemma));
		
		String beginSection = "<div id=\"articleWRD\">";
		String endSection = "<div id=\"article\">";
		int foundBegin = 0;
		int foundEnd = 0;
		
		foundBegin = webPage.indexOf(beginSection, 0);
		if(foundBegin == -1){
			return;
		}
		
		// Without an Italiano column header after the article start, the page counts as having no
		// English–Italian result and listaTrad is left untouched.
		int foundLingua = webPage.indexOf("<td class='ToWrd'>Italiano</td>", foundBegin);
		if(foundLingua == -1){
			return;
		}
		
		// If the end marker is missing, the section runs to the end of the page.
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
		
		
		// A "v past" marker, or failing that "v pp", found after the headword marks a derived verb
		// form.
		int foundBegin2 = page.indexOf("<em class='tooltip POS2'>v past", foundEng+tagEng.length());
		if(foundBegin2 == -1){
			System.out.println("no v past");
			foundBegin2 = page.indexOf("<em class='tooltip POS2'>v pp", foundEng+tagEng.length());
			System.out.println("foundBegin2 = "+foundBegin2);
		}
		
		if(foundItaLast == -1)
			return;
		
		// Example: headword at 0, Italian cell at 100 and marker at 60 means the row is skipped; a
		// marker at 300, or none, means the row is taken.
		if( foundBegin2 > foundIta || foundBegin2 == -1 )
		{
			System.out.println("Not a Derived lemma ...");
			// Cell text "casa, abitazione" becomes "casa" and "abitazione".
			String trad = page.substring(foundIta + lengthTagItaStart, foundItaLast);
			String temp[]= trad.split(",");
			for(String s : temp)
				listaTrad.add(s.trim());
			if(listaTrad.size()>4){
				System.out.println("Sinonimi a sufficienza");
				return;
			}
		}
		// foundItaLast lies past the Italian cell start, so each call gets a shorter string and
		// the recursion ends.
		nextTranslation(page.substring(foundItaLast));
	}
}
