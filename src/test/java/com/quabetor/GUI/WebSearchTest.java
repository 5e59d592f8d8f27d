/*
 * Starts stubs/DizionariStub.java as a separate Java process on a free port and makes it the HTTP
 * proxy, so the program's page fetches reach it. One program instance is shared, and open replaces
 * the InsertLemmi window for each language. search types a word, presses one look-up button and
 * answers the first dialog; assertFound then checks how the two fields were filled.
 */
package com.quabetor.GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The web look-ups of InsertLemmi, through the stand-in dictionary server of stubs/. */
class WebSearchTest {

	static Process stub;
	static MainWindows main;
	static InsertLemmi ins;
	static JTextField lemma, trad;

	@BeforeAll
	static void start() throws Exception {
		int port;
		// Port 0 picks a free port; the socket is closed right away so the server process can bind
		// it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DizionariStub.java", "" + port)
				.redirectErrorStream(true).start();
		// Waits for the server's first output line, so no look-up runs before it listens; error
		// output is merged into this stream.
		assertTrue(new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine().contains("listening"));
		// WebGetter opens pages through java.net.URL, which honours these proxy properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		Path home = Gui.newHome();
		Gui.archive(home, "LemmiGer.txt", "1|12|10|88|Buch|libro");
		Gui.archive(home, "LemmiEng.txt", "1|12|10|88|book|libro");
		Gui.archive(home, "LemmiRus.txt", "1|12|10|88|книга|libro");
		Gui.start();
		main = Gui.main();
	}

	@AfterAll
	static void stop() {
		stub.destroy();
	}

	static void open(String language) throws Exception {
		// The previous insert window is closed before another language is chosen.
		if (ins != null)
			Gui.click(Gui.button(ins, "Annulla tutti"));
		Gui.menu(main, language);
		Gui.click(Gui.button(main, "Aggiungi dei nuovi lemmi"));
		ins = Gui.waitFor(() -> Gui.showing(InsertLemmi.class, w -> true));
		lemma = Gui.find(ins, JTextField.class, f -> true);
		trad = Gui.find(ins, JTextField.class, f -> f != lemma);
	}

	/** Types word in the field of the button, presses it and returns the first dialog's text. */
	static String search(boolean toItalian, String word) throws Exception {
		Gui.type(toItalian ? lemma : trad, word);
		Gui.click(Gui.button(ins, toItalian ? "TRADUZIONE IN ITALIANO" : "LA TRADUZIONE DALL'ITALIANO"));
		// Presses the first button of the dialog and returns its title and message.
		return Gui.answer(null);
	}

	static void assertFound(String word, String... translations) {
		// For words looked up toward Italian, the lemma field holds the word and the translation
		// field holds the results; for the others it is the reverse.
		boolean toItalian = Set.of("Haus", "Brücke", "house", "дом", "Bank").contains(word);
		assertEquals(word, (toItalian ? lemma : trad).getText());
		assertEquals(List.of(translations), List.of((toItalian ? trad : lemma).getText().split(";")));
		assertTrue(Gui.button(ins, "Lemma").isSelected());
	}

	@Test
	void eachLookUpFillsTheFields() throws Exception {
		open("Tedesco");
		search(true, "Haus");
		assertFound("Haus", "casa", "abitazione", "edificio");
		search(false, "casa");
		assertFound("casa", "Haus", "Heim");
		// words with letters outside ASCII go into the address encoded
		search(true, "Brücke");
		assertFound("Brücke", "ponte");
		search(false, "città");
		assertFound("città", "Stadt");
		open("Inglese");
		search(true, "house");
		assertFound("house", "casa", "abitazione", "edificio");
		search(false, "città");
		assertFound("città", "city");
		open("Russo");
		search(true, "дом");
		assertFound("дом", "casa", "abitazione", "edificio");
		// For Russian, the dialog's message is expected to show the query in bold.
		assertTrue(search(false, "città").contains("<b>città: </b>"));
		assertFound("città", "город");
	}

	@Test
	void missingSeveralHomographAndEmpty() throws Exception {
		open("Tedesco");
		assertTrue(search(true, "Zug").contains("LEMMA NON TROVATO"));
		assertTrue(search(false, "treno").contains("LEMMA NON TROVATO"));
		// With two words, a dialog asks for one at a time; after the next dialog is answered, only
		// Haus has been looked up.
		assertTrue(search(true, "Haus;Stadt").contains("UNO ALLA VOLTA"));
		Gui.answer(null);
		assertFound("Haus", "casa", "abitazione", "edificio");
		// Bank has two homographs; after the second dialog, both meanings are joined in the
		// translation field.
		assertTrue(search(true, "Bank").contains("2 lemmi omografi"));
		Gui.answer(null);
		assertFound("Bank", "banca", "panchina");

		// With both fields empty, each look-up button only bolds the hint of its own field and
		// opens no dialog.
		Gui.type(lemma, "");
		Gui.type(trad, "");
		Gui.click(Gui.button(ins, "TRADUZIONE IN ITALIANO"));
		assertTrue(Gui.find(ins, JLabel.class, l -> l.getText().startsWith("Inserisci la forma base")).getFont().isBold());
		Gui.click(Gui.button(ins, "LA TRADUZIONE DALL'ITALIANO"));
		assertTrue(Gui.find(ins, JLabel.class, l -> l.getText().startsWith("Inserisci la traduzione")).getFont().isBold());
		assertNull(Gui.showing(javax.swing.JDialog.class, d -> true));
	}
}
