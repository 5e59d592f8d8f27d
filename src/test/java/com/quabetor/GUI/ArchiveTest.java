/*
 * Drives the archive items of the main window and the InsertLemmi window against an English
 * archive of four records. It first checks the prompt shown when no language is chosen. It then
 * checks the listing order, entering lemmas with duplicate, multi-lemma and verb cases, the
 * resulting records and file tail, and the statistics reset.
 */
package com.quabetor.GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;

import com.quabetor.grammatica.ListTuttiLemmi;

/** Viewing the archive, adding lemmas to it and resetting its statistics. */
class ArchiveTest {

	/**
	 * Reloads the archive from disk on each call, so the assertions below compare what the program
	 * actually wrote, in file order.
	 */
	static List<String> records() {
		List<String> l = new ArrayList<>();
		for (ListTuttiLemmi.InformazioniLemma i : new ListTuttiLemmi().listInfoLemmi)
			l.add(i.tipoLemma + " " + i.lemma + " " + i.Visual + "/" + i.Errori + "/" + i.PercErr);
		return l;
	}

	@Test
	void viewAddAndReset() throws Exception {
		// The percentages 88, 90, 33 and 20 give the listing a known order to check.
		Path file = Gui.archive(Gui.newHome(), "LemmiEng.txt", "1|12|10|88|house|casa;abitazione", "1|20|18|90|city|città",
				"2|30|10|33|to go|andare", "0|5|1|20|why|perché");
		Gui.start();
		MainWindows main = Gui.main();
		// With no language chosen, each item is expected to leave only the prompt label in the
		// main window.
		for (String item : List.of("Visualizza lemmi in Archivio", "Reset Statistiche")) {
			Gui.menu(main, item);
			assertTrue(Gui.find(main, JLabel.class, l -> "Select a language from Menu".equals(l.getText())) != null, item);
		}
		Gui.click(Gui.button(main, "Aggiungi dei nuovi lemmi"));
		assertTrue(Gui.find(main, JLabel.class, l -> "Select a language from Menu".equals(l.getText())) != null);
		Gui.menu(main, "Inglese");

		Gui.menu(main, "Visualizza lemmi in Archivio");
		// Waits for the archive view window, then takes the text of its only text pane.
		String list = Gui.find(Gui.waitFor(() -> Gui.showing(DisplayListLemmi.class, w -> true)), JTextPane.class, p -> true).getText();
		// The listing is expected in ascending error percentage: to go (33) before house (88)
		// before city (90).
		assertTrue(list.indexOf("to go") < list.indexOf("house") && list.indexOf("house") < list.indexOf("citt"), list);

		Gui.click(Gui.button(main, "Aggiungi dei nuovi lemmi"));
		InsertLemmi ins = Gui.waitFor(() -> Gui.showing(InsertLemmi.class, w -> true));
		assertFalse(main.isShowing());
		JTextField lemma = Gui.find(ins, JTextField.class, f -> true);
		JTextField trad = Gui.find(ins, JTextField.class, f -> f != lemma);
		JLabel tradHint = Gui.find(ins, JLabel.class, l -> l.getText().startsWith("Inserisci la traduzione"));

		Gui.type(lemma, "cat");
		// A lemma without a translation is not accepted: the text stays and the translation hint
		// turns bold.
		Gui.click(Gui.button(ins, "Prossimo Lemma"));
		assertTrue(tradHint.getFont().isBold());
		assertEquals("cat", lemma.getText());
		Gui.click(Gui.button(ins, "Reset Lemma"));
		assertFalse(tradHint.getFont().isBold());
		assertEquals("", lemma.getText());

		Gui.type(lemma, "house");
		Gui.type(trad, "casa");
		Gui.click(Gui.button(ins, "Nome"));
		Gui.click(Gui.button(ins, "Prossimo Lemma"));
		// house already exists, so a duplicate dialog appears, and answering No keeps it out of
		// the archive, as the count of 7 below confirms.
		assertTrue(Gui.answer("No").startsWith("Doppione"));

		// Two lemmas separated by a semicolon become two records, dog and hound, each with the
		// translation cane.
		Gui.type(lemma, "dog;hound");
		Gui.type(trad, "cane");
		Gui.click(Gui.button(ins, "Nome"));
		Gui.click(Gui.button(ins, "Prossimo Lemma"));
		assertEquals("", lemma.getText());
		Gui.type(lemma, "to run");
		Gui.type(trad, "correre;scappare");
		Gui.click(Gui.button(ins, "Verbo"));
		Gui.click(Gui.button(ins, "Salva e torna al Menu"));

		assertTrue(main.isShowing() && !ins.isDisplayable());
		// Four original records, plus dog, hound and to run.
		assertEquals("7", Gui.valueOf(main, "Numero vocaboli in archivio:"));
		assertEquals(List.of("1 house 12/10/88", "1 city 20/18/90", "2 to go 30/10/33", "0 why 5/1/20", "1 dog 12/10/88",
				"1 hound 12/10/88", "2 to run 12/10/88"), records());
		// Each record ends with lemma, translation count, the translations and a hash line,
		// followed by the next record's type, views, errors and percent.
		assertTrue(Files.readString(file).endsWith("\nhound\n1\ncane\n#\n2\n12\n10\n88\nto run\n2\ncorrere\nscappare\n#\n"));

		Gui.menu(main, "Reset Statistiche");
		assertTrue(Gui.find(main, JLabel.class, l -> "statistics correctly reset".equals(l.getText())) != null);
		// "why" had one-digit counts: the records after it move along with its longer lines
		assertEquals(List.of("1 house 12/10/88", "1 city 12/10/88", "2 to go 12/10/88", "0 why 12/10/88", "1 dog 12/10/88",
				"1 hound 12/10/88", "2 to run 12/10/88"), records());
	}
}
