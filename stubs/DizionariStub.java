/*
 * Stand-in for the three dictionary web sites (www.dizionario-tedesco.com, www.wordreference.com,
 * www.lingvo-online.ru), for running VokabelTrainer where they can't be reached. It is an HTTP proxy
 * for the program: start it with `java stubs/DizionariStub.java PORT`, then the program with
 * `-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT`. It looks the word of each request up in its
 * own small word table and renders a page with the markers that the program's parsers read.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DizionariStub {

	/** Language, headword (German nouns with their gender), Italian senses split by ';', words by ','. */
	static final String[][] WORDS = {
			{ "de", "Haus n", "casa, abitazione; edificio" },
			{ "de", "Heim n", "casa" },
			{ "de", "Stadt f", "città" },
			{ "de", "Bank f", "banca" },
			{ "de", "Bank f", "panchina" },
			{ "de", "gehen", "andare" },
			{ "de", "Brücke f", "ponte" },
			{ "en", "house", "casa, abitazione; edificio" },
			{ "en", "home", "casa" },
			{ "en", "city", "città" },
			{ "ru", "дом", "casa, abitazione; edificio" },
			{ "ru", "город", "città" },
			{ "ru", "идти", "andare" } };

	/** The headword without its gender. */
	static String head(String[] w) {
		return w[1].replaceAll(" [mfn]$", "");
	}

	static String[] senses(String[] w) {
		return w[2].split("; ");
	}

	/** The entries of language lang whose headword is word. */
	static List<String[]> entries(String lang, String word) {
		List<String[]> l = new ArrayList<>();
		for (String[] w : WORDS)
			if (w[0].equals(lang) && head(w).equalsIgnoreCase(word))
				l.add(w);
		return l;
	}

	/** The headwords of language lang that list the Italian word among their translations. */
	static List<String[]> reverse(String lang, String italian) {
		List<String[]> l = new ArrayList<>();
		for (String[] w : WORDS)
			if (w[0].equals(lang) && List.of(w[2].split("[;,] ")).contains(italian))
				l.add(w);
		return l;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", DizionariStub::answer);
		server.start();
		System.out.println("DizionariStub listening on port " + args[0]);
	}

	static void answer(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = String.valueOf(uri.getHost()), path = uri.getPath();
		String page = null;
		if (host.endsWith("wordreference.com") && path.matches("/(enit|iten)/.+"))
			page = wordreference(path.startsWith("/enit/"), path.substring(6));
		else if (host.endsWith("lingvo-online.ru") && path.matches("/ru/Translate/(ru-it|it-ru)/.+"))
			page = lingvo(path.substring(14, 19), path.substring(20));
		else if (host.endsWith("dizionario-tedesco.com") && uri.getQuery() != null)
			page = dizionarioTedesco(uri.getQuery());
		byte[] body = (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(page == null ? 404 : 200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** English-Italian page (/enit/) or Italian-English page (/iten/): a row per line. */
	static String wordreference(boolean enit, String word) {
		StringBuilder rows = new StringBuilder();
		if (enit) {
			for (String[] w : entries("en", word))
				for (String sense : senses(w))
					rows.append(row(word, sense));
		} else {
			for (String[] w : reverse("en", word))
				rows.append(row(word, head(w)));
		}
		return "<html><body><div id=\"articleWRD\"><table class='WRD'><tr class='langHeader'><td class='FrWrd'>"
				+ (enit ? "English" : "Italiano") + "</td><td class='ToWrd'>" + (enit ? "Italiano" : "English") + "</td></tr>"
				+ rows + "</table></div><div id=\"article\"></div></body></html>";
	}

	static String row(String from, String to) {
		return "<tr><td class='FrWrd' ><strong>" + from + "</strong></td><td class='ToWrd' >" + to + "</td></tr>";
	}

	/** Lingvo article, ru-it or it-ru: a span per sense; a word it lacks gives the page without an article. */
	static String lingvo(String dir, String word) {
		List<String> lines = new ArrayList<>();
		if (dir.equals("ru-it")) {
			for (String[] w : entries("ru", word))
				lines.addAll(List.of(senses(w)));
		} else {
			for (String[] w : reverse("ru", word))
				lines.add(head(w));
		}
		String dict = "Universal%20(" + (dir.equals("ru-it") ? "Ru-It" : "It-Ru") + ")";
		StringBuilder page = new StringBuilder("<html><body><span>Словари ABBYY Lingvo ("
				+ (dir.equals("ru-it") ? "Ru-It" : "It-Ru") + ")</span><a href=\"/ru/Dictionary/" + dict + "\">Universal</a>");
		if (!lines.isEmpty()) {
			page.append("<div class=\"Entry\" lang=\"it\" data-url=\"/ru/Search/Translate/FullLingvoArticle?dictionarySystemName=")
					.append(dict).append("&amp;title=")
					.append(URLEncoder.encode(word, StandardCharsets.UTF_8).replace("+", "%20")).append("\">");
			for (String line : lines)
				page.append("<p><span class=\"translation\">").append(line).append("</span></p>");
			page.append("</div>");
		}
		return page.append("</body></html>").toString();
	}

	/**
	 * lemma=WORD: the German entry and the Italian one, or the list of results where the German
	 * headword stands more than once; id=DWORDn / id=IWORDn: the n-th German or Italian entry.
	 */
	static String dizionarioTedesco(String query) {
		StringBuilder page = new StringBuilder("<html><body>");
		if (query.startsWith("lemma=")) {
			String word = query.substring(6);
			List<String[]> de = entries("de", word);
			if (de.size() > 1) {
				page.append("<p>La ricerca di <b>").append(word).append("</b> ha prodotto <b>").append(de.size())
						.append("</b> risultati:</p>");
				for (int i = 1; i <= de.size(); i++)
					page.append("<a href=\"?id=D").append(word.toUpperCase()).append(i).append("\">").append(word).append("</a><br>");
			} else {
				for (String[] w : de)
					page.append(entry("de", head(w), List.of(senses(w))));
				page.append(italianEntry(word));
			}
		} else if (query.matches("id=[DI].+\\d+")) {
			String word = query.substring(4).replaceAll("\\d+$", "");
			int n = Integer.parseInt(query.substring(4 + word.length()));
			if (query.charAt(3) == 'D' && n <= entries("de", word).size()) {
				String[] w = entries("de", word).get(n - 1);
				page.append(entry("de", head(w), List.of(senses(w))));
			} else if (n == 1)
				page.append(italianEntry(word.toLowerCase()));
		}
		return page.append("</body></html>").toString();
	}

	/** The Italian entry: each German headword that lists the word is a sense, nouns with their gender in a span. */
	static String italianEntry(String word) {
		List<String> senses = new ArrayList<>();
		for (String[] w : reverse("de", word))
			senses.add("<span style=\"color:#666666;\"></span>" + w[1].replaceAll(" ([mfn])$", " <span style=\"color:#c000000;\">$1</span>"));
		return senses.isEmpty() ? "" : entry("it", word, senses);
	}

	/** One entry: numbered when it has several senses, plain when one. */
	static String entry(String lang, String head, List<String> senses) {
		StringBuilder e = new StringBuilder("<p><img src=\"" + lang + ".gif\" alt=\"" + lang + "\"> <span class=\"lemma\">"
				+ entities(head) + "</span><br><br>");
		for (int i = 0; i < senses.size(); i++)
			e.append(senses.size() > 1 ? "<span class=\"h\">" + (i + 1) + ".</span> " : "").append(entities(senses.get(i)))
					.append(".<br><br>");
		return e.append("<hr size=\"1\"></p>").toString();
	}

	/** Letters outside ASCII as HTML entities: the Italian accented vowels by name, the others by number. */
	static String entities(String s) {
		StringBuilder out = new StringBuilder();
		for (char c : s.toCharArray()) {
			int named = "àèéìòù".indexOf(c);
			if (named >= 0)
				out.append('&').append("aeeiou".charAt(named)).append(named == 2 ? "acute;" : "grave;");
			else if (c > 127)
				out.append("&#").append((int) c).append(';');
			else
				out.append(c);
		}
		return out.toString();
	}
}
