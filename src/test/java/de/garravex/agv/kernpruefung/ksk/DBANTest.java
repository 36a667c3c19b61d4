/*
 * Checks the DBAN address rules on a valid GD 01 set by overwriting single positions: country code
 * at 4, postal code at 7, town at 17 and street at 51.
 */
package de.garravex.agv.kernpruefung.ksk;

import static de.garravex.agv.kernpruefung.ksk.Datensatz.fest;
import static de.garravex.agv.kernpruefung.ksk.Datensatz.gd01;

import de.garravex.agv.basis.data.DBAN.DBANError;

import org.junit.jupiter.api.Test;

class DBANTest extends KernpruefungTestBasis {

	@Test
	void inlandsAnschrift() {
		assertErgebnis(gd01().dban(4, "   ").pruefe(), 0);
		assertErgebnis(gd01().dban(7, "01000").pruefe(), 0);
		// A domestic postal code below 01000 is rejected with DBAN020.
		assertErgebnis(gd01().dban(7, "00999").pruefe(), 2, DBANError.DBAN020.getMessage());
		// A town made only of blanks gives DBAN118.
		assertErgebnis(gd01().dban(17, fest("", 34)).pruefe(), 2, DBANError.DBAN118.getMessage());
		// Unbekanntes LDKZ wird gemeldet und wie Inland geprüft
		assertErgebnis(gd01().dban(4, "XX ").pruefe(), 2, DBANError.DBAN012.getMessage());
	}

	@Test
	void auslandsAnschrift() {
		assertErgebnis(niederlande().pruefe(), 0);
		// For the Netherlands a five-digit postal code gives DBAN026, while "1234 AB" passes.
		assertErgebnis(niederlande().dban(7, fest("12345", 10)).pruefe(), 2, DBANError.DBAN026.getMessage());
		// STR ist im Ausland Pflicht
		assertErgebnis(niederlande().dban(51, fest("", 33)).pruefe(), 2, DBANError.DBAN154.getMessage());
		// Each of these three country codes is reported with DBAN013.
		for (String ldkz : new String[] {"YU ", "SCG", "SUD"}) {
			assertErgebnis(gd01().dban(4, ldkz).pruefe(), 2, DBANError.DBAN013.getMessage());
		}
	}

	private static Datensatz niederlande() {
		// One write from position 4 sets "NL " at 4 to 6 and "1234 AB" from position 7 on, so the
		// country code and the postal code change together.
		return gd01().dban(4, "NL 1234 AB").dban(17, fest("Amsterdam", 34));
	}
}
