/*
 * Writes a temporary error-text file and a properties file, loads them through
 * PropertiesHelper.init and checks two things: RueckgabeImpl resolves codes to typed, padded
 * messages only while ENABLE_ERROR_LOOKUP is set, and TESTERSTELLUNGSDATUM becomes DateHelper's
 * current date. A second init with another file must replace the cached properties.
 */
package de.garravex.agv.basis.helper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.garravex.agv.basis.kp.RueckgabeImpl;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesHelperTest {

	@TempDir
	Path ordner;

	/**
	 * RueckgabeImpl, PropertiesHelper, DateHelper and ErrorHelper keep static state, so each is
	 * reset after the test. ErrorHelper's texts are cleared by setting its private static field
	 * errors to null through reflection, so the texts loaded here do not reach other tests.
	 */
	@AfterEach
	void zuruecksetzen() throws Exception {
		RueckgabeImpl.ENABLE_ERROR_LOOKUP = false;
		PropertiesHelper.init(null);
		DateHelper.setCurrentDate(null);
		Field fehlertexte = ErrorHelper.class.getDeclaredField("errors");
		fehlertexte.setAccessible(true);
		fehlertexte.set(null, null);
	}

	@Test
	void fehlertexteUndTestdatumAusDerKonfiguration() throws Exception {
		Path texte = ordner.resolve("fehlertexte.txt");
		// The first line gets '*' in place of its first character and is expected to be skipped:
		// adding KSK0099 later finds no text and returns false.
		Files.write(texte, List.of("*" + zeile("KSK0099", "1", "auskommentiert").substring(1),
				zeile("KSK0001", "1", "Fehlertext"),
				zeile("KSK0003", "3", "Warnungstext"),
				zeile("KSK0004", "4", "Hinweistext")));
		Path properties = ordner.resolve("agv.properties");
		Files.writeString(properties, "FEHLERTEXTEFILENAME=" + texte.toString().replace('\\', '/')
				+ "\nTESTERSTELLUNGSDATUM=20240229123000\n");
		PropertiesHelper.init(properties.toString());
		// The current date is cleared after init, and the assertion further down expects
		// getCurrentDate to come from TESTERSTELLUNGSDATUM.
		DateHelper.setCurrentDate(null);

		// With the lookup switched off, adding a code returns false.
		assertFalse(new RueckgabeImpl().add("KSK0001"));

		RueckgabeImpl.ENABLE_ERROR_LOOKUP = true;
		RueckgabeImpl rueckgabe = new RueckgabeImpl();
		rueckgabe.add("KSK0001");
		rueckgabe.add("KSK0003");
		rueckgabe.add("KSK0004");
		assertFalse(rueckgabe.add("KSK0099"));
		// Type 1 counts as a fault and type 3 as a warning, and together they give return code 3;
		// the type 4 hint does not change it.
		assertEquals(3, rueckgabe.getReturnCode());
		// Each message is DBFE, the code, one blank and the text padded to 64 characters.
		assertArrayEquals(new String[] {"DBFEKSK0001 " + fest("Fehlertext")}, rueckgabe.getFehlerMeldungen());
		assertArrayEquals(new String[] {"DBFEKSK0003 " + fest("Warnungstext")}, rueckgabe.getWarnMeldungen());
		assertArrayEquals(new String[] {"DBFEKSK0004 " + fest("Hinweistext")}, rueckgabe.getHinweisMeldungen());

		assertEquals("KSK0003 " + fest("Warnungstext"), ErrorHelper.getErrorString("KSK0003"));
		assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").parse("20240229123000"), DateHelper.getCurrentDate());

		// init verwirft die zwischengespeicherten Properties
		Path andere = Files.writeString(ordner.resolve("andere.properties"), "TESTERSTELLUNGSDATUM=20250101000000\n");
		PropertiesHelper.init(andere.toString());
		assertEquals("20250101000000", PropertiesHelper.getProperty(PropertiesHelper.TESTERSTELLUNGSDATUM));
	}

	/** Zeile der Fehlertext-Datei: VRNR, NR, TYPE, ORD, TXT (86 Zeichen). */
	private static String zeile(String nummer, String typ, String text) {
		// Gives 2 + 7 + 1 + 12 + 64 characters, with the type digit right after the
		// seven-character code.
		return "01" + nummer + typ + "000000000001" + fest(text);
	}

	private static String fest(String text) {
		// Pads with trailing blanks to 64 characters, the width of the text column; longer texts
		// are not cut.
		return String.format("%-64s", text);
	}
}
