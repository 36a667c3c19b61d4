/*
 * Checks DBMK rules by overwriting single positions of a valid GD 01 set, and that a value at DSMK
 * position 63 is reported only while DBMK position 4 is not J.
 */
package de.garravex.agv.kernpruefung.ksk;

import static de.garravex.agv.kernpruefung.ksk.Datensatz.gd01;

import org.junit.jupiter.api.Test;

class DBMKTest extends KernpruefungTestBasis {

	@Test
	void regelnDesDBMK() {
		// Positions 28 to 43 hold two dates; the start 20251115 after the end 20251110 gives
		// DBMK062.
		assertErgebnis(gd01().dbmk(28, "2025111520251110").pruefe(), 2, DBMK.DBMK062);
		assertErgebnis(gd01().dbmk(36, "20251201").pruefe(), 2, DBMK.DBMK063);
		// The set holds 30 here, the number of days from 20251101 to 20251130; 31 is rejected.
		assertErgebnis(gd01().dbmk(44, "31").pruefe(), 2, DBMK.DBMK071);
		assertErgebnis(gd01().dbmk(4, "X").pruefe(), 2, DBMK.DBMK010);
		assertErgebnis(gd01().dbmk(46, "X").pruefe(), 2, DBMK.DBMK080);
		assertErgebnis(gd01().dbmk(48, "X").pruefe(), 2, DBMK.DBMK100);
		assertErgebnis(gd01().dbmk(0, "DBMX").pruefe(), 2, DBMK.DBMK001);
	}

	@Test
	void stornoMeldetReserveImDSMKNicht() {
		assertErgebnis(gd01().dsmk(63, "X").pruefe(), 2, DSMK.DSMK081);
		assertErgebnis(gd01().dsmk(63, "X").dbmk(4, "J").pruefe(), 0);
	}
}
