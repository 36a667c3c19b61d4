/*
 * Builds DSMK input for the tests from one StringBuilder per segment. The setters overwrite
 * characters at a zero-based position inside a single segment and return this for chaining. satz
 * joins DSMK, DBMK, DBNA, DBAN and DBRU in that order, and pruefe passes the result to
 * KernpruefungKSKImpl. Each call to gd01 or gd02 creates a new instance, so changes never carry
 * over between sets.
 */
package de.garravex.agv.kernpruefung.ksk;

import kernpruefung.Kernpruefung;
import kernpruefung.Rueckgabe;

/**
 * Baut DSMK-Datensätze fester Länge für die Tests: ein gültiger Satz mit GD 01 (mit DBMK) oder
 * GD 02 (mit DBRU), in dem einzelne Stellen der Bausteine überschrieben werden.
 */
final class Datensatz {

	/**
	 * KSMNK padded to 105 characters; a VOSZ one character shorter is aborted.
	 */
	static final String VOSZ = vosz("KSMNK");

	/**
	 * 221 characters. Tests use 9 and 24 for Betriebsnummern, 39 for the version, 41 for the date
	 * and time, 61 to 62 for the fault fields, 78 for the VSNR, 90 for GEBDA, 113 for the GD and
	 * 217 for four flags.
	 */
	private final StringBuilder dsmk = new StringBuilder("DSMKKSMNK" + fest("28180427", 15) + fest("29063859", 15)
			+ "03" + "20251201093000000000" + "00" + fest("", 15) + "15070649C103" + "19490607"
			+ fest("28180427", 15) + "01" + fest("", 18) + fest("ID0000000001", 20) + fest("29063859", 15)
			+ fest("AZ-4711", 20) + fest("", 29) + "JJJN");
	/**
	 * 86 characters: dates at 28 and 36, a two-digit value at 44 and single characters at 4, 46,
	 * 47 and 48.
	 */
	private final StringBuilder dbmk = new StringBuilder("DBMKN 0000025000000000012345202511012025113030JON"
			+ fest("", 37));
	private final StringBuilder dbna = new StringBuilder("DBNA" + fest("Mustermann", 30) + fest("Erika", 91));
	private final StringBuilder dban = new StringBuilder("DBAND  " + fest("10115", 10) + fest("Berlin", 34)
			+ fest("Hauptstrasse", 33) + fest("12", 49));
	/**
	 * Stays empty for GD 01, so satz adds nothing for it.
	 */
	private final StringBuilder dbru = new StringBuilder();

	static Datensatz gd01() {
		return new Datensatz();
	}

	/**
	 * GD 02 changes the GD and the four flags, empties DBMK and fills DBRU with 42 characters, so
	 * the set is DSMK, DBNA, DBAN and DBRU.
	 */
	static Datensatz gd02() {
		Datensatz datensatz = new Datensatz().dsmk(113, "02").dsmk(217, "NJJJ");
		datensatz.dbmk.setLength(0);
		datensatz.dbru.append("DBRUN22025010120251231").append(fest("", 20));
		return datensatz;
	}

	static String vosz(String vfmm) {
		return fest("VOSZ" + vfmm, 105);
	}

	/**
	 * Pads with trailing blanks; longer values are not cut.
	 */
	static String fest(String wert, int laenge) {
		return String.format("%-" + laenge + "s", wert);
	}

	Datensatz dsmk(int pos, String wert) {
		return setze(dsmk, pos, wert);
	}

	Datensatz dbmk(int pos, String wert) {
		return setze(dbmk, pos, wert);
	}

	Datensatz dbna(int pos, String wert) {
		return setze(dbna, pos, wert);
	}

	Datensatz dban(int pos, String wert) {
		return setze(dban, pos, wert);
	}

	Datensatz dbru(int pos, String wert) {
		return setze(dbru, pos, wert);
	}

	String satz() {
		return dsmk.toString() + dbmk + dbna + dban + dbru;
	}

	/**
	 * Prüft den Satz wie das Host-Programm über die Schnittstelle Kernpruefung.
	 */
	Rueckgabe pruefe(String vorlaufsatz) {
		Kernpruefung kernpruefung = new KernpruefungKSKImpl();
		return kernpruefung.pruefe(satz(), vorlaufsatz);
	}

	Rueckgabe pruefe() {
		return pruefe(VOSZ);
	}

	private Datensatz setze(StringBuilder baustein, int pos, String wert) {
		// The value's length decides how many characters are replaced, so the segment keeps its
		// length as long as pos plus that length stays inside it; beyond the end
		// StringBuilder.replace makes it longer.
		baustein.replace(pos, pos + wert.length(), wert);
		return this;
	}
}
