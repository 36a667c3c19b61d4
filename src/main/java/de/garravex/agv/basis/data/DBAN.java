package de.garravex.agv.basis.data;

import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.helper.AdressHelper;
import de.garravex.agv.basis.helper.StringHelper;
import de.garravex.agv.basis.kp.RueckgabeImpl;

/**
 * Klasse des Daten-Bausteins DBAN
 * 
 * 
 */
public final class DBAN extends Record {
	
	/**
	 * Constant names double as field names via name(), so renaming a constant renames the field
	 * that getFieldValue and validateFields look up.
	 */
	public enum DBANField {
		KE,
		LDKZ,
		PLZ,
		ORT,
		STR,
		NR,
		ADRZU
	}

	/**
	 * Fehlermeldungen des DBAN
	 */
	public enum DBANError {
		/**
		 * Each text starts with its own code and ends in trailing blanks that getMessage returns
		 * unchanged, so keep the padding when rewording.
		 */
		DBAN001("DBAN001 KE ungleich DBAN                                                "),
		DBAN910("DBAN910 L\u00e4nge DBAN falsch, Abbruch                                      "),
		DBAN012("DBAN012 LAENDER-KENNZ unzul. Angaben (ungl. Anl. 8 gem. Rundschr. DE\u00dcV) "),
		DBAN013("DBAN013 LAENDER-KENNZ = YU, SCG oder SUD unzul\u00e4ssig                     "),
		DBAN014("DBAN014 Unzul\u00e4ssiger Meldeweg f\u00fcr Personen ohne festen Wohnsitz         "),
		DBAN018("DBAN018 PLZ = Leerzeichen nur bei Ausland und OFW erlaubt               "),
		DBAN020("DBAN020 PLZ (Inland) nur 01000 bis 99999 zul\u00e4ssig                       "),
		DBAN022("DBAN022 PLZ (Ausland) unzul\u00e4ssige Zeichen                               "),
		DBAN024("DBAN024 PLZ enth\u00e4lt mehrfach aufeinanderfolgende Bindestriche           "),
		DBAN026("DBAN026 PLZ enth\u00e4lt unzul\u00e4ssigen Aufbau                                 "),
		DBAN118("DBAN118 ORT = Leerzeichen unzul\u00e4ssig                                    "),
		DBAN120("DBAN120 ORT enth\u00e4lt mehrf. aufeinaderfolgende Sonder- und Leerzeichen   "),
		DBAN121("DBAN121 ORT beginnt mit mindestens 3 gleichen Buchstaben                "),
		DBAN124("DBAN124 ORT erste Stelle kein Buchstabe                                 "),
		DBAN126("DBAN126 ORT (Inland) unzul\u00e4ssige Zeichen                                "),
		DBAN128("DBAN128 ORT (Inland) enth\u00e4lt Punkt, davor keinen Buchstaben             "),
		DBAN130("DBAN130 ORT besteht nicht aus mindestens 2 Buchstaben                   "),
		DBAN132("DBAN132 ORT (Inland) letzt.Zeichen ungl.Buchst./rechte Klammer/Punkt    "),
		DBAN140("DBAN140 ORT (Ausland) unzul\u00e4ssige Zeichen                               "),
		DBAN144("DBAN144 ORT (Ausland) letztes Zeichen unzul\u00e4ssig                        "),
		DBAN150("DBAN150 STR enth\u00e4lt mehrf. aufeinanderfolgende Sonder- und Leerzeichen  "),
		DBAN151("DBAN151 STR beginnt mit mindestens 3 gleichen Buchstaben ungleich III   "),
		DBAN154("DBAN154 STR (Ausland) nicht vorhanden                                   "),
		DBAN156("DBAN156 STR unzul\u00e4ssiges Zeichen                                        "),
		DBAN158("DBAN158 STR nicht mindestens 2 Zeichen oder ein Gro\u00dfbuchstaben          "),
		DBAN160("DBAN160 STR beginnt nicht mit einem zul\u00e4ssigen Zeichen                  "),
		DBAN162("DBAN162 STR beginnt mit einer Ziffer, Folgezeichen unzul\u00e4ssig           "),
		DBAN164("DBAN164 STR enth. vor 1. Ziffer kein Gro\u00dfbuchst., Leerz. oder Punkt     "),
		DBAN166("DBAN166 STR enth\u00e4lt Punkt, davor keinen Buchstaben oder Ziffer          "),
		DBAN168("DBAN168 STRASSE endet mit unzul\u00e4ssigem Zeichen                          "),
		DBAN170("DBAN170 NR enth\u00e4lt mehrf. aufeinanderfolgende Sonder- und Leerzeichen   "),
		DBAN174("DBAN174 NR unzul\u00e4ssiges Zeichen                                         "),
		DBAN176("DBAN176 NR beginnt bzw. endet nicht mit Buchstaben oder Ziffer          ");

