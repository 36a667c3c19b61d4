/*
 * Stand-in für die Schnittstelle des Host-Programms, das eine Kernprüfung lädt. Das Host-Programm
 * liefert sie zur Laufzeit selbst; hier stehen nur die Methoden, die die Bibliothek implementiert.
 */
package kernpruefung;

/**
 * Ergebnis einer Kernprüfung, wie es das Host-Programm ausliest.
 */
public interface Rueckgabe {

	/**
	 * @return Rückmeldecode: 0 OK, 1 Warnungen, 2 Fehler, 3 Fehler und Warnungen, 4 Abbruch, -1 interner Fehler
	 */
	int getReturnCode();

	/**
	 * @return die Meldungen, Fehler vor Warnungen, höchstens neun
	 */
	String[] getRueckgabeMeldungen();
}
