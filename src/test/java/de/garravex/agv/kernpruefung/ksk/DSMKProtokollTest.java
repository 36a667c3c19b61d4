/*
 * Checks the log line DSMK writes: faults read from the input stay in place, the old DBIJ is
 * replaced by a new one, its own faults are appended, and the header's fault fields are updated.
 * Also checks that fromString on an empty DSMK reads all three segments.
 */
package de.garravex.agv.kernpruefung.ksk;

import static de.garravex.agv.kernpruefung.ksk.Datensatz.fest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garravex.agv.basis.data.DBFE;

import org.junit.jupiter.api.Test;

class DSMKProtokollTest {

	@Test
	void satzMitFehlernUndNeuemDBIJ() throws Exception {
		String satz = Datensatz.gd01().satz();
		// DBFE, a seven-character id, type 1 and a 64-character text.
		String externerFehler = "DBFEEXT0001" + "1" + fest("Fehler aus der Eingabedatei", 64);
		String altesDBIJ = "DBIJ000000" + fest("", 30) + "N000000";

		DSMK dsmk = new DSMK(satz + externerFehler + altesDBIJ);
		assertTrue(dsmk.getErrors().get(0).isExtern());

		DBFE eigenerFehler = new DBFE();
		eigenerFehler.setId("DSMK020");
		eigenerFehler.setType("1");
		eigenerFehler.setText("BBNRAB nicht 28180427");
		dsmk.addError(eigenerFehler);
		// Must run before toStringForLogfile so that positions 61 and 62 hold 1 and the count 2,
		// one external fault plus one of its own. In the expected line its own fault has a blank
		// after the id, while the external one keeps its type digit.
		dsmk.updateNumberOfErrors();

		// FEKZ 1 und FEANZ 2 im Satz, dann externe Fehler, neues DBIJ (abgewiesen, 2 Fehler), eigene Fehler
		assertEquals(satz.substring(0, 61) + "12" + satz.substring(63) + externerFehler
				+ "DBIJ000000" + fest("", 30) + "J000102"
				+ "DBFEDSMK020 " + fest("BBNRAB nicht 28180427", 64), dsmk.toStringForLogfile());
	}

	@Test
	void einlesenNachDemLeerenSatzErsetztDieBausteine() throws Exception {
		String satz = Datensatz.gd01().satz();
		DSMK dsmk = new DSMK();
		dsmk.fromString(satz);
		assertEquals(3, dsmk.getItems().size());
		assertEquals(satz, dsmk.toString());
	}
}
