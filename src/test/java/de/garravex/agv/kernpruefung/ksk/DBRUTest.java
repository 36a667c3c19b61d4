/*
 * Checks DBRU rules on a GD 02 set, with MIGR at position 5 and DATEDR at position 14.
 */
package de.garravex.agv.kernpruefung.ksk;

import static de.garravex.agv.kernpruefung.ksk.Datensatz.gd02;

import org.junit.jupiter.api.Test;

class DBRUTest extends KernpruefungTestBasis {

	@Test
	void regelnDesDBRU() {
		assertErgebnis(gd02().dbru(5, "4").pruefe(), 2, DBRU.DBRU021);
		// MIGR 1: DATEDR in Grundstellung
		assertErgebnis(gd02().dbru(5, "1").pruefe(), 2, DBRU.DBRU042);
		// With MIGR 1 the set passes only once DATEDR is all zeros.
		assertErgebnis(gd02().dbru(5, "1").dbru(14, "00000000").pruefe(), 0);
		// 20241231 at position 14 gives DBRU043, while the set itself has 20251231 there.
		assertErgebnis(gd02().dbru(14, "20241231").pruefe(), 2, DBRU.DBRU043);
		assertErgebnis(gd02().dbru(22, "X").pruefe(), 2, DBRU.DBRU050);
	}
}
