/*
 * Stand-in für die Schnittstelle des Host-Programms, das eine Kernprüfung lädt. Das Host-Programm
 * liefert sie zur Laufzeit selbst; hier stehen nur die Methoden, die die Bibliothek implementiert.
 */
package kernpruefung;

/**
 * Schnittstelle einer Kernprüfung, wie sie das Host-Programm aufruft.
 */
public interface Kernpruefung {

	/**
	 * Prüft einen Datensatz mit seinem Vorlaufsatz.
	 *
	 * @param datensatz   kompletter Datensatz als Input-String
	 * @param vorlaufsatz vorlaufender VO-Satz als Input-String
	 *
	 * @return das Rückgabe-Objekt mit dem Prüfergebnis
	 */
	Rueckgabe pruefe(String datensatz, String vorlaufsatz);
}
