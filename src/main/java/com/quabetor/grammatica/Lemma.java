package com.quabetor.grammatica;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Lemma {

	public static final int NO_TIPO_LEMMA = -1;
	public static final int LEMMA = 0;
	public static final int NOME = 1;
	public static final int VERBO = 2;
	public static final int AVVERBIO = 3;
	public static final int ESPRESSIONE = 4;
	public static final int AGGETTIVO = 5;
	public static final int CONGIUNZIONE = 6;
	public static final String NO_LEMMA = "noLemma";
	public static final String NO_TRADUZIONI = "noTraduzioni";
	public static final int NO_TRAD_NUM = 0;

	public static final int TRADUZIONE_ERRATA = 0;
	public static final int TRADUZIONE_CORRETTA = 1;
	public static final int TRADUZIONE_QUASICORRETTA = 2;
	protected static final int RESET_ERROR = 10;
	protected static final int RESET_VISUAL = 12;
	protected static final int RESET_PERC = 88;

	protected static final int MAX_VISUAL = 99;

	protected String lemma;
	protected List<String> traduzioni = new ArrayList<String>();
	protected int visualizzazioni;
	protected int error;
	protected int percentuale_errori;
	protected int indiceTuttiLemmi;
	public int n_traduzioni;
	protected int tipoTuttiLemmi;
	protected long posFile;

	// Reinterpreta come UTF-8 una stringa letta byte per byte (ISO-8859-1)
	public static String toUTF8(String s) {
		String encoded_UTF8 = "";
		try {
			encoded_UTF8 = new String(s.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encoded_UTF8;
	}

	public Lemma() {
		lemma = NO_LEMMA;
		// Zero count hides the placeholder, so displayTraduzione returns NO_TRADUZIONI for every
		// index.
		n_traduzioni = NO_TRAD_NUM;
		tipoTuttiLemmi = LEMMA;
		traduzioni.add(NO_TRADUZIONI);
		indiceTuttiLemmi = 0;
	}

	public Lemma(String lemma_) {
		lemma = lemma_;
		tipoTuttiLemmi = LEMMA;
	}

	public Lemma(String lemma_, List<String> traduzioni_) {
		lemma = lemma_;
		tipoTuttiLemmi = LEMMA;

		for (int i = 0; i < traduzioni_.size(); i++) {
			traduzioni.add(traduzioni_.get(i));
		}

		n_traduzioni = traduzioni.size();

		error = RESET_ERROR;
		visualizzazioni = RESET_VISUAL;
		percentuale_errori = RESET_PERC;
		System.out.println("lemma = " + lemma);
		System.out.println("traduzioni = " + traduzioni);
		System.out.println("n_traduzioni = " + n_traduzioni);
	}

	public Lemma(String lemma_, String traduzioni_) {
		lemma = lemma_;
		tipoTuttiLemmi = LEMMA;

		// String.split drops trailing empty pieces, and this constructor keeps spaces around each
		// translation.
		String[] tradTemp = traduzioni_.split(";");
		for (String s : tradTemp) {
			traduzioni.add(s);
		}

		n_traduzioni = traduzioni.size();

		error = RESET_ERROR;
		visualizzazioni = RESET_VISUAL;
		percentuale_errori = RESET_PERC;
		System.out.println("lemma = " + lemma);
		System.out.println("traduzioni = " + traduzioni);
		System.out.println("n_traduzioni = " + n_traduzioni);
	}

	public Lemma(String lemma_, String traduzioni_, int tipo, int indice) {
		lemma = lemma_;
		indiceTuttiLemmi = indice;
		tipoTuttiLemmi = tipo;

		String[] tradTemp = traduzioni_.split(";");
		for (String s : tradTemp) {
			traduzioni.add(s.trim());
		}

		n_traduzioni = traduzioni.size();

		error = RESET_ERROR;
		visualizzazioni = RESET_VISUAL;
		percentuale_errori = RESET_PERC;
		System.out.println("lemma = " + lemma);
		System.out.println("traduzioni = " + traduzioni);
		System.out.println("n_traduzioni = " + n_traduzioni);
	}

	public String displayLemma() {
		return toUTF8(lemma);
	}

	public String displayTraduzione(int i) {
		// Bounded by n_traduzioni, not by the list size.
		if ((i >= 0) && (i < n_traduzioni)) {
			return traduzioni.get(i);
		} else {
			return NO_TRADUZIONI;
		}
	}

	public String displayLemmaVocabolario() {
		String lemmaVocabolario = lemma + ": ";
		for (String s : traduzioni) {
			lemmaVocabolario += (s + ";");
		}
		lemmaVocabolario += (" (" + this.tipoLemmaToString() + ")");

		return toUTF8(lemmaVocabolario);

	}

	public String displayLemmaVocabolarioHTML() {
		String lemmaVocabolario = "<b>" + lemma + "</b>: ";
		for (String s : traduzioni) {
			lemmaVocabolario += (s + ";");
		}
		lemmaVocabolario += ("<br><em>(" + this.tipoLemmaToString()
				+ ", percenuale errori: " + this.percentuale_errori + "%)</em>");

		return toUTF8(lemmaVocabolario);

	}

	public int checkTraduzione(String trad) {
		int quasi = 0;
		double coefficient;
		if (trad.equals(" ") || trad.equals("")) {
			return TRADUZIONE_ERRATA;
		}
		// Exact or case-insensitive equality, or Dice above 0.95, returns correct at once. Near
		// hits only count, so a later translation can still be correct. Each translation is
		// compared in decoded form, as checkLemma does.
		for (String s : traduzioni) {
			s = toUTF8(s);
			if (s.equals(trad))
				return TRADUZIONE_CORRETTA;
			if (s.toUpperCase().equals(trad.toUpperCase()))
				return TRADUZIONE_CORRETTA;
			coefficient = diceCoefficientOptimized(s, trad);
			if (coefficient > 0.95)
				return TRADUZIONE_CORRETTA;
			// Containment either way counts as near, so a one-letter answer inside any translation
			// scores quasi-correct.
			if ((coefficient > 0.75) || ((s.indexOf(trad) != -1) || (trad.indexOf(s) != -1))) {
				quasi++;
			}
		}
		if (quasi > 0)
			return TRADUZIONE_QUASICORRETTA;
		return TRADUZIONE_ERRATA;
	}

	public int checkLemma(String lem) {
		// Compared in decoded form, the same text displayLemma shows.
		String l = toUTF8(lemma);
		double coefficient;
		System.out.println("lemma = " + l + ", lem = " + lem);
		if (lem.equals(" ") || lem.equals("")) {
			return TRADUZIONE_ERRATA;
		}
		if (l.equals(lem))
			return TRADUZIONE_CORRETTA;
		if (l.toUpperCase().equals(lem.toUpperCase()))
			return TRADUZIONE_CORRETTA;

		coefficient = diceCoefficientOptimized(l, lem);
		System.out.println("coefficient = " + coefficient);

		if (coefficient > 0.95)
			return TRADUZIONE_CORRETTA;
		if ((coefficient > 0.75) || ((l.indexOf(lem) != -1) || (lem.indexOf(l) != -1))) {
			return TRADUZIONE_QUASICORRETTA;
		}
		return TRADUZIONE_ERRATA;
	}

	public String tipoLemmaToString() {
		switch (tipoTuttiLemmi) {
		case LEMMA:
			return "lemma";
		case NOME:
			return "nome";
		case VERBO:
			return "verbo";
		case AVVERBIO:
			return "avverbio";
		case AGGETTIVO:
			return "aggettivo";
		// ESPRESSIONE and CONGIUNZIONE also print as "lemma".
		default:
			return "lemma";
		}
	}

	/**
	 * Appends one record: tipo, views, errors, percentage, lemma, translation count, translations,
	 * then "#". Returns 0 on success. posFile is set only on success.
	 */
	public int saveLemmaFile(File file, long position) {

		String separator = System.getProperty("line.separator");

		try (Writer fw = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"))) {
			fw.write(tipoTuttiLemmi + separator);
			fw.write(visualizzazioni + separator);
			fw.write(error + separator);
			fw.write(percentuale_errori + separator);
			fw.write(lemma + separator);
			fw.write(traduzioni.size() + separator);

			for (int i = 0; i != traduzioni.size(); i++) {
				fw.write(traduzioni.get(i) + separator);
			}

			fw.write("#" + separator);

			fw.flush();

		} catch (IOException ex) {
			ex.printStackTrace();
			return 1;
		}
		posFile = position;

		return 0;
	}

	public void readFromFile(long pos, RandomAccessFile f, int indeX) {

		indiceTuttiLemmi = indeX;

		try {

			f.seek(pos);
			posFile = pos;

			// RandomAccessFile.readLine turns each byte into one char, so UTF-8 text arrives as
			// Latin-1 chars. The display methods undo this with toUTF8.
			tipoTuttiLemmi = Integer.parseInt(f.readLine());
			visualizzazioni = Integer.parseInt(f.readLine());
			error = Integer.parseInt(f.readLine());
			percentuale_errori = Integer.parseInt(f.readLine());
			// Order must match saveLemmaFile field by field. The closing "#" line is not read.
			lemma = f.readLine().trim();
			n_traduzioni = Integer.parseInt(f.readLine());
			traduzioni.clear();

			for (int i = 0; i != n_traduzioni; i++) {
				traduzioni.add(f.readLine().trim());
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void updateErrors(boolean error_) {
		visualizzazioni++;

		if (error_) {
			System.out.println("+1 errore");
			error++;
		}
	}

	public void noErrors() {

		visualizzazioni++;

		// Can drop below zero; the percentage is still clamped to at least 10.
		error--;
	}

	public void calcoloPercentuale(RandomAccessFile f) {

		int perc;

		if (visualizzazioni == 0)
			visualizzazioni = RESET_VISUAL;

		// Integer percentage clamped to 10..99. For example, error 5 over 20 views gives 25. Zero
		// views are replaced by 12 first, so the division never sees zero.
		perc = Math.max(RESET_ERROR, Math.min(MAX_VISUAL, error * 100 / visualizzazioni));

		// Ridimensiona i contatori mantenendo la percentuale calcolata
		if (visualizzazioni >= 100) {
			// Scales the counters down while keeping about the same ratio. For example, perc 25
			// gives 1000/25 = 40 views with error 10, which is 25%. Views are kept at most
			// MAX_VISUAL, so they stay two digits wide like the line they replace.
			visualizzazioni = Math.min(MAX_VISUAL, RESET_ERROR * 100 / perc);
			error = RESET_ERROR;
		}

		percentuale_errori = perc;
		System.out.println("lemma: = " + this.displayLemma());

		String separator = System.getProperty("line.separator");

		try {
			// Rewrites in place the first four lines of the record written by saveLemmaFile, in
			// the same order and each as wide as before, so the lemma and translations after them
			// stay where they are.
			f.seek(posFile);
			writeCount(f, tipoTuttiLemmi, separator);
			writeCount(f, visualizzazioni, separator);
			writeCount(f, error, separator);
			writeCount(f, percentuale_errori, separator);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/** Writes n over the line at the file pointer, padded with leading zeros to that line's width. */
	private static void writeCount(RandomAccessFile f, int n, String separator) throws IOException {
		long pos = f.getFilePointer();
		int width = f.readLine().length();
		f.seek(pos);
		f.write(StandardCharsets.UTF_8.encode(String.format("%0" + width + "d", n) + separator).array());
	}

	/**
	 * Dice similarity on character bigrams: twice the shared bigrams over the total bigrams. For
	 * example, "night" and "nacht" share only "ht", giving 2/(4+4) = 0.25. Strings shorter than 2
	 * characters score 0.
	 */
	public static double diceCoefficientOptimized(String s, String t) {
		// Verifica dei parametri di input
		if (s == null || t == null)
			return 0;

		// Se è lo stesso oggetto
		if (s == t)
			return 1;

		// Verifica che entrambi siano più lunghi di 1 carattere
		if (s.length() < 2 || t.length() < 2)
			return 0;

		// Dice coefficient è semplicemente:
		// 2 (numero di coppie di caratteri comuni) / (number of bigrams in
		// string 1 + number of bigrams in string 2)

		// Quindi, invece di trovare l'intersezione di set di coppie di
		// caratteri,
		// algoritmo di ritorno 2 (numero di coppie di caratteri comuni) / (nr di
		// n-grammi nella stringa 1 + nr di n-grammi nella stringa 2)

		// Crea gli n-grammi della prima stringa
		int n1 = s.length() - 1;
		// Each int packs one bigram: the first char goes in the high 16 bits and the second in the
		// low 16 bits. For example, "abc" yields ab and bc.
		int[] sPairs = new int[n1];
		for (int i = 0; i <= n1; i++)
			if (i == 0)
				sPairs[i] = s.charAt(i) << 0x10;
			else if (i == n1)
				sPairs[i - 1] |= s.charAt(i);
			else
				sPairs[i] = (sPairs[i - 1] |= s.charAt(i)) << 0x10;

		// Crea gli n-grammi della seconda stringa
		int n2 = t.length() - 1;
		int[] tPairs = new int[n2];
		for (int i = 0; i <= n2; i++)
			if (i == 0)
				tPairs[i] = t.charAt(i) << 0x10;
			else if (i == n2)
				tPairs[i - 1] |= t.charAt(i);
			else
				tPairs[i] = (tPairs[i - 1] |= t.charAt(i)) << 0x10;

		// ordina gli array n-grammi
		Arrays.sort(sPairs);
		Arrays.sort(tPairs);

		// Conta il numero di corrispondenze
		int matches = 0, i = 0, j = 0;
		// Merge walk over the sorted arrays. Each pair is used at most once, so a repeated bigram
		// matches only as often as it occurs in both strings.
		while (i < n1 && j < n2)
			if (sPairs[i] == tPairs[j]) {
				matches += 2;
				i++;
				j++;
			} else if (sPairs[i] < tPairs[j])
				i++;
			else
				j++;

		return (double) matches / (n1 + n2);
	}

}
