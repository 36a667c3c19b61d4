package de.garravex.agv.kernpruefung.ksk;

import de.garravex.agv.basis.data.AlphaNumericField;
import de.garravex.agv.basis.data.DateField;
import de.garravex.agv.basis.data.ExtendedRecord;
import de.garravex.agv.basis.data.NumericField;
import de.garravex.agv.basis.data.Record;
import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.helper.DateHelper;
import de.garravex.agv.basis.helper.StringHelper;
import de.garravex.agv.basis.kp.RueckgabeImpl;

import java.util.Calendar;

/**
 * Verarbeitung des RU-Datensatzes innerhalb eines DMK-Datensatzes.
 */
public class DBRU extends Record {

	/** Name des Datensatzes innerhalb des KSK-Sektors.. */
	public static final String NAME = "DBRU";

	/** Datensatzlänge von 42 Bytes. */
	public static final int LENGTH = 42;

	// Folgende Definitionen definieren bewusst eine feste Länge für die dazugehörige Konstante
	// (bzw. so genannte Lochung).


	/**
	 * Fehlermeldung 001: KE ungleich DBRU.
	 */
	public static final String DBRU001 = "DBRU001 KE ungleich DBRU                                                ";

	/**
	 * Fehlermeldung 010: KENNZST ungleich J oder N.
	 */
	public static final String DBRU010 = "DBRU010 KENNZST ungleich J oder N                                       ";

	/**
	 * Fehlermeldung 020: MIGR nicht numerisch.
	 */
	public static final String DBRU020 = "DBRU020 MIGR nicht numerisch                                            ";

	/**
	 * Fehlermeldung 021: MIGR ungleich Wert 1, 2 oder 3.
	 */
	public static final String DBRU021 = "DBRU021 MIGR ungleich Wert 1, 2 oder 3                                  ";

	/**
	 * Fehlermeldung 030: DATBGR nicht numerisch.
	 */
	public static final String DBRU030 = "DBRU030 DATBGR nicht numerisch                                          ";

	/**
	 * Fehlermeldung 031: DATBGR nicht logisch.
	 */
	public static final String DBRU031 = "DBRU031 DATBGR nicht logisch                                            ";

	/**
	 * Fehlermeldung 040: DATEDR nicht numerisch.
	 */
	public static final String DBRU040 = "DBRU040 DATEDR nicht numerisch                                          ";

	/**
	 * Fehlermeldung 041: DATEDR nicht logisch.
	 */
	public static final String DBRU041 = "DBRU041 DATEDR nicht logisch                                            ";

	/**
	 * Fehlermeldung 042: DATEDR ungleich Grundstellung.
	 */
	public static final String DBRU042 = "DBRU042 DATEDR ungleich Grundstellung                                   ";

	/**
	 * Fehlermeldung 043: DATEDR nicht größer oder gleich DATBGR.
	 */
	public static final String DBRU043 = "DBRU043 DATEDR nicht größer oder gleich DATBGR                          ";

	/**
	 * Fehlermeldung 050: RESERVE ungleich Grundstellung.
	 */
	public static final String DBRU050 = "DBRU050 RESERVE ungleich Grundstellung                                  ";

	/**
	 * Fehlermeldung 910: KE unzulässig.
	 */
	public static final String DBRU910 = "DBRU910 KE unzulässig                                                   ";

	/**
	 * Enum mit allen möglichen Flags eines RU-Datensatzes.
	 */
	public enum DBRUField {
		/**
		 * The constant names double as the field names used in addFields and every getFieldValue
		 * call, so renaming a constant changes which field is looked up.
		 */
		KE,
		KENNZST,
		MIGR,
		DATBGR,
		DATEDR,
		RESERVE
	};

	/**
	 * Einfach zu implementierender Konstruktor.
	 *
	 * @throws ValidationException wenn z.B. AlphaNumericField nicht machbar ist.
	 */
	public DBRU() throws ValidationException {
		super(NAME, LENGTH);
	}

	/**
	 * Konstruktor mit übergebenem Datensatz und der darin enthaltenen Länge.
	 *
	 * @param dsdata der übergebene Datensatz
	 *
	 * @throws ValidationException wenn z.B. AlphaNumericField nicht machbar ist.
	 */
	public DBRU(String dsdata) throws ValidationException {
		super(NAME, LENGTH, dsdata);
	}

	/**
	 * Konstruktor mit übergebenem Datensatz und der darin enthaltenen Länge.
	 *
	 * @param dsdata der übergebene Datensatz
	 * @param record übergeordneter Datensatz
	 *
	 * @throws ValidationException wenn z.B. AlphaNumericField nicht machbar ist.
	 */
	public DBRU(String dsdata, ExtendedRecord record) throws ValidationException {
		super(NAME, LENGTH, dsdata);
		// The fields have already been parsed by the super constructor here. Only an exact "J"
		// marks the parent record as a cancellation; null or any other value leaves it untouched.
		String sstorno = getFieldValue(DBRUField.KENNZST.name());
		if ((sstorno != null) && sstorno.equals("J")) {
			record.registerStorno();
		}
	}

