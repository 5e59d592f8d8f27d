/*
 * Looks a Russian lemma up on lingvo-online's Russian–Italian page and fills listaTrad with
 * Italian terms. searchLemma checks for the ABBYY Lingvo Ru-It heading and picks the Universal or
 * Essential dictionary. It reads the headword the site matched into actualSearch, setting change
 * when that differs from the lemma, then hands the text up to the first closing div to
 * nextTranslation. nextTranslation strips markup from each translation span, splits it on commas
 * and recurses until more than four terms are held. InternetSearch runs eliminateDuplicate last.
 */
package QualaZa;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class VocabolarioRusso extends VocabolarioWEB {
	
	private final String tag = "<span class=\"translation\">";
	private final String tagEnd = "</span></p>";
	private final int lengthTagEnd = tagEnd.length();
	private final String parentesi = "<span";
	private final int lengthTag = tag.length();
	/**
	 * This field is not final: once it is switched to "Essential%", it stays so for later searches
	 * on this instance.
	 */
	private String tag_Universal = "Universal%";
	
	@Override
	public String InternetSearch(String lemma) throws UnknownHostException, MalformedURLException, IOException {
		searchLemma(lemma);
		System.out.println("RISULTATO:");
		eliminateDuplicate();
		return actualSearch;
	}

	public VocabolarioRusso(String lemma) throws MalformedURLException, IOException {
		super(lemma);
	}

	@Override
	protected void searchLemma(String lemma) throws MalformedURLException, IOException {
		String webPage = WebGetter.getWeb("http://www.lingvo-online.ru/ru/Translate/ru-it/"+EncodingUtil.encodeURIComponent(lemma));
		//***ABBYY Lingvo
		int foundLingua = webPage.indexOf("<span>Словари ABBYY Lingvo (Ru-It)</span>", 0);
		if(foundLingua == -1){
			System.out.println("no <span>Словари ABBYY Lingvo (Ru-It)</span>");
			return;
		}
		
		//I need a dictionary with different words => "Universal%"
		foundLingua = webPage.indexOf(tag_Universal, 0);
		// When "Universal%" is missing, foundLingua is -1; String.indexOf treats a negative start
		// as 0, so the next searches scan from the page start.
		if(foundLingua == -1)
			tag_Universal = "Essential%";
		
		int foundStart = webPage.indexOf(tag, foundLingua); //"<span class=\"translation\">"
		if(foundStart == -1){
			System.out.println("no tag: "+tag);
			return;
		}
		//***QUESTO ###DOVREBBE### ESSERE L'ARTICOLO DEL LEMMA DI RICERCA CORRETTO
		//<div class="Entry" lang="it"  data-url:="/ru/Search/Translate/FullLingvoArticle?dictionarySystemName=Universal%3BABBYY%20Lingvo%20X3%20(Ru-It)&amp;title=
		String searchString = "data-url=\"/ru/Search/Translate/FullLingvoArticle?dictionarySystemName="+tag_Universal+"20(Ru-It)&amp;title=";
		int lengthSearchString = searchString.length();
		int foundWord = webPage.indexOf(searchString, foundLingua);
		if(foundWord == -1){
			System.out.println("no searchString: "+searchString);
			return;
		}
		String endWord = "\">";
		int foundEnd = webPage.indexOf(endWord, foundWord+lengthSearchString);
		if(foundEnd == -1){
			System.out.println("no foundWord+lengthSearchString: "+foundWord+""+lengthSearchString);
			return;
		}
		// The title is percent-decoded before comparison, so the comparison is against the
		// readable headword.
		actualSearch = EncodingUtil.decodeURIComponent(webPage.substring(foundWord+lengthSearchString, foundEnd));
		System.out.println("*************************************************************");
		System.out.println("actualSearch: "+actualSearch+", lemma: "+lemma);
		System.out.println("*************************************************************");
		// A differing title, for instance a base form returned for an inflected query, sets
		// change.
		if(!actualSearch.equals(lemma)){
			change=true;
		}
		
		// Only the text between the first translation span and the next "</div>" is scanned.
		int foundEnd1 = webPage.indexOf("</div>", foundStart);
		if(foundEnd1 == -1)
			nextTranslation(webPage.substring(foundStart));
		else{
			nextTranslation(webPage.substring(foundStart, foundEnd1));
		}	
	}
	
	protected void nextTranslation(String page) {
		
		//http://www.lingvo-online.ru/ru/Translate/ru-it/вера
		
		int foundStart = page.indexOf("<span class=\"translation\">", 0);
		if(foundStart == -1){
			System.out.println("no tag: <span class=\"translation\">");
			return;
		}
		// The end tag is searched after the opening tag, so the slice never starts before it.
		int foundEnd = page.indexOf("</span></p>", foundStart+lengthTag);
		if(foundEnd ==-1){
			System.out.println("no tagEnd: </span></p>");
			return;
		}
		int foundParentesi = page.indexOf(parentesi, 0);
		String tranLine=page.substring(foundStart+lengthTag, foundEnd);
		if(foundParentesi != -1)
		{	
			System.out.println("è presente (<span");
			// After tag removal, the regex \(?\)? matches an optional "(" then an optional ")", so
			// every parenthesis is removed; "casa (abitazione)" becomes "casa abitazione".
			tranLine = eliminateTags(tranLine);
			//replace("\\(?\\)?", "") elimina tutte le parentesi
			tranLine = tranLine.replaceAll("\\(?\\)?", "");
			
			System.out.println("**************\n"+"After regEx\n"+tranLine+"\n!!!!!!!!!!!!!!!!!!");
			
			String temp[]= tranLine.split(",");
			for(String s : temp)
				listaTrad.add(s.trim());
		}
		else{
			System.out.println(page.substring(foundStart+lengthTag, foundEnd));
			String temp[] = page.substring(foundStart+lengthTag, foundEnd).split(",");
			for(String s : temp)
				listaTrad.add(s.trim());
		}
		// The walk stops once five or more terms are held, counting those from earlier rows.
		if(listaTrad.size()>4){
			System.out.println("Enough!");
			return;
		}
		// The next call starts past this span's end tag, so the remaining text shrinks each time.
		nextTranslation(page.substring(foundEnd + lengthTagEnd));
	}
}