		private final String message;

		DBANError(final String message) {
			this.message = message;
		}

		public final String getMessage() {
			return message;
		}
	}

	public static final String NAME = "DBAN";

	public static final int LENGTH = 133;

	/**
	 * Set by validateLDKZ and read by validatePLZ, validateORT and validateSTR. Those three see a
	 * stale value unless validateLDKZ ran first for this record.
	 */
	private boolean inland = false;
	
	public DBAN() throws ValidationException {
		super(NAME, LENGTH);
	}

	public DBAN(final String value) throws ValidationException {
		super(NAME, LENGTH, value);
	}					

	@Override
	protected final void addFields() throws ValidationException {
		// Offsets are contiguous: 0+4=4, 4+3=7, 7+10=17, 17+34=51, 51+33=84, 84+9=93, 93+40=133 =
		// LENGTH. Changing one width means shifting every later offset. KE defaults to "DBAN".
		addField(new AlphaNumericField(DBANField.KE.name(), 0, 4, NAME));
		addField(new AlphaNumericField(DBANField.LDKZ.name(), 4, 3));
		addField(new AlphaNumericField(DBANField.PLZ.name(), 7, 10));
		addField(new AlphaNumericField(DBANField.ORT.name(), 17, 34));
		addField(new AlphaNumericField(DBANField.STR.name(), 51, 33));
		addField(new AlphaNumericField(DBANField.NR.name(), 84, 9));
		addField(new AlphaNumericField(DBANField.ADRZU.name(), 93, 40));
		
		// Validiere Basis-Felder
		validateFields(DBANField.values());
	}

	/**
	 * Fuehre die Pruefungen des DBAN durch.
	 * 
	 * @param pRueckgabe
	 *            {@link RueckgabeImpl}, in der die Fehlermeldungen gesammelt werden
	 *            
	 * @return Rückgabecode:<br>
	 *         &nbsp;&nbsp;&nbsp;1: Fehler bei der Pr&uuml;fung<br>
	 *         &nbsp;&nbsp;&nbsp;0: Der Datenbaustein ist formal g&uuml;ltig<br>
	 *         -1: Ein interner Fehler verhindert die Pr&uuml;fung
	 */
	public final int pruefe(final RueckgabeImpl pRueckgabe) {
		// Reset so a previous record's country result cannot carry over into this run.
		this.inland = false;

		try {

			// KE is checked before the length, so a record of another type is reported as such
			// even if its length is also wrong. Either failure ends the check with 1.
			if (!validateKE(pRueckgabe)) {
				return 1;
			}

			if (!validateLength(pRueckgabe)) {
				return 1;
			}

			// The five field checks always all run and only add messages. Their results are not
			// used, so the return code stays 0 even when messages were added. validateLDKZ must
			// stay first because it sets inland.
			validateLDKZ(pRueckgabe);
			validatePLZ(pRueckgabe);
			validateORT(pRueckgabe);
			validateSTR(pRueckgabe);
			validateNR(pRueckgabe);

			return 0;

		} catch (ValidationException e) {

			// Only this path calls pRueckgabe without a null check.
			pRueckgabe.setAbbruchInternerFehler();
			return -1;

		}
	}

