package de.garravex.agv.kernpruefung.ksk;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.garravex.agv.basis.helper.DateHelper;

import java.util.Arrays;
import java.util.GregorianCalendar;

import kernpruefung.Rueckgabe;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Gemeinsame Grundlage der Tests über die Kernprüfung: "heute" ist der 15.01.2026.
 */
abstract class KernpruefungTestBasis {

	@BeforeEach
	void heuteFestlegen() {
		DateHelper.setCurrentDate(new GregorianCalendar(2026, 0, 15, 12, 0).getTime());
	}

	@AfterEach
	void heuteZuruecksetzen() {
		DateHelper.setCurrentDate(null);
	}

	/**
	 * Prüft Returncode und Meldungen; jede Meldung steht mit der Kennung DBFE davor.
	 */
	static void assertErgebnis(Rueckgabe rueckgabe, int returnCode, String... meldungen) {
		String[] erwartet = Arrays.stream(meldungen).map(meldung -> "DBFE" + meldung).toArray(String[]::new);
		assertArrayEquals(erwartet, rueckgabe.getRueckgabeMeldungen());
		assertEquals(returnCode, rueckgabe.getReturnCode());
	}
}
