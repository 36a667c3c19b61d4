/*
 * Runs whole sets through the Kernpruefung interface, with today fixed at 15.01.2026 by the base
 * class. Covers valid GD 01 and GD 02 sets, faults in the header fields, VSNR checks, a wrong
 * total length, and aborts with code 4 for missing or malformed input.
 */
package de.garravex.agv.kernpruefung.ksk;

import static de.garravex.agv.kernpruefung.ksk.Datensatz.VOSZ;
import static de.garravex.agv.kernpruefung.ksk.Datensatz.gd01;

import kernpruefung.Kernpruefung;

import org.junit.jupiter.api.Test;

class KernpruefungKSKImplTest extends KernpruefungTestBasis {

	@Test
	void gueltigeSaetzeOhneMeldung() {
		assertErgebnis(gd01().pruefe(), 0);
		assertErgebnis(Datensatz.gd02().pruefe(), 0);
	}

	@Test
	void fehlerImKopfDesDSMK() {
		assertErgebnis(gd01().dsmk(9, "28180428").pruefe(), 2, DSMK.DSMK020);
		// A creation date one day after the fixed today gives DSMK052.
		assertErgebnis(gd01().dsmk(41, "20260116").pruefe(), 2, DSMK.DSMK052);
		assertErgebnis(gd01().dsmk(90, "1949060X").pruefe(), 2, DSMK.DSMK100);
		// Switching only the GD to 02 while the GD 01 segments and flags stay gives DSMK242.
		assertErgebnis(gd01().dsmk(113, "02").pruefe(), 2, DSMK.DSMK242);

		// BBNRKK ungleich BBNREP wird nur bei VFMM = KSMNK gemeldet
		Datensatz andererEmpfaenger = gd01().dsmk(24, "28180427");
		// The VOSZ decides: the same set passes with VFMM KVTWL.
		assertErgebnis(andererEmpfaenger.pruefe(), 2, DSMK.DSMK152);
		assertErgebnis(andererEmpfaenger.pruefe(Datensatz.vosz("KVTWL")), 0);
	}

	@Test
	void regelnDerKopffelder() {
		// Ab ED 01.01.2015 nur Version 03
		assertErgebnis(gd01().dsmk(39, "02").pruefe(), 2, DSMK.DSMK041);
		// "0220141231" writes version 02 and the date 20141231 at 41, a date before 2015, so
		// version 02 is allowed.
		assertErgebnis(gd01().dsmk(39, "0220141231").pruefe(), 0);
		// Overwrites the time after the date with hour 25, which gives DSMK053.
		assertErgebnis(gd01().dsmk(49, "250000").pruefe(), 2, DSMK.DSMK053);
		// GEBDA: Tag 00 zulässig, 29.02. nur im Schaltjahr, höchstens 150 Jahre zurück
		assertErgebnis(gd01().dsmk(90, "19490600").pruefe(), 0);
		assertErgebnis(gd01().dsmk(90, "20000229").pruefe(), 0);
		// 1900 is divisible by 100 but not by 400, so it has no 29.02.
		assertErgebnis(gd01().dsmk(90, "19000229").pruefe(), 2, DSMK.DSMK101);
		// More than 150 years before 15.01.2026, whose limit year is 1876.
		assertErgebnis(gd01().dsmk(90, "18750607").pruefe(), 2, DSMK.DSMK102);
		// Betriebsnummern
		assertErgebnis(gd01().dsmk(24, "29063858").dsmk(153, "29063858").pruefe(), 2, DSMK.DSMK150);
		assertErgebnis(gd01().dsmk(98, "01085914").pruefe(), 0);
		assertErgebnis(gd01().dsmk(188, "29063859").pruefe(), 0);
		// Position 188 is blank in the set; 29063859 passes there, 29063858 does not.
		assertErgebnis(gd01().dsmk(188, "29063858").pruefe(), 2, DSMK.DSMK190);
	}

	@Test
	void pruefungDerVSNR() {
		// Area 65 is 25 + 40. The digits 650706490310 times 2,1,2,5,7,1,2,1,2,1,2,1 give digit
		// sums adding up to 44, so the check digit is 4.
		assertErgebnis(gd01().dsmk(78, "65070649C104").pruefe(), 0);
		// 05 is not an allowed area number, which gives DSMK092.
		assertErgebnis(gd01().dsmk(78, "05070649C101").pruefe(), 2, DSMK.DSMK092);
		// 31.04. does not exist.
		assertErgebnis(gd01().dsmk(78, "15310499C105").pruefe(), 2, DSMK.DSMK093);
		// Changing the first digit from 6 to 1 lowers the sum from 44 to 43, so the check digit
		// would be 3, not 4.
		assertErgebnis(gd01().dsmk(78, "15070649C104").pruefe(), 2, DSMK.DSMK094);
		// Tag um 32 erhöht, Tag und Monat 00
		assertErgebnis(gd01().dsmk(78, "15620449C107").pruefe(), 0);
		// Day and month 00 are checked as 01.01.
		assertErgebnis(gd01().dsmk(78, "15000049C109").pruefe(), 0);
		// A lowercase letter at position 9 gives DSMK091 instead of a check-digit fault.
		assertErgebnis(gd01().dsmk(78, "15070649c103").pruefe(), 2, DSMK.DSMK091);
	}

	@Test
	void falscheGesamtlaenge() {
		Kernpruefung kernpruefung = new KernpruefungKSKImpl();
		// One extra blank gives DSMK910 and does not abort.
		assertErgebnis(kernpruefung.pruefe(gd01().satz() + " ", VOSZ), 2, DSMK.DSMK910);
	}

	@Test
	void abbruchBeiFehlendenOderFalschenSaetzen() {
		Kernpruefung kernpruefung = new KernpruefungKSKImpl();
		String satz = gd01().satz();
		// Each of these null, too short (219 characters) or wrongly labelled inputs, in either
		// record, gives code 4 with no messages.
		assertErgebnis(kernpruefung.pruefe(null, VOSZ), 4);
		assertErgebnis(kernpruefung.pruefe(satz.substring(0, 219), VOSZ), 4);
		assertErgebnis(kernpruefung.pruefe("DSMX" + satz.substring(4), VOSZ), 4);
		assertErgebnis(kernpruefung.pruefe(satz, null), 4);
		assertErgebnis(kernpruefung.pruefe(satz, VOSZ.substring(0, 104)), 4);
		assertErgebnis(kernpruefung.pruefe(satz, "VOSX" + VOSZ.substring(4)), 4);
		// Kleingeschriebene Kennung besteht die Vorprüfung, der DSMK weist sie ab
		assertErgebnis(kernpruefung.pruefe("dsmk" + satz.substring(4), VOSZ), 2, DSMK.DSMK001);
	}
}
