/*
 * Holds a language code and a translation direction as public ints, and turns the language code
 * into button labels and a display name. The static strings are per-language file names and are
 * not changeable constants.
 */
package com.quabetor.grammatica;

public class Lingua {

	public static String lemmiEng = "LemmiEng.txt";
	public static String lemmiGer = "LemmiGer.txt";
	public static String lemmiRus = "LemmiRus.txt";

	public static final int NO_LINGUA = 0;
	public static final int TEDESCO = 1;
	public static final int INGLESE = 2;
	public static final int RUSSO = 3;

	public static final int NO_DIREZIONE = 0;
	public static final int ITA_LINGUA = 1;
	public static final int LINGUA_ITA = 2;

	/**
	 * Both label arrays are indexed by the language code, so entry 0 is the NO_LINGUA placeholder
	 * and the order must stay TEDESCO, INGLESE, RUSSO.
	 */
	public static final String STRING_ITA_LINGUA[] = { "Ita->...", "Ita->Ted",
			"Ita->Eng", "Ita->Rus" };
	public static final String STRING_LINGUA_ITA[] = { "...->Ita", "Ted->Ita",
			"Eng->Ita", "Rus->Ita" };

	public int lingua;
	public int direzione;

	public Lingua(int _lingua, int _direzione) {
		lingua = _lingua;
		direzione = _direzione;
	}

	public Lingua() {
		lingua = NO_LINGUA;
		direzione = NO_DIREZIONE;
	}

	public void setDirezione(int _direzione) {
		direzione = _direzione;
	}

	/**
	 * Ignores direzione. Works only for lingua 0 to 3; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String buttonTextItaLingua() {
		return STRING_ITA_LINGUA[lingua];
	};

	public String buttonTextLinguaIta() {
		return STRING_LINGUA_ITA[lingua];
	};

	public void setLingua(int _lingua) {
		lingua = _lingua;
	}

	/**
	 * NO_LINGUA and unknown codes both give "error".
	 */
	public static String linguaToString(int lingua) {
		switch (lingua) {
		case TEDESCO:
			return "Tedesco";
		case INGLESE:
			return "Inglese";
		case RUSSO:
			return "Russo";
		default:
			return "error";
		}
	}

}
