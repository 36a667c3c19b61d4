/*
 * Checks DBNA name rules: a blank surname, the first name Unbekannt and values at 64, 84 and 124
 * that no table knows are rejected, while table values and a title pass.
 */
package de.garravex.agv.kernpruefung.ksk;

import static de.garravex.agv.kernpruefung.ksk.Datensatz.fest;
import static de.garravex.agv.kernpruefung.ksk.Datensatz.gd01;

import de.garravex.agv.basis.data.DBNA.DBNAError;

import org.junit.jupiter.api.Test;

class DBNATest extends KernpruefungTestBasis {

	@Test
	void regelnDerNamen() {
		assertErgebnis(gd01().dbna(4, fest("", 30)).pruefe(), 2, DBNAError.DBNA005.getMessage());
		assertErgebnis(gd01().dbna(34, fest("Unbekannt", 30)).pruefe(), 2, DBNAError.DBNA035.getMessage());
		assertErgebnis(gd01().dbna(64, "Xyz").pruefe(), 2, DBNAError.DBNA050.getMessage());
		// Kaiser at position 84 is not in the table, unlike Freiherr below.
		assertErgebnis(gd01().dbna(84, "Kaiser").pruefe(), 2, DBNAError.DBNA070.getMessage());
		assertErgebnis(gd01().dbna(124, "X").pruefe(), 2, DBNAError.DBNA090.getMessage());
		// Vorsatz und Namenszusatz aus den Tabellen, Titel
		assertErgebnis(gd01().dbna(64, "von").dbna(84, "Freiherr").dbna(104, "Dr.").pruefe(), 0);
	}
}
