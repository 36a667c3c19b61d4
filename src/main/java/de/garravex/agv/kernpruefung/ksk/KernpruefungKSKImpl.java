package de.garravex.agv.kernpruefung.ksk;

import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.kp.RueckgabeImpl;

import kernpruefung.Kernpruefung;
import kernpruefung.Rueckgabe;

/**
 * Standardklasse für die Prüfung eines Kernsatzes.
 */
public class KernpruefungKSKImpl implements Kernpruefung {

	/**
	 * Rückgabe-Objekt.
	 */
	private RueckgabeImpl rueckgabe = null;

	/**
	 * Kernprüfung des KSK-Sektors. Zunächst wird geprüft, ob der Datensatz und der Vorlaufsatz mit den passenden
	 * Kennungen und Längen vorhanden sind. Ist das nicht der Fall, enthält das zurückgegebene Objekt eine
	 * entsprechende Abbruchmeldung.
	 *
	 * @param datensatz   kompletter Datensatz als Input-String
	 * @param vorlaufsatz vorlaufende VO-Satz als Input-String
	 *
	 * @return das Rückgabe-Objekt mit dem Prüfergebnis
	 */
	@Override
	public Rueckgabe pruefe(String datensatz, String vorlaufsatz) {

		// zuerst wird das rueckgabe-Objekt instantiiert.
		rueckgabe = new RueckgabeImpl();

		// Erst wenn die Vor- prüfung auf Abbruch sich nicht bestätigt (false zurückgegeben wird), wird die Kernprüfung
		// fortgesetzt.
		if (isKernpruefungKSKAbzubrechen(datensatz, vorlaufsatz)) {
			// Abbruch => rueckgabe enthält bereits die Abbruchmeldung
			return rueckgabe;
		}

		// der Anfang der Vorlaufenden-Datenmenge des VO-Satzes ist an der genau definierten Stelle und hat die definierte
		// Länge (Lochung).
		String sVFMM_VOSZ = vorlaufsatz.substring(4, 9);
		// Auch der Datensatz, wie jeder Datensatz, beginnt mit einem 4-stelligen "Datensatzkrierium"

		String sDSKennung = datensatz.substring(0, 4);

		// Jetzt findet die Unterscheidung, welcher Satz vorliegt, statt:
		if ("DSMK".equalsIgnoreCase(sDSKennung)) {
			// A ValidationException thrown by the constructor or by pruefe becomes an
			// internal-error abort.
			try {
				DSMK dsmk = new DSMK(datensatz, sVFMM_VOSZ);

				// Details zur theoretischen Prüfung beschreibt das DSMK-Objekt
				dsmk.pruefe(rueckgabe);
			} catch (ValidationException ve) {
				rueckgabe.setAbbruchInternerFehler();
			}
		} else {
			// das ist der "else"-Zweig für falschen Datensatz; Fehlermeldung als Abbruchsmeldung automatisch gesetzt
			rueckgabe.setAbbruchFalscherDS();
		}
		
		return rueckgabe;
	}



	/***
	 * Methode prüft, ob die Übergabeparameter gewissen "korrekte Erscheinungsbild" besitzen oder nicht: Fehlt ein
	 * Satz, ist der Inhalt zu kurz/zu lang etc, dann sollte die Kernprüfung gleich abgebrochen werden
	 *
	 * @param dsdata String
	 * @param sVoData String
	 *
	 * @return true, wenn kein "korrekte Erscheinungsbild", sonst false
	 */
	private boolean isKernpruefungKSKAbzubrechen(String dsdata, String sVoData) {

		// der Datensatz in keinem Fall einen NULL-Wert haben darf.
		if (dsdata == null) {   // dieser Prüfschritt sollte zu "Abbruch"-Ergebnis führen
			// Null is checked first, then length, then the label. Because the length is at least
			// 220, substring(0, 4) cannot fail.
			rueckgabe.setAbbruchUnvollstDS();
			return true;
		}

		// der Datensatz-String muss wenigstens 220 Bytes lang sein.
		if (dsdata.length() < 220) {    // dieser Prüfschritt sollte zu "Abbruch"-Ergebnis führen
			// Longer records are accepted here; only the VO record must match its length exactly.
			rueckgabe.setAbbruchUnvollstDS();
			return true;
		}

		// zuerst wird das String-"Label", also die Datensatzkennung, geholt:
		String ke = dsdata.substring(0, 4);

		// als aller erstes die generelle Frage, ob das richtige "Label" erkannt wird:
		if (!ke.equalsIgnoreCase("DSMK")) {
			// The record label is compared ignoring case, so "dsmk" passes.
			rueckgabe.setAbbruchFalscherDS();
			return true;
		}

		// jetzt wird die Prüfung des Verlaufssatzes durchgeführt:

		// als erstes wird geschaut, ob der übergebene String mit Null-Wert belegt ist.
		if (sVoData == null) { // dieser Prüfschritt sollte zu "Abbruch"-Ergebnis führen
			rueckgabe.setAbbruchUnvollstDS();
			return true;
		}

		// darüberhinaus muss der String genau 105 Bytes lang sein, konkret darf er im VO-Satz also kein weiteres
		// Zeichen mehr haben.
		if (sVoData.length() != 105) { // dieser Prüfschritt sollte zu "Abbruch"-Ergebnis führen
			// An exact length of 105 also guarantees that substring(4, 9) in pruefe yields 5
			// characters from positions 4 to 8.
			rueckgabe.setAbbruchUnvollstDS();
			return true;
		}

		// zuerst wird das String-"Label", also die Datensatzkennung, geholt:
		ke = sVoData.substring(0, 4);

		// als aller erstes die generelle Frage, ob das richtige "Label" erkannt wird:
		if (!ke.equals("VOSZ")) {
			// Unlike the record label, VOSZ is compared case-sensitively.
			rueckgabe.setAbbruchFalscherDS();
			return true;
		}

		// hier bedeutet es, dass der Verlaufssatz erfolgreich ist und die Kernprüfung fortgesetzt werden darf.
		return false;
	}
}
