/*
 * Runs in a fixed order on one program instance started once, with six English lemmas all at
 * 12/10/88 and six German ones at distinct percentages. Each test depends on what the earlier ones
 * left behind: the language, direction, session size and exercise type chosen in the main window,
 * and the statistics that the second test saves. Exercise windows are opened through begin and
 * closed with closeWithX or by saving, so the main window is showing again for the next step.
 */
package com.quabetor.GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.quabetor.grammatica.Lemma;
import com.quabetor.grammatica.ListTuttiLemmi;

/** Exercise options and both exercise directions, started from MainWindows. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ExerciseTest {

	/**
	 * Shared by all ordered tests, because the program is started only once.
	 */
	static MainWindows main;

	@BeforeAll
	static void start() throws Exception {
		Path home = Gui.newHome();
		// Equal statistics everywhere, so only the exercise type decides which English lemmas are
		// picked.
		Gui.archive(home, "LemmiEng.txt", "1|12|10|88|table|tavolo", "1|12|10|88|house|casa;abitazione",
				"1|12|10|88|city|città", "2|12|10|88|to drink|bere", "0|12|10|88|why|perché", "1|12|10|88|book|libro");
		// German percentages 90, 20, 25, 50, 80 and 60 give the percentage type a clear order.
		Gui.archive(home, "LemmiGer.txt", "1|20|18|90|Stadt|città", "1|20|4|20|Kaffee|caffè", "1|20|5|25|Haus|casa",
				"2|20|10|50|gehen|andare", "1|20|16|80|Buch|libro", "0|20|12|60|warum|perché");
		Gui.start();
		main = Gui.main();
	}

	/**
	 * Language and direction must already be set, or no exercise window opens and waitFor times
	 * out.
	 */
	static TraduzioneSemplice begin() throws Exception {
		Gui.click(Gui.button(main, "Inizia con gli Esercizi"));
		return Gui.waitFor(() -> Gui.showing(TraduzioneSemplice.class, w -> true));
	}

	static List<String> lemmas(TraduzioneSemplice ex) {
		List<String> l = new ArrayList<>();
		for (Lemma x : ex.listLemma)
			l.add(x.displayLemma());
		return l;
	}

	/**
	 * Dispatches the closing event on the event thread, as the title-bar X does, and expects the
	 * main window to be back.
	 */
	static void closeWithX(TraduzioneSemplice ex) throws Exception {
		SwingUtilities.invokeAndWait(() -> ex.dispatchEvent(new WindowEvent(ex, WindowEvent.WINDOW_CLOSING)));
		assertTrue(main.isShowing());
	}

	@Test
	@Order(1)
	void noLanguageThenNoDirectionOpensNothing() throws Exception {
		Gui.click(Gui.button(main, "Inizia con gli Esercizi"));
		assertTrue(Gui.find(main, JLabel.class, l -> "Select a language from the Menu".equals(l.getText())) != null);
		Gui.menu(main, "Inglese");
		Gui.click(Gui.button(main, "Inizia con gli Esercizi"));
		// With a language chosen but no direction, a different prompt appears and still no
		// exercise window opens.
		assertTrue(Gui.find(main, JLabel.class, l -> "Select a direction of translatation".equals(l.getText())) != null);
		assertNull(Gui.showing(TraduzioneSemplice.class, w -> true));
	}

	@Test
	@Order(2)
	void foreignToItalianGradesAndSavesTheStatistics() throws Exception {
		assertEquals("1 (ultimi)", Gui.valueOf(main, "Tipo Esercizio:"));
		Gui.menu(main, "5 lemmi");
		Gui.click(Gui.button(main, "Eng->Ita"));
		TraduzioneSemplice ex = begin();
		// The default type takes the last five records, newest first; table, the first record in
		// the file, is left out.
		assertEquals(List.of("book", "why", "to drink", "city", "house"), lemmas(ex));
		// perche lacks the accent and is near; acqua; bere is correct because one of its parts
		// matches.
		Map<String, String[]> answers = Map.of("book", new String[] { "libro", "CORRETTA" }, "why",
				new String[] { "perche", "QUASI CORRETTA" }, "to drink", new String[] { "acqua; bere", "CORRETTA" }, "city",
				new String[] { "città", "CORRETTA" }, "house", new String[] { "tavolo", "ERRATA" });
		for (int i = 0; i < 5; i++) {
			// The answer is chosen by the lemma on screen, so the loop does not rely on the
			// display order.
			String[] a = answers.get(ex.lemmaLabel.getText());
			Gui.type(ex.traduzioneEdit, a[0]);
			Gui.click(Gui.button(ex, "Correggi"));
			assertTrue(ex.correzione_comunication.getText().contains("TRADUZIONE " + a[1] + " "), ex.lemmaLabel.getText());
			if (ex.lemmaLabel.getText().equals("city"))
				assertEquals("city: città; (nome)", ex.soluzione.getText());
			if (a[1].equals("ERRATA"))
				Gui.click(Gui.button(ex, "Corretto"));
			Gui.click(Gui.button(ex, "Continua"));
		}
		Gui.click(Gui.button(ex, "Esci e Salva"));
		assertTrue(main.isShowing() && !ex.isDisplayable());
		// 13 views, 10 errors: 76%; the wrong answer taken back by "Corretto": 14 views, 10 errors, 71%
		for (ListTuttiLemmi.InformazioniLemma l : new ListTuttiLemmi().listInfoLemmi) {
			// Percentages are truncated: 10/13 is 76.9%, so 76, and 10/14 is 71.4%, so 71; the
			// near-correct why counts as no error.
			int[] expected = l.lemma.equals("table") ? new int[] { 12, 10, 88 }
					: l.lemma.equals("house") ? new int[] { 14, 10, 71 } : new int[] { 13, 10, 76 };
			assertEquals(List.of(expected[0], expected[1], expected[2]), List.of(l.Visual, l.Errori, l.PercErr), l.lemma);
		}
		// the main window reads them again: house, now the lowest, comes first and table, the highest, last
		Gui.menu(main, "Visualizza lemmi in Archivio");
		DisplayListLemmi view = Gui.waitFor(() -> Gui.showing(DisplayListLemmi.class, w -> true));
		String list = Gui.find(view, JTextPane.class, p -> true).getText();
		assertTrue(list.indexOf("house") < list.indexOf("city") && list.indexOf("book") < list.indexOf("table"), list);
		view.dispose();
	}

	@Test
	@Order(3)
	void italianToForeignShowsATranslationAndGradesTheLemma() throws Exception {
		Gui.menu(main, "Casuali");
		Gui.click(Gui.button(main, "Ita->Eng"));
		TraduzioneSemplice ex = begin();
		// The Italian-to-foreign direction opens the TraduzioneSempliceItaL subclass.
		assertTrue(ex instanceof TraduzioneSempliceItaL);
		// The current lemma comes from the window's own list, since the random order cannot be
		// predicted.
		Lemma lemma = ex.listLemma.get(ex.num_lemma);
		List<String> translations = new ArrayList<>();
		for (int i = 0; i < lemma.n_traduzioni; i++)
			translations.add(Lemma.toUTF8(lemma.displayTraduzione(i)));
		// The label shows one of the lemma's translations, compared after Lemma.toUTF8.
		assertTrue(translations.contains(ex.lemmaLabel.getText()), ex.lemmaLabel.getText());
		// Answering with the foreign lemma itself must be graded correct.
		Gui.type(ex.traduzioneEdit, lemma.displayLemma());
		Gui.click(Gui.button(ex, "Correggi"));
		assertTrue(ex.correzione_comunication.getText().contains("TRADUZIONE CORRETTA"));
		// After Aggiungi sinonimi the label is expected to hold every translation.
		Gui.click(Gui.button(ex, "Aggiungi sinonimi"));
		for (String t : translations)
			assertTrue(ex.lemmaLabel.getText().contains(t), t);
		closeWithX(ex);
	}

	@Test
	@Order(4)
	void eachTypePicksTheLemmasItNames() throws Exception {
		Gui.menu(main, "Tedesco");
		Gui.click(Gui.button(main, "Ted->Ita"));
		Gui.menu(main, "Percentuale Errori");
		assertEquals("0 (Percentuale)", Gui.valueOf(main, "Tipo Esercizio:"));
		Gui.menu(main, "Random Number lemmi");
		// The text after the 19-character caption is the random session size, expected between 5
		// and 54.
		int n = Integer.parseInt(Gui.find(main, JLabel.class, l -> String.valueOf(l.getText()).startsWith("Lemmi per sessione:")).getText().substring(19));
		assertTrue(n >= 5 && n <= 54, "" + n);
		Gui.menu(main, "Casuali");
		TraduzioneSemplice ex = begin();
		// The session holds n lemmas even though the archive has six, so repeats are allowed; only
		// membership in the German archive is checked.
		assertEquals(n, ex.listLemma.size());
		assertTrue(List.of("Stadt", "Kaffee", "Haus", "gehen", "Buch", "warum").containsAll(lemmas(ex)));
		closeWithX(ex);

		Gui.menu(main, "Percentuale Errori");
		Gui.menu(main, "5 lemmi");
		Gui.menu(main, "Ultimi lemmi inseriti");
		// Opening the archive view between choosing the type and starting must leave the chosen
		// type in force.
		Gui.menu(main, "Visualizza lemmi in Archivio");
		ex = begin();
		// The last five records, newest first; Stadt, the first record, is left out.
		assertEquals(List.of("warum", "Buch", "gehen", "Haus", "Kaffee"), lemmas(ex));
		closeWithX(ex);

		Gui.menu(main, "Percentuale Errori");
		ex = begin();
		// Highest error percentage first: Stadt 90, Buch 80, warum 60, gehen 50, Haus 25; Kaffee
		// at 20 is left out.
		assertEquals(List.of("Stadt", "Buch", "warum", "gehen", "Haus"), lemmas(ex));
		closeWithX(ex);
	}
}
