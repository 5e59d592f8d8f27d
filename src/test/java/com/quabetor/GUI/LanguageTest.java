/*
 * Loads three archives of two, one and three records, then checks, for each language menu item,
 * the archive count label and the captions of the two direction buttons.
 */
package com.quabetor.GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Choosing a language reads its archive, shows the count and names the two directions. */
class LanguageTest {

	@Test
	void eachLanguageShowsItsCountAndDirections() throws Exception {
		java.nio.file.Path home = Gui.newHome();
		Gui.archive(home, "LemmiGer.txt", "1|12|10|88|Haus|casa", "2|12|10|88|gehen|andare");
		Gui.archive(home, "LemmiEng.txt", "1|12|10|88|city|città");
		Gui.archive(home, "LemmiRus.txt", "1|12|10|88|дом|casa", "2|12|10|88|идти|andare", "0|12|10|88|почему|perché");
		Gui.start();
		MainWindows main = Gui.main();
		String[][] cases = { { "Tedesco", "2", "Ita->Ted", "Ted->Ita" }, { "Inglese", "1", "Ita->Eng", "Eng->Ita" },
				{ "Russo", "3", "Ita->Rus", "Rus->Ita" } };
		for (String[] c : cases) {
			Gui.menu(main, c[0]);
			assertEquals(c[1], Gui.valueOf(main, "Numero vocaboli in archivio:"), c[0]);
			// The buttons are found by their fixed Ita-> and ->Ita parts, so the same lookup works
			// for every language.
			assertEquals(c[2], Gui.button(main, "Ita->").getText());
			assertEquals(c[3], Gui.button(main, "->Ita").getText());
		}
	}
}
