/*
 * Starts from an empty home. The first start copies the three archive resources byte for byte into
 * VokabelTrainer and names that folder in its welcome dialog. A later start does not overwrite an
 * archive that has been emptied. A home that is a plain file makes the start fail with a fatal
 * dialog and exit status -1.
 */
package com.quabetor.GUI;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The first start creates ~/VokabelTrainer with the three archives; a later one exports nothing. */
class StartTest {

	@Test
	void firstStartExportsTheArchivesOnce() throws Exception {
		Path home = Gui.newHome();
		List<String> dialogs = Gui.start();
		Path dir = home.resolve("VokabelTrainer");
		assertTrue(dialogs.get(0).contains("BENVENUTO") && dialogs.get(0).contains(dir + File.separator), dialogs.get(0));
		for (String name : new String[] { "LemmiEng.txt", "LemmiGer.txt", "LemmiRus.txt" })
			assertArrayEquals(getClass().getResourceAsStream("/" + name).readAllBytes(), Files.readAllBytes(dir.resolve(name)), name);
		assertTrue(new String(Files.readAllBytes(dir.resolve("LemmiRus.txt")), "UTF-8").contains("\nдом\n"));
		assertEquals(3, dir.toFile().list().length);

		// Empties one archive: if it were exported again, its size would no longer be 0.
		Files.writeString(dir.resolve("LemmiEng.txt"), "");
		dialogs = Gui.start();
		assertTrue(dialogs.get(0).startsWith("VOKABEL TRAINER WELCOME"), dialogs.get(0));
		assertEquals(0, Files.size(dir.resolve("LemmiEng.txt")));
	}

	@Test
	@SuppressWarnings("removal")
	void aFolderThatCannotBeCreatedIsFatal() throws Exception {
		// The home is an existing file, so no folder can be created inside it.
		Path home = Gui.newHome().resolve("file");
		Files.writeString(home, "");
		System.setProperty("user.home", home.toString());
		int[] status = { 0 };
		// Allows every permission but turns System.exit into an exception and records its code, so
		// the test JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			Thread t = Gui.startMain();
			assertTrue(Gui.answer("OK").startsWith("Fatal Error"));
			t.join();
			assertEquals(-1, status[0]);
		} finally {
			// Removed in finally, so the later tests run without it.
			System.setSecurityManager(null);
		}
	}
}