	/**
	 * Feldlängen-Prüfung
	 * 
	 * @param pRueckgabe
	 *            {@link RueckgabeImpl}, in der die Fehlermeldungen gesammelt werden
	 * 
	 * @return true: Die Länge ist korrekt/false: Die Länge entspricht nicht der Sollvorgabe
	 * @throws ValidationException 
	 */
	protected final boolean validateLength(final RueckgabeImpl pRueckgabe) throws ValidationException {

		// Any difference from 133, shorter or longer, aborts with DBAN910.
		if (LENGTH != getValueLength()) {
			if (pRueckgabe != null) {
				pRueckgabe.setAbbruchUnvollstDS(DBANError.DBAN910.getMessage());
			}
			
			return false;
		}
		return true;
	}

	/**
	 * Pr&uuml;fe Kennungsfeld/Datenkennzeichen des DBAN
	 * 
	 * @param pRueckgabe
	 *            {@link RueckgabeImpl}, in der die Fehlermeldungen gesammelt werden
	 * 
	 * @return true: Das Kennungsfeld/Datenkennzeichen ist korrekt/false: Das Kennungsfeld/Datenkennzeichen ist nicht korrekt
	 * @throws ValidationException 
	 */
	protected final boolean validateKE(final RueckgabeImpl pRueckgabe) throws ValidationException {

		final String pKE = getFieldValue(DBANField.KE.name());
		if (!NAME.equals(pKE)) {
			if (pRueckgabe != null) {
				pRueckgabe.setAbbruchFalscherDS(DBANError.DBAN001.getMessage());
			}
			
			return false;
		}
		return true;
	}

	/**
	 * Pr&uuml;fe das LAENDER-KENNZ und lege fest, ob die Adresse als Inland behandelt wird.
	 * 
	 * @param pRueckgabe
	 *            {@link RueckgabeImpl}, in der die Fehlermeldungen gesammelt werden
	 * @return true: Das Feld entspricht den Vorgaben/false: Das Feld entspricht nicht den Vorgaben
	 * @throws ValidationException 
	 */
	public final boolean validateLDKZ(final RueckgabeImpl pRueckgabe) throws ValidationException {
		boolean result = true;

		final String pLDKZ = getFieldValue(DBANField.LDKZ.name());

		// Blank, "D" with any surrounding blanks, or exactly "OFW" count as inland. "OFW" is
		// compared untrimmed and fills all three places.
		if (StringHelper.isBlankOnly(pLDKZ) || "D".equals(pLDKZ.trim()) || "OFW".equals(pLDKZ)) {

			this.inland = true;

		} else {

			if (AdressHelper.istKZAusland(pLDKZ)) {
				
				this.inland = false;
				
			} else {
				// Codes that are neither inland nor known abroad get DBAN012 and are then checked
				// by inland rules, so DBAN013 cannot also fire for them.
				addFehlerMeldung(pRueckgabe, DBANError.DBAN012.getMessage());
				result = false;
				
				// Behandlung als Inland:
				this.inland = true;
			}
		}

		// Compared against the raw three-character field, hence the trailing blank in "YU ".
		if (!this.inland && ("YU ".equals(pLDKZ) || "SCG".equals(pLDKZ) || "SUD".equals(pLDKZ))) {

			addFehlerMeldung(pRueckgabe, DBANError.DBAN013.getMessage());
			result = false;

		}

		// "OFW" is only accepted on the reporting routes AdressHelper allows for getVfmmVOSZ().
		if ("OFW".equals(pLDKZ) && !AdressHelper.istErlaubterOFWMeldeweg(getVfmmVOSZ())) {
			addFehlerMeldung(pRueckgabe, DBANError.DBAN014.getMessage());
			result = false;
		}

		return result;
	}

