/*
 * Checks which result code isPlausibel returns for a Betriebsnummer: valid with or without
 * trailing blanks, too short, a non-blank after the eighth character, a non-digit, a wrong check
 * digit, or a rejected Bereichsnummer.
 */
package de.garravex.agv.basis.helper;

import static de.garravex.agv.basis.helper.BetriebsnummerHelper.isPlausibel;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BetriebsnummerHelperTest {

	@Test
	void plausibilitaet() {
		// The value is padded with blanks to 15 characters and still counts as valid.
		assertEquals(BetriebsnummerHelper.NO_ERROR, isPlausibel("28180427       "));
		// zweite zulässige Prüfziffer (Summe + 5)
		assertEquals(BetriebsnummerHelper.NO_ERROR, isPlausibel("28180422"));
		assertEquals(BetriebsnummerHelper.LENGTH_ERROR, isPlausibel("2818042"));
		// A non-blank character after the eighth position is reported as a length error, not as
		// non-numeric.
		assertEquals(BetriebsnummerHelper.LENGTH_ERROR, isPlausibel("28180427 X"));
		assertEquals(BetriebsnummerHelper.NONNUMERIC_ERROR, isPlausibel("2818042X"));
		assertEquals(BetriebsnummerHelper.PRUEFZIFFER_ERROR, isPlausibel("28180428"));
		assertEquals(BetriebsnummerHelper.BEREICHSNUMMER_ERROR, isPlausibel("00000000"));
		assertEquals(BetriebsnummerHelper.BEREICHSNUMMER_ERROR, isPlausibel("10500006"));
	}
}
