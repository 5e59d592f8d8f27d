/*
 * Looks an Italian lemma up on lingvo-online's Italian–Russian page and fills listaTrad with
 * Russian terms. Any InternetSearch call goes to the inherited method, since this class overrides
 * only the lookup steps. searchLemma checks for the ABBYY Lingvo It-Ru heading and chooses the
 * Universal or Essential dictionary. It stores the matched headword in actualSearch, setting
 * change if that differs from the lemma. nextTranslation cleans each translation span, splits it
 * on commas and recurses until more than four terms are gathered.
 */
package QualaZa;

import java.io.IOException;
import java.net.MalformedURLException;

public class VocabolarioRussoITA extends VocabolarioWEB {
	
	private final String tag = "<span class=\"translation\">";
	private final String tagEnd = "</span></p>";
	private final int lengthTagEnd = tagEnd.length();
	private final String parentesi = "<span";
	private int lengthTag = tag.length();
	/**
	 * The switch to "Essential%" persists across later searches on the same instance.
	 */
	private String tag_Universal = "Universal%";
	
	public VocabolarioRussoITA(String lemma) throws MalformedURLException, IOException {
		super(lemma);
	}
	
	@Override
	protected void searchLemma(String lemma) throws MalformedURLException, IOException {
		String webPage = WebGetter.getWeb("http://www.lingvo-online.ru/ru/Translate/it-ru/"+EncodingUtil.encodeURIComponent(lemma));
		//***ABBYY Lingvo
		int foundLingua = webPage.indexOf("<span>Словари ABBYY Lingvo (It-Ru)</span>", 0);
		if(foundLingua == -1){
			return;
		}
		
		//I need a dictionary with different words => "Universal%"
		foundLingua = webPage.indexOf(tag_Universal, 0);
		// If "Universal%" is absent, foundLingua stays -1 and the following indexOf calls start at
		// 0.
		if(foundLingua == -1)
			tag_Universal="Essential%";
		
		int foundStart = webPage.indexOf(tag, foundLingua);
		if(foundStart == -1){
			return;
		}
		//***QUESTO ### DOVREBBE ### ESSERE L'ARTICOLO DEL LEMMA DI RICERCA CORRETTO
		//<div class="Entry" lang="it"  data-url:="/ru/Search/Translate/FullLingvoArticle?dictionarySystemName=Universal%3BABBYY%20Lingvo%20X3%20(It-Ru)&amp;title=ancora9219678688044585690">
		String searchString = "data-url=\"/ru/Search/Translate/FullLingvoArticle?dictionarySystemName="+tag_Universal+"20(It-Ru)&amp;title=";
		int lengthSearchString = searchString.length();
		int foundWord = webPage.indexOf(searchString, foundLingua);
		if(foundWord == -1){
			return;
		}
		String endWord = "\">";
		int foundEnd = webPage.indexOf(endWord, foundWord+lengthSearchString);
		if(foundEnd == -1){
			return;
		}
		// The decoded title is compared with the lemma as typed, so any difference in spelling or
		// form sets change.
		actualSearch = EncodingUtil.decodeURIComponent(webPage.substring(foundWord+lengthSearchString, foundEnd));
		System.out.println("*************************************************************");
		System.out.println("actualSearch: "+actualSearch+", lemma: "+lemma);
		System.out.println("*************************************************************");
		if(!actualSearch.equals(lemma)){
			change=true;
		}
		
		
		// The translation walk is limited to the text before the first "</div>" after the first
		// span.
		int foundEnd1 = webPage.indexOf("</div>", foundStart);
		if(foundEnd1 == -1)
			nextTranslation(webPage.substring(foundStart));
		else{
			nextTranslation(webPage.substring(foundStart, foundEnd1));
		}	
	}
	
	protected void nextTranslation(String page) {
		int foundStart = page.indexOf("<span class=\"translation\">", 0);
		if(foundStart == -1){
			return;
		}
		int foundEnd = page.indexOf("</span></p>", foundStart+lengthTag);
		if(foundEnd ==-1){
			return;
		}
		int foundParentesi = page.indexOf(parentesi, 0);
		String tranLine=page.substring(foundStart+lengthTag, foundEnd);
		System.out.println("tranLine: "+tranLine);
		if(foundParentesi != -1)
		{	
			System.out.println("è presente (<span");
			// Spans are removed and parentheses adjusted before the remaining tags are stripped.
			// The regex after eliminateTags then deletes every "(" and ")".
			tranLine = eliminateSpan(tranLine);
			tranLine = upfirstParenthesis(tranLine);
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
			// Items that are exactly one space are dropped: "a, ,b" gives "a" and "b". An empty
			// item still adds an empty string.
			String temp[] = page.substring(foundStart+lengthTag, foundEnd).split(",");
			for(String s : temp)
				if(!s.equals(" "))
					listaTrad.add(s.trim());
		}
		// The walk stops at five or more collected terms.
		if(listaTrad.size()>4)
			return;
		// Recursion resumes after this span's "</span></p>", on a strictly shorter string.
		nextTranslation(page.substring(foundEnd + lengthTagEnd));
	}
}