	/**
	 * Einfügen der einzelnen Datenfelder in der Reihenfolge und mit der Länge, wie in der KSK-Anforderung definiert.
	 *
	 * @throws ValidationException wenn z.B. AlphaNumericField nicht machbar ist.
	 */
	@Override
	public void addFields() throws ValidationException {
		// The offsets must stay gapless and end at LENGTH: KE 0–3, KENNZST 4, MIGR 5, DATBGR 6–13,
		// DATEDR 14–21, RESERVE 22–41, and 22 + 20 = 42.
		addField(new AlphaNumericField(DBRUField.KE.name(),       0, 4, NAME));
		addField(new AlphaNumericField(DBRUField.KENNZST.name(), 4, 1));
		addField(new NumericField(DBRUField.MIGR.name(),         5, 1));
		addField(new DateField(DBRUField.DATBGR.name(),          6, 8, DateHelper.DateFormat.yyyyMMdd));
		addField(new DateField(DBRUField.DATEDR.name(),         14, 8, DateHelper.DateFormat.yyyyMMdd));
		addField(new AlphaNumericField(DBRUField.RESERVE.name(), 22, 20));
		// Every DBRUField constant is passed here, so each one needs a matching field added above.
		validateFields(DBRUField.values());
	}

	/**
	 * Durchführen der Prüfung für den RU-Datensatz.
	 *
	 * @param rueckgabe RückgabeImpl-Objekt
	 *
	 * @return Integer-Wert: -1, 0, 1
	 */
	int pruefe(RueckgabeImpl rueckgabe) {
		// Returns -1 when a field cannot be read, 1 when the record is rejected outright, and 0
		// once all checks have run. A 0 can still come with error messages collected in rueckgabe.
		Calendar calBeginn = null;
		Calendar calEnde = null;
		String sKE = "";
		String sKENNZST = "";
		String sMIGR = "";
		String sDATBGR = "";
		String sDATEDR = "";
		String sRESERVE = "";
		try {
			sKE = getFieldValue(DBRUField.KE.name());
			sKENNZST = getFieldValue(DBRUField.KENNZST.name());
			sMIGR = getFieldValue(DBRUField.MIGR.name());
			sDATBGR = getFieldValue(DBRUField.DATBGR.name());
			sDATEDR = getFieldValue(DBRUField.DATEDR.name());
			sRESERVE = getFieldValue(DBRUField.RESERVE.name());
		} catch (ValidationException ve) {
			rueckgabe.setAbbruchInternerFehler();
			return -1;
		}

		// Keine Fehlerprüfung, wenn KE ungleich DBRU.
		if (!NAME.equals(sKE)) {
			rueckgabe.setAbbruchFalscherDS(DBRU001);
			return 1;
		}

		// Wenn Satzlänge ungleich 42 Bytes, wird die Prüfung abgebrochen.
		if (this.getValueLength() != LENGTH) {
			rueckgabe.setAbbruchUnvollstDS(DBRU910);
			return 1;
		}

		// DBRU010
		if (!"J".equals(sKENNZST) && !"N".equals(sKENNZST)) {
			rueckgabe.addFehlerMeldung(DBRU010);
		}

		// DBRU020 / DBRU021
		if (!StringHelper.isNumeric(sMIGR)) {
			rueckgabe.addFehlerMeldung(DBRU020);
		} else if (!"1".equals(sMIGR) && !"2".equals(sMIGR) && !"3".equals(sMIGR)) {
			rueckgabe.addFehlerMeldung(DBRU021);
		}

		// DBRU030 / DBRU031
		boolean bDATBGRisLogical = false;
		if (!StringHelper.isNumeric(sDATBGR)) {
			rueckgabe.addFehlerMeldung(DBRU030);
		} else if (StringHelper.isZeroOnly(sDATBGR) || !DateHelper.isLogicalDate(sDATBGR)) {
			rueckgabe.addFehlerMeldung(DBRU031);
		} else {
			bDATBGRisLogical = true;
		}

		// DBRU040 / DBRU041 / DBRU042
		boolean bDATEDRisLogical = false;
		if (!StringHelper.isNumeric(sDATEDR)) {
			rueckgabe.addFehlerMeldung(DBRU040);
		} else {
			// DATEDR depends on MIGR. For 2 or 3 it must be a real date, and for 1 it must be all
			// zeros. For any other numeric or non-numeric MIGR only the numeric check applies.
			if ("2".equals(sMIGR) || "3".equals(sMIGR)) {
				if (StringHelper.isZeroOnly(sDATEDR) || !DateHelper.isLogicalDate(sDATEDR)) {
					rueckgabe.addFehlerMeldung(DBRU041);
				} else {
					bDATEDRisLogical = true;
				}
			} else if ("1".equals(sMIGR)) {
				if (!StringHelper.isZeroOnly(sDATEDR)) {
					rueckgabe.addFehlerMeldung(DBRU042);
				}
			}

			// Datumsprüfung auf Plausibilität nur, wenn beide Felder vorhanden, numerisch und logisch sind.
			if (bDATBGRisLogical && bDATEDRisLogical) {
				calBeginn = DateHelper.dateString2Calendar(sDATBGR);
				calEnde = DateHelper.dateString2Calendar(sDATEDR);
				// DBRU043
				if (calBeginn != null && calEnde != null && calEnde.compareTo(calBeginn) < 0) {
					rueckgabe.addFehlerMeldung(DBRU043);
				}
			}
		}

		// DBRU050
		if (!StringHelper.isBlankOnly(sRESERVE)) {
			rueckgabe.addFehlerMeldung(DBRU050);
		}

		return 0;
	}
}
