/*
 * Checks how RueckgabeImpl derives its return code from the kinds of messages added, and how it
 * limits and orders the message list.
 */
package de.garravex.agv.basis.kp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class RueckgabeImplTest {

	@Test
	void returnCodeNachArtDerMeldungen() {
		// Hints alone keep code 0, warnings give 1, faults 2, and faults with warnings 3, in
		// whichever order they are added.
		RueckgabeImpl rueckgabe = new RueckgabeImpl();
		rueckgabe.addHinweisMeldung("H1");
		assertEquals(0, rueckgabe.getReturnCode());
		rueckgabe.addWarnMeldung("W1");
		assertEquals(1, rueckgabe.getReturnCode());
		rueckgabe.addFehlerMeldung("F1");
		assertEquals(3, rueckgabe.getReturnCode());

		RueckgabeImpl nurFehler = new RueckgabeImpl();
		nurFehler.addFehlerMeldung("F1");
		assertEquals(2, nurFehler.getReturnCode());
		nurFehler.addWarnMeldung("W1");
		assertEquals(3, nurFehler.getReturnCode());

		// An abort for an incomplete set gives code 4 and leaves no messages; a later
		// internal-error abort replaces it with -1.
		rueckgabe.setAbbruchUnvollstDS();
		assertEquals(4, rueckgabe.getReturnCode());
		assertEquals(0, rueckgabe.getRueckgabeMeldungen().length);
		rueckgabe.setAbbruchInternerFehler();
		assertEquals(-1, rueckgabe.getReturnCode());
	}

	@Test
	void hoechstensNeunMeldungenFehlerZuerst() {
		RueckgabeImpl rueckgabe = new RueckgabeImpl();
		for (int i = 1; i <= 9; i++) {
			rueckgabe.addWarnMeldung("W" + i);
		}
		assertFalse(rueckgabe.addWarnMeldung("W10"));
		for (int i = 1; i <= 6; i++) {
			rueckgabe.addFehlerMeldung("F" + i);
		}
		assertArrayEquals(new String[] {"DBFEF1", "DBFEF2", "DBFEF3", "DBFEF4", "DBFEF5", "DBFEF6",
				"DBFEW1", "DBFEW2", "DBFEW3"}, rueckgabe.getRueckgabeMeldungen());

		for (int i = 7; i <= 9; i++) {
			rueckgabe.addFehlerMeldung("F" + i);
		}
		assertFalse(rueckgabe.addFehlerMeldung("F10"));
		// With nine faults the warnings drop out of the list entirely; toString puts "39" in front
		// of the nine fault messages.
		assertEquals("39DBFEF1DBFEF2DBFEF3DBFEF4DBFEF5DBFEF6DBFEF7DBFEF8DBFEF9", rueckgabe.toString());
	}
}