	/**
	 * Pr&uuml;fe die PLZ, abh&auml;ngig von Inland bzw. Ausland.
	 * 
	 * @param pRueckgabe
	 *            {@link RueckgabeImpl}, in der die Fehlermeldungen gesammelt werden
	 * @return true: Das Feld entspricht den Vorgaben/false: Das Feld entspricht nicht den Vorgaben
	 * @throws ValidationException 
	 */
	public final boolean validatePLZ(final RueckgabeImpl pRueckgabe) throws ValidationException {
		boolean result = true;

		final String pPlz = getFieldValue(DBANField.PLZ.name());
		final String pLdkz = getFieldValue(DBANField.LDKZ.name());

		// Leere PLZ nur bei Ausland und OFW
		if (StringHelper.isBlankOnly(pPlz)) {

			// Decided from LDKZ itself, not from inland: a blank PLZ passes for "OFW", for foreign
			// codes and for codes already rejected with DBAN012.
			if (StringHelper.isBlankOnly(pLdkz) || "D".equals(pLdkz.trim())) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN018.getMessage());
				result = false;
			}

		} else {
			// Inland
			if (this.inland) {

				if (!AdressHelper.istInlandPLZ(pPlz)) {

					addFehlerMeldung(pRueckgabe, DBANError.DBAN020.getMessage());
					result = false;

				}

			} else {
				// Ausland
				if (!AdressHelper.hatErlaubtePLZZeichen(pPlz)) {

					addFehlerMeldung(pRueckgabe, DBANError.DBAN022.getMessage());
					result = false;

				}
				
				// Example: "AB--12" gives DBAN024, while a single hyphen passes this check.
				if (pPlz.indexOf("--") >= 0) {

					addFehlerMeldung(pRueckgabe, DBANError.DBAN024.getMessage());
					result = false;

				}

				if (!AdressHelper.istAuslandsPLZFormat(pPlz, pLdkz)) {

					addFehlerMeldung(pRueckgabe, DBANError.DBAN026.getMessage());
					result = false;

				}
			}
		}

		return result;

	}

	/**
	 * Pr&uuml;fe den ORT, abh&auml;ngig von Inland bzw. Ausland.
	 * Ein leerer ORT ist nur bei LAENDER-KENNZ OFW zul&auml;ssig.
	 * 
	 * @param pRueckgabe
	 *            {@link RueckgabeImpl}, in der die Fehlermeldungen gesammelt werden
	 * @return true: Das Feld entspricht den Vorgaben/false: Das Feld entspricht nicht den Vorgaben
	 * @throws ValidationException 
	 */
	public final boolean validateORT(final RueckgabeImpl pRueckgabe) throws ValidationException {
		boolean result = true;
		final String pOrt = getFieldValue(DBANField.ORT.name());
		final String pLdkz = getFieldValue(DBANField.LDKZ.name());

		if (StringHelper.isEmptyOrNull(pOrt) || StringHelper.isBlankOnly(pOrt)) {

			// Only an exact "OFW" allows a blank ORT; a blank or "D" country code does not.
			if (!"OFW".equals(pLdkz)) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN118.getMessage());
				result = false;

			}

		} else {

			if (AdressHelper.hatMehrfachGleicheSonderLeerzeichen(pOrt)) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN120.getMessage());
				result = false;

			}

			if (AdressHelper.hatDreiGleicheAnfangsbuchstaben(pOrt)) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN121.getMessage());
				result = false;

			}

			// Tests the untrimmed first character; leading blanks are not skipped.
			if (!StringHelper.isAlphaText(pOrt.substring(0, 1))) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN124.getMessage());
				result = false;

			}

			if (!AdressHelper.hatMinZweiBuchstaben(pOrt)) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN130.getMessage());
				result = false;

			}

			// Foreign ORT differs from inland only by also allowing an apostrophe and by skipping
			// the DBAN128 check.
			if (this.inland) {

				if (!StringHelper.hatZulaessigeZeichen(1, pOrt, '.', ',', ' ', '-', '/', '(', ')')) {

					addFehlerMeldung(pRueckgabe, DBANError.DBAN126.getMessage());
					result = false;

				}
				
				if (!AdressHelper.hatRichtigesZeichenVorPunkt(1, pOrt)) {

					addFehlerMeldung(pRueckgabe, DBANError.DBAN128.getMessage());
					result = false;

				}

				if (!AdressHelper.hatRichtigeLetzteStelle(1, pOrt, '.', ')')) {

					addFehlerMeldung(pRueckgabe, DBANError.DBAN132.getMessage());
					result = false;

				}

			} else {

				if (!StringHelper.hatZulaessigeZeichen(2, pOrt, '.', ',', ' ', '-', '/', '(', ')', '\'')) {

					addFehlerMeldung(pRueckgabe, DBANError.DBAN140.getMessage());
					result = false;

				}
				
				if (!AdressHelper.hatRichtigeLetzteStelle(2, pOrt, '.', ')')) {

					addFehlerMeldung(pRueckgabe, DBANError.DBAN144.getMessage());
					result = false;

				}
			}
		}

		return result;
	}

	/**
	 * Pr&uuml;fe die STR. Eine leere STR ist nur im Inland zul&auml;ssig.
	 * 
	 * @param pRueckgabe
	 *            {@link RueckgabeImpl}, in der die Fehlermeldungen gesammelt werden
	 * @return true: Das Feld entspricht den Vorgaben/false: Das Feld entspricht nicht den Vorgaben
	 * @throws ValidationException 
	 */
	public final boolean validateSTR(final RueckgabeImpl pRueckgabe) throws ValidationException {
		boolean result = true;

		final String pStr = getFieldValue(DBANField.STR.name());

		if (StringHelper.isEmptyOrNull(pStr) || StringHelper.isBlankOnly(pStr)) {

			// A blank STR passes inland, including for codes treated as inland after DBAN012;
			// abroad it gives DBAN154.
			if (!this.inland) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN154.getMessage());				
				result = false;

			}

		} else {
			
			if (AdressHelper.hatMehrfachGleicheSonderLeerzeichen(pStr)) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN150.getMessage());
				result = false;

			}
			
			if (!isValidToDBAN151(pStr)) {
				
				addFehlerMeldung(pRueckgabe, DBANError.DBAN151.getMessage());				
				result = false;
				
			}

			if (!this.inland && StringHelper.isEmptyOrNull(pStr)) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN154.getMessage());
				result = false;

			}

			if (!StringHelper.hatZulaessigeZeichen(2, pStr, ' ', '.', ',', '-', '/', '\'', '(', ')', '\"')) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN156.getMessage());
				result = false;

			}

			// Mindestens zwei Zeichen oder ein Grossbuchstabe
			if (pStr.trim().length() < 2 
					&& "ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÜ".indexOf(pStr.charAt(0)) == -1
					&& "ÀÁÂÃÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕØÙÚÛÝÞ".indexOf(pStr.charAt(0)) == -1) {

				// Example: "a" gives DBAN158, "A" and "ab" do not. The letter test looks at the
				// raw first character, so " a" fails as well.
				addFehlerMeldung(pRueckgabe, DBANError.DBAN158.getMessage());				
				result = false;

			}
			
			// Only the first character is tested here, with ', ` and " as the extra permitted
			// characters.
			if (!StringHelper.hatZulaessigeZeichen(2, pStr.substring(0, 1), '\'', '`', '\"')) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN160.getMessage());
				result = false;

			}

			// After leading digits, comma and slash are allowed only abroad, so the result depends
			// on inland.
			if (!isValidToDBAN162(pStr, this.inland)) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN162.getMessage());
				result = false;

			}

			if (!isValidToDBAN164(pStr)) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN164.getMessage());
				result = false;

			}

			if (!AdressHelper.hatRichtigesZeichenVorPunkt(2, pStr)) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN166.getMessage());
				result = false;

			}
			
			if (!AdressHelper.hatRichtigeLetzteStelle(2, pStr, ')', '.', '\"', '\'', '-')) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN168.getMessage());
				result = false;
			}

		}

		return result;
	}

	/**
	 * Pr&uuml;fe die NR. Eine leere NR ist zul&auml;ssig.
	 * 
	 * @param pRueckgabe
	 *            {@link RueckgabeImpl}, in der die Fehlermeldungen gesammelt werden
	 * @return true: Das Feld entspricht den Vorgaben/false: Das Feld entspricht nicht den Vorgaben
	 * @throws ValidationException 
	 */
	public final boolean validateNR(final RueckgabeImpl pRueckgabe) throws ValidationException {
		boolean result = true;
		final String pNr = getFieldValue(DBANField.NR.name());

		if (!StringHelper.isEmptyOrNull(pNr) && !StringHelper.isBlankOnly(pNr)) {
			if (AdressHelper.hatMehrfachGleicheSonderLeerzeichen(pNr)) {
				
				addFehlerMeldung(pRueckgabe, DBANError.DBAN170.getMessage());
				result = false;
			}

			if (!StringHelper.hatZulaessigeZeichen(2, pNr, ',', ' ', '-', '/', '.')) {

				addFehlerMeldung(pRueckgabe, DBANError.DBAN174.getMessage());
				result = false;

			}

			// One message covers both the first and the last position of NR.
			if (!AdressHelper.hatRichtigeLetzteStelle(2, pNr, null)
					|| !AdressHelper.hatRichtigeErsteStelle(pNr)) {
			
				addFehlerMeldung(pRueckgabe, DBANError.DBAN176.getMessage());
				result = false;
			}

		} else {
			
			// Feld ist leer und ok
			return true;
		}

		return result;
	}

	/**
	 * A null pRueckgabe drops the message, so the validate methods can be called with null to get
	 * just the boolean result.
	 */
	private static final void addFehlerMeldung(final RueckgabeImpl pRueckgabe, final String pMeldung) {
		if (pRueckgabe != null) {
			pRueckgabe.addFehlerMeldung(pMeldung);
		}
	}

	/**
	 * Drei gleiche Anfangszeichen sind nicht zulässig.<br>
	 * Ausnahme: Werte, die mit "III." oder "MMM-Str" beginnen.
	 * 
	 * @param pFldValue
	 *            Wert, der zu pruefen ist
	 * @return true, wenn der Wert zulaessig ist, false andernfalls
	 */
	private static final boolean isValidToDBAN151(final String pFldValue) {
		boolean erg = true;

		// Empty or null counts as invalid; validateSTR only calls this for values that are not
		// blank.
		if (StringHelper.isEmptyOrNull(pFldValue)) {
			
			erg = false;
			
		} else {
			final String trimmedVal = pFldValue.trim();
	
			// Mindestens 3 Zeichen muessen gegeben sein
			if (trimmedVal.length() < 3) {
				// Values of fewer than three characters after trimming on both sides always pass.
				return erg;
			}
	
			// Drei gleiche Anfangszeichen (ohne Beachtung der Gross-/Kleinschreibung).
			// Ausnahme: [III.] oder [MMM-Str...]
			final String sZeichen1 = trimmedVal.substring(0,1);
			final String sZeichen2 = trimmedVal.substring(1,2);
			final String sZeichen3 = trimmedVal.substring(2,3);
			
			// Examples: "AAA-Weg" and "aaa" fail, "Aachener" passes. "III. Str" and "MMM-Strasse"
			// pass, but "III." alone fails because the length must exceed 4. "iii. Str" fails
			// because the equality test ignores case and startsWith does not.
			final boolean gleicheZeichen = sZeichen1.equalsIgnoreCase(sZeichen2) && sZeichen1.equalsIgnoreCase(sZeichen3);
	
			if (gleicheZeichen) {
				
				if (trimmedVal.length() > 4 && trimmedVal.startsWith("III.")) {
					erg = true;
				} else if (trimmedVal.length() >= 7 && trimmedVal.startsWith("MMM-Str")) {
					erg = true;
				} else {
					erg = false;
				}
			}
		}
		
		return erg;

	}

	/**
	 * Beginnt der Wert mit Ziffern, muss auf die letzte fuehrende Ziffer ein Buchstabe
	 * oder eines der zulaessigen Zeichen folgen (Inland: Punkt, Bindestrich, Leerstelle;
	 * Ausland zusaetzlich Komma und Schraegstrich).
	 * 
	 * @param pFldValue
	 *            Wert, der zu pruefen ist
	 * @param inland
	 *            true: Pruefung fuer Inland/false: Pruefung fuer Ausland
	 * @return true, wenn der Wert zulaessig ist, false andernfalls
	 */
	private static final boolean isValidToDBAN162(final String pFldValue, final boolean inland) {
		boolean erg = true;

		if (StringHelper.isEmptyOrNull(pFldValue)) {
			return false;
		}

		if (StringHelper.isBlankOnly(pFldValue)) {
			return true;
		}

		// Only trailing blanks are removed, so a value with a leading blank does not start with a
		// digit and passes.
		final String trimmedVal = StringHelper.trimRight(pFldValue);

		// Examples: "12a" and "12 B" pass, "12+" fails, and "12/3" passes only abroad. "12" and
		// "12   " fail because only digits remain after trimming.
		if (StringHelper.istZiffer(trimmedVal.charAt(0))) {
			int pos = 1;
			while (pos < trimmedVal.length() && StringHelper.istZiffer(trimmedVal.charAt(pos))) {
				pos++;
			}

			// Nur Ziffern sind nicht zulaessig
			if (pos == trimmedVal.length()) {
				return false;
			}

			if (inland) {

				if (!(StringHelper.istBuchstabe(trimmedVal.charAt(pos)) || StringHelper.istZeichen(trimmedVal.charAt(pos), '.', '-', ' '))) {
					erg = false;
				}

			} else {

				if (!(StringHelper.istBuchstabe(trimmedVal.charAt(pos)) || StringHelper.istZeichen(trimmedVal.charAt(pos), '.', '-', ' ', ',', '/'))) {
					erg = false;
				}
			}

		}

		return erg;
	}

	/**
	 * Beginnt der Wert nicht mit einer Ziffer, muss vor der ersten Ziffer ein Buchstabe,
	 * eine Leerstelle oder ein Punkt stehen.
	 * 
	 * @param pFldValue
	 *            Wert, der zu pruefen ist
	 * @return true, wenn der Wert zulaessig ist, false andernfalls
	 */
	private static final boolean isValidToDBAN164(final String pFldValue) {
		boolean erg = true;

		if (StringHelper.isEmptyOrNull(pFldValue)) {
			erg = false;
		} else {

			if (StringHelper.isBlankOnly(pFldValue)) {

				return true;

			} else {

				final String trimmedVal = StringHelper.trimRight(pFldValue);

				// Values starting with a digit or containing no digit pass. Otherwise the
				// character just before the first digit decides: "Weg 12" and "A7" pass, "Weg-12"
				// fails.
				if (!StringHelper.istZiffer(trimmedVal.charAt(0))) {

					// Lese bis Ziffer oder kompletter String
					int pos = 1;
					while (pos < trimmedVal.length() && !StringHelper.istZiffer(trimmedVal.charAt(pos))) {
						pos++;
					}

					// Komplettumfang und keine Ziffer:
					if (pos == trimmedVal.length() && !StringHelper.istZiffer(trimmedVal.charAt(pos - 1))) {
						return true;
					}

					// Test auf Buchstabe, Zeichen an letzter Stelle von "vor 1. Ziffer"
					if (pos <= trimmedVal.length()) {
						if (!(StringHelper.istBuchstabe(trimmedVal.charAt(pos - 1)) || StringHelper.istZeichen(trimmedVal.charAt(pos - 1), ' ', '.'))) {
							erg = false;
						}
					}
				}
			}
		}
		return erg;
	}
}
