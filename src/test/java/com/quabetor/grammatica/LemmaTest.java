package com.quabetor.grammatica;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the exercises rest on: grading an answer and the error percentage kept in the file. */
class LemmaTest {

	/** A record as the file holds it, read back as the exercises read it. */
	static Lemma read(RandomAccessFile f, String record) throws Exception {
		f.setLength(0);
		f.write(record.replace('|', '\n').getBytes(StandardCharsets.UTF_8));
		Lemma l = new Lemma();
		l.readFromFile(0, f, 0);
		return l;
	}

	static RandomAccessFile file() throws Exception {
		File file = Files.createTempFile("lemmi", ".txt").toFile();
		return new RandomAccessFile(file, "rw");
	}

	@Test
	void gradingRules() throws Exception {
		try (RandomAccessFile f = file()) {
			Lemma l = read(f, "1|12|10|88|Stadt|3|perché|precipitevolissimevolmente|città|#|");
			assertEquals(Lemma.TRADUZIONE_CORRETTA, l.checkTraduzione("città"));
			assertEquals(Lemma.TRADUZIONE_CORRETTA, l.checkTraduzione("CITTÀ"));
			// Dice 50/51 on the second translation: correct, though containment alone is only near
			assertEquals(Lemma.TRADUZIONE_CORRETTA, l.checkTraduzione("precipitevolissimevolmentee"));
			// Dice 0.8 on "perché": near
			assertEquals(Lemma.TRADUZIONE_QUASICORRETTA, l.checkTraduzione("perche"));
			assertEquals(Lemma.TRADUZIONE_QUASICORRETTA, l.checkTraduzione("precipitevolissim"));
			assertEquals(Lemma.TRADUZIONE_ERRATA, l.checkTraduzione("tavolo"));
			assertEquals(Lemma.TRADUZIONE_ERRATA, l.checkTraduzione(""));

			l = read(f, "1|12|10|88|Fahrrad|1|bicicletta|#|");
			assertEquals(Lemma.TRADUZIONE_CORRETTA, l.checkLemma("fahrrad"));
			assertEquals(Lemma.TRADUZIONE_QUASICORRETTA, l.checkLemma("Fahrad"));
			assertEquals(Lemma.TRADUZIONE_QUASICORRETTA, l.checkLemma("Fahr"));
			assertEquals(Lemma.TRADUZIONE_ERRATA, l.checkLemma("Weg"));
		}
	}

	/** Runs calcoloPercentuale on the record after views, and reads the record back from the file. */
	static List<Object> percentuale(RandomAccessFile f, String record, int views, boolean error) throws Exception {
		Lemma l = read(f, record);
		for (int i = 0; i < views; i++)
			l.updateErrors(error);
		l.calcoloPercentuale(f);
		l = new Lemma();
		l.readFromFile(0, f, 0);
		return List.of(l.visualizzazioni, l.error, l.percentuale_errori, l.lemma, l.traduzioni);
	}

	@Test
	void percentageIsClampedAndRescaledPast100Views() throws Exception {
		try (RandomAccessFile f = file()) {
			List<String> via = List.of("via");
			assertEquals(List.of(40, 12, 30, "Weg", via), percentuale(f, "0|38|12|50|Weg|1|via|#|", 2, false));
			assertEquals(List.of(40, 1, 10, "Weg", via), percentuale(f, "0|39|1|50|Weg|1|via|#|", 1, false));
			assertEquals(List.of(20, 30, 99, "Weg", via), percentuale(f, "0|19|29|50|Weg|1|via|#|", 1, true));
			// 100 views, 25 errors: 25%, kept with 10 errors over 1000 / 25 = 40 views
			assertEquals(List.of(40, 10, 25, "Weg", via), percentuale(f, "0|99|25|50|Weg|1|via|#|", 1, false));
			// 100 views, 10 errors: 10%, kept with 99 views, as wide as the line it replaces
			assertEquals(List.of(99, 10, 10, "Weg", via), percentuale(f, "0|99|10|11|Weg|1|via|#|", 1, false));
		}
	}
}
