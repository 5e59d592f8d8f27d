/*
 * Checks what survives a new start. Settings stored with Save Setting come back, even after later
 * unsaved changes. A ticked welcome-page box keeps the welcome dialog from appearing at start.
 * restart disposes the main window and runs start again, collecting any start dialogs.
 */
package com.quabetor.GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The welcome page and the settings, across a new start. */
class RestartTest {

	/** Closes the main window and starts the program again; returns the start dialogs' texts. */
	static List<String> restart(MainWindows main) throws Exception {
		// Once disposed, the old window is no longer showing, so Gui.main can only find the window
		// of the new start.
		SwingUtilities.invokeAndWait(main::dispose);
		return Gui.start();
	}

	@Test
	void savedSettingsAreBackOnANewStart() throws Exception {
		Path home = Gui.newHome();
		Gui.archive(home, "LemmiRus.txt", "1|12|10|88|дом|casa", "2|12|10|88|идти|andare");
		Gui.archive(home, "LemmiEng.txt", "1|12|10|88|city|città");
		Gui.start();
		MainWindows main = Gui.main();
		Gui.menu(main, "Russo");
		Gui.click(Gui.button(main, "Ita->Rus"));
		Gui.menu(main, "15 lemmi");
		Gui.menu(main, "Percentuale Errori");
		Gui.menu(main, "Save Setting");
		assertTrue(Gui.find(main, JLabel.class, l -> "Settings saved ... ".equals(l.getText())) != null);

		// These changes are never saved, so after the restart the Russian settings must be the
		// ones shown.
		Gui.menu(main, "Inglese");
		Gui.click(Gui.button(main, "Eng->Ita"));
		Gui.menu(main, "5 lemmi");
		Gui.menu(main, "Casuali");
		restart(main);
		main = Gui.main();
		assertEquals("2", Gui.valueOf(main, "Numero vocaboli in archivio:"));
		assertTrue(Gui.button(main, "Ita->Rus").isSelected());
		assertTrue(Gui.find(main, JLabel.class, l -> "Lemmi per sessione:15".equals(l.getText())) != null);
		assertEquals("0 (Percentuale)", Gui.valueOf(main, "Tipo Esercizio:"));
	}

	@Test
	void welcomePageStaysHiddenOnceTickedAndTheMenuShowsIt() throws Exception {
		Gui.newHome();
		// startMain rather than start, so the test can answer each start dialog itself.
		Gui.startMain();
		assertTrue(Gui.answer("OK").contains("BENVENUTO"));
		JDialog d = Gui.dialog();
		// Ticks the box of the second dialog before continuing, so the choice is stored.
		Gui.click(Gui.find(d, JCheckBox.class, c -> true));
		Gui.answer(d, "CONTINUA");
		// With the box ticked, the new start shows no dialogs at all.
		assertEquals(List.of(), restart(Gui.main()));
		MainWindows main = Gui.main();
		Gui.menu(main, "Informazioni Generali");
		d = Gui.dialog();
		// Opening the page from the menu still shows the box as ticked.
		assertTrue(Gui.find(d, JCheckBox.class, c -> true).isSelected());
		assertTrue(Gui.answer(d, "CONTINUA").startsWith("VOKABEL TRAINER WELCOME"));
	}
}
