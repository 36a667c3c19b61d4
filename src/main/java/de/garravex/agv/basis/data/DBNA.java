package de.garravex.agv.basis.data;

import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.helper.AdressHelper;
import de.garravex.agv.basis.helper.NameHelper;
import de.garravex.agv.basis.helper.StringHelper;
import de.garravex.agv.basis.kp.RueckgabeImpl;

/**
 * Fixed-length DBNA record of 125 bytes holding family name, first name, prefix, suffix, title and
 * KENNZAB. pruefe checks the record and reports the results through RueckgabeImpl.
 */
public final class DBNA extends Record {
    
    /** Satzart **/
    public final static String NAME = "DBNA";
    
    /** Länge des Satzes in Bytes **/
    public final static int LENGTH = 125;
    
    /** Der Inhalt jedes Feldes
     * <p>Reihenfolge der enums und Bytestellen muessen uebereinstimmen </p>
     **/
    public static enum DBNAField {
        /**
         * validateFields receives values() in this order, so adding or reordering a constant must
         * keep it aligned with the offsets in addFields.
         */
        KE,             // Kennzahl        AN an 4 Stellen     04         Byte    1 - 4
        FMNA,           // Familienname    AN an 30 Stellen     30          Byte 5 - 34
        VONA,           // Vorname         AN an 30 Stellen      30       Byte   35 - 64
        VOSA,           // Vorsatz         AN an 20 Stellen       20      Byte   65 - 84
        NAZU,           // Namenszusatz    AN an 20 Stellen       20      Byte   85 - 104
        TITEL,          // Titel           AN an 20 Stellen       20       Byte  105 - 124
        KENNZAB,        // Kennzeichen     AN an 1 Stellen         1       Byte  125
    }
    
    /** Fehlercodes fuer Pruefung des Datensatzes **/
    public enum DBNAError {
        
        /**
         * Messages keep their trailing blanks and the code prefix, and are passed to RueckgabeImpl
         * unchanged.
         */
        DBNA001("DBNA001 KE ungleich DBNA                                                "),
        DBNA910("DBNA910 Länge DBNA falsch, Abbruch                                      "),
      
        DBNA005("DBNA005 FMNA Grundstellung unzulässig                                   "),
        DBNA010("DBNA010 FMNA enthält mehrf. aufeinanderfolgende Sonder- und Leerzeichen "),
        DBNA011("DBNA011 FMNA beginnt mit mindestens 3 gleichen Buchstaben               "),
        DBNA012("DBNA012 FMNA enthält vor oder nach Bindestrichen Leerzeichen            "),
        DBNA014("DBNA014 FMNA unzulässiges Zeichen                                       "),
        DBNA015("DBNA015 FMNA mehr als 2 Ziff./2 Ziff. nicht unmittelbar hintereinander  "),
        DBNA018("DBNA018 FMNA enthält vor einer Ziffer kein Leerzeichen                  "),
        DBNA020("DBNA020 FMNA beginnt mit unzulässigem Zeichen                           "),
        DBNA021("DBNA021 FMNA + nicht auf erster Stelle und Rest nicht Leerzeichen       "),
        DBNA022("DBNA022 FMNA endet mit unzulässigem Zeichen                             "),
        
        DBNA028("DBNA028 VONA Grundstellung unzulässig                                   "),
        DBNA029("DBNA029 VONA besteht nicht aus mindestens 2 Buchstaben                  "),
        DBNA030("DBNA030 VONA enthält mehrf. aufeinanderfolgende Sonder- und Leerzeichen "),
        DBNA031("DBNA031 VONA beginnt mit mindestens 3 gleichen Buchstaben               "),
        DBNA032("DBNA032 VONA enthält vor oder nach Bindestrichen Leerzeichen            "),
        DBNA034("DBNA034 VONA unzulässiges Zeichen                                       "),
        DBNA035("DBNA035 VONA enthält fiktiven Vornamen                                  "),
        DBNA036("DBNA036 VONA enthält auf erster/letzter Stelle unzulässiges Zeichen     "),
        DBNA037("DBNA037 VONA + nicht auf erster Stelle und Rest nicht Leerzeichen       "),
        DBNA038("DBNA038 VONA und FMNA enthalten unzulässige Angaben                     "),
        DBNA039("DBNA039 Angabe + in beiden Feldern FMNA und VONA unzulässig             "),
        
        DBNA040("DBNA040 VOSA enthält mehrf. aufeinanderfolgende Sonder- und Leerzeichen "),
        DBNA044("DBNA044 VOSA unzulässiges Zeichen                                       "),
        DBNA046("DBNA046 VOSA beginnt nicht mit einem Buchstaben                         "),
        DBNA048("DBNA048 VOSA enthält Punkt; davor keinen Buchstaben                     "),
        DBNA050("DBNA050 VOSA nicht in Tabelle (Anl. 6 Gem. Rundschr. DEÜV)              "),
      
        DBNA060("DBNA060 NAZU enthält mehrf. aufeinanderfolgende Sonder- und Leerzeichen "),
        DBNA064("DBNA064 NAZU unzulässiges Zeichen                                       "),
        DBNA066("DBNA066 NAZU beginnt nicht mit einem Buchstaben                         "),
        DBNA068("DBNA068 NAZU enthält Punkt; davor keinen Buchstaben                     "),
        DBNA070("DBNA070 NAZU nicht in Tabelle (Anl. 7 Gem. Rundschr. DEÜV)              "),
      
        DBNA080("DBNA080 TITEL enthält mehrf. aufeinanderfolgende Sonder- und Leerzeichen"),
        DBNA081("DBNA081 TITEL beginnt mit mindestens 3 gleichen Buchstaben              "),
        DBNA082("DBNA082 TITEL enthält vor oder nach Bindestrichen Leerzeichen           "),
        DBNA084("DBNA084 TITEL unzulässiges Zeichen                                      "),
        DBNA086("DBNA086 TITEL beginnt nicht mit einem Buchstaben                        "),
        DBNA088("DBNA088 TITEL enthält Punkt; davor keinen Buchstaben                    "),
        DBNA089("DBNA089 TITEL endet nicht mit Buchstabe, Punkt oder schließender Klammer"),
      
        DBNA090("DBNA090 KENNZAB unzulässiges Zeichen                                    "),
        DBNA092("DBNA092 KENNZAB unzulässig                                              "),
      
        ;
      
        private final String message;
        
        DBNAError(String message) {
            this.message = message;
        }
        /**
         * @return message
         */
        public final String getMessage() {
            return this.message;
        }
    }
    
    // konstruktoren
    
    public DBNA() throws ValidationException {
        super(NAME, LENGTH);
    }
    
    public DBNA(String record) throws ValidationException {
        super(NAME, LENGTH, record);
    }
      
        
    // methoden
    
    @Override
    protected final void addFields() throws ValidationException {
        // Felder anlegen
        addField(new AlphaNumericField(DBNAField.KE.name(),    0, 4, NAME));
        // Offsets count from 0 while the enum comments count bytes from 1, so byte 5 becomes
        // offset 4. Each offset is the previous offset plus its length: 4+30=34, 34+30=64,
        // 64+20=84, 84+20=104, 104+20=124, and 124+1=125 equals LENGTH.
        addField(new AlphaNumericField(DBNAField.FMNA.name(),  4, 30));
        addField(new AlphaNumericField(DBNAField.VONA.name(),  34, 30));
        addField(new AlphaNumericField(DBNAField.VOSA.name(),  64, 20));
        addField(new AlphaNumericField(DBNAField.NAZU.name(),  84, 20));
        addField(new AlphaNumericField(DBNAField.TITEL.name(), 104, 20));
        addField(new AlphaNumericField(DBNAField.KENNZAB.name(), 124, 1));
          
        // validierung des SATZES
        validateFields(DBNAField.values());
    }
    
    /**
     * Prueft den DBNA-Datensatz
     * 
     * @param rueckgabe mit Ausgabe
     * @return 0 geprueft (ggf. mit Meldungen), 1 Abbruch wegen falscher Kennung oder Laenge, -1 interner Fehler
     * 
     */
    public final int pruefe(RueckgabeImpl rueckgabe) {
        try {
            // The identifier is checked before the length, so a record of another type reports
            // DBNA001 rather than DBNA910. Either failure stops the run before any field check.
            if (!validateKE(rueckgabe)) {
                return 1;
            }
            if (!validateLength(rueckgabe)) {
                return 1;
            }
            // Field checks only collect messages and their boolean results are ignored. So 0 is
            // returned even when errors were found, and the caller must inspect rueckgabe.
            validateFMNA(rueckgabe);
            validateVONA(rueckgabe);
            validateVOSA(rueckgabe);
            validateNAZU(rueckgabe);
            validateTITEL(rueckgabe);
            validateKENNZAB(rueckgabe);
        } catch (ValidationException e) {
            // A ValidationException from any step aborts the remaining checks. Messages added
            // before it stay in rueckgabe.
            rueckgabe.setAbbruchInternerFehler();
            return -1;
        }
        return 0;
    }
    
    protected final boolean validateLength(RueckgabeImpl rueckgabe) throws ValidationException {
        // Compares the declared 125 bytes with the length of the value actually held.
        if (LENGTH != getValueLength()) {
            // With a null rueckgabe the method only returns the result and reports nothing.
            if (rueckgabe != null) {
                rueckgabe.setAbbruchUnvollstDS(DBNAError.DBNA910.getMessage());
            }
            return false;
        }
        return true;
    }
    
    protected final boolean validateKE(RueckgabeImpl rueckgabe) throws ValidationException {
        String ke = getFieldValue(DBNAField.KE.name());
        // Written as NAME.equals so that a null field value counts as a mismatch instead of
        // throwing.
        if (!NAME.equals(ke)) {
            if (rueckgabe != null) {
                rueckgabe.setAbbruchFalscherDS(DBNAError.DBNA001.getMessage());
            }
            return false;
        }
        return true;
    }
    
    /** 
     * Prueft Feld FMNA Nachname
     * 
     * @param ergebnis
     * @throws ValidationException
     * 
     * @return true - kein Fehler;
     *         false - Fehler gefunden;
     */
    public final boolean validateFMNA(RueckgabeImpl ergebnis) throws ValidationException {
        boolean wertIsOK = true;
        String fmna = getFieldValue(DBNAField.FMNA.name());
    
        // 1. Prüfe FMNA auf Befuellung und auf Grundstellung
        if (StringHelper.isEmptyOrNull(fmna) || StringHelper.isBlankOnly(fmna)) {
            // An empty or blank-only name reports only DBNA005, and all other checks are skipped.
            addFehlerMeldung(ergebnis, DBNAError.DBNA005.getMessage());
            wertIsOK = false;
        } else {
            // 2. Plus-Zeichen korrekt (Mit Plus-Zeichen darf nur das Plus-Zeichen sein)
            if (NameHelper.hatPluszeichen(fmna)) {
                // A plus sign that is not in the accepted form yields DBNA021. The value then also
                // runs through the full check list below, so further messages may follow.
                if (!NameHelper.hatRichtigeErsteStelleRestlicheStellen(fmna)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA021.getMessage());
                    wertIsOK = false;
                }
            }
            // A correctly formed plus entry is accepted as it stands and skips checks 3 to 10.
            if (NameHelper.hatPluszeichen(fmna) && NameHelper.hatRichtigeErsteStelleRestlicheStellen(fmna)) {
                // dann ist der Feldinhalt korrekt
            } else {
                // 3. Prüfe FMNA auf aufeinanderfolgende Sonder- und Leerzeichen
                if (AdressHelper.hatMehrfachGleicheSonderLeerzeichen(fmna)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA010.getMessage());
                    wertIsOK = false;
                }
                // 4. Prüfe FMNA auf dreimal hintereinander denselben Anfangsbuchstaben
                if (AdressHelper.hatDreiGleicheAnfangsbuchstaben(fmna)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA011.getMessage());
                    wertIsOK = false;
                }
                // 5. Prüfe FMNA vor und nach Bindestich
                if (NameHelper.hatLeerzeichenVorOderNachBindestrich(fmna)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA012.getMessage());
                    wertIsOK = false;
                }
                // 6. Prüfe FMNA auf zulässige Zeichen
                if (!StringHelper.hatZulaessigeZeichen(2, fmna, ' ', '-', '.',	'\'', '(', ')')) {
                    // Allowed special characters are blank, hyphen, dot, apostrophe and both
                    // parentheses. VONA allows only blank, hyphen and apostrophe.
                    addFehlerMeldung(ergebnis, DBNAError.DBNA014.getMessage());
                    wertIsOK = false;
                }
                // 7. Prüfe FMNA auf mehr als 2 Ziffern oder 2 Ziffern nicht unmittelbar hintereinander
                if (!NameHelper.hatRichtigeZiffernFMNA(fmna)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA015.getMessage());
                    wertIsOK = false;
                }
                // 8. Prüfe FMNA auf Leerzeichen vor Ziffer
                if (!NameHelper.hatLeerzeichenVorZifferFMNA(fmna)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA018.getMessage());
                    wertIsOK = false;
                }
                // 9. Prüfe FMNA auf richtiges Zeichen auf erster Stelle
                if (!NameHelper.hatRichtigeErsteStelleFMNA(fmna)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA020.getMessage());
                    wertIsOK = false;
                }
                // 10. Prüfe FMNA auf richtige Endzeichen
                if (!AdressHelper.hatRichtigeLetzteStelle(2, fmna, '.', ')', '\'')) {
                    // Dot, closing parenthesis and apostrophe are passed as permitted last
                    // characters.
                    addFehlerMeldung(ergebnis, DBNAError.DBNA022.getMessage());
                    wertIsOK = false;
                }
            }
        }
        return wertIsOK;
    }
    
    /**
     * Prueft Feld VONA Vorname
     * 
     * @param ergebnis
     * @throws ValidationException
     * 
     * @return true - kein Fehler;
     *         false - Fehler gefunden;
     */
    public final boolean validateVONA(RueckgabeImpl ergebnis) throws ValidationException {
        boolean wertIsOK = true;
        String vona = getFieldValue(DBNAField.VONA.name());
        // FMNA is read as well because checks 3 and 11 depend on both names.
        String fmna = getFieldValue(DBNAField.FMNA.name());
    
        // 1. Prüfe VONA auf Befuellung und auf Grundstellung
        if (StringHelper.isEmptyOrNull(vona) || StringHelper.isBlankOnly(vona)) {
            // A blank VONA reports only DBNA028, so DBNA039 and DBNA038 cannot appear then, even
            // if FMNA has a plus sign.
            addFehlerMeldung(ergebnis, DBNAError.DBNA028.getMessage());
            wertIsOK = false;
        } else {
            // 2. Plus-Zeichen korrekt (Mit Plus-Zeichen darf nur das Plus-Zeichen sein)
            if (NameHelper.hatPluszeichen(vona)) {
                if (!NameHelper.hatRichtigeErsteStelleRestlicheStellen(vona)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA037.getMessage());
                    wertIsOK = false;
                }
            }
    
            // 3. Plus an VONA nur wenn nicht auch an FMNA
            if (NameHelper.hatPluszeichen(vona) && NameHelper.hatPluszeichen(fmna)) {
                // This is reported even when the plus entry in VONA is itself well formed, because
                // the check runs before the acceptance branch.
                addFehlerMeldung(ergebnis, DBNAError.DBNA039.getMessage());
                wertIsOK = false;
            }
    
            if (NameHelper.hatPluszeichen(vona) && NameHelper.hatRichtigeErsteStelleRestlicheStellen(vona)) {
                // dann ist der Feldinhalt korrekt
            } else {
                // 4. Prüfe VONA auf mindestens 2 Buchstaben (nur bei VFMMVOSZ=KVTWL)
                if ("KVTWL".equals(getVfmmVOSZ())) {
                    // Applies only when getVfmmVOSZ() returns "KVTWL". Any other value, including
                    // null, skips the minimum-letter rule.
                    if (!AdressHelper.hatMinZweiBuchstaben(vona)) {
                        addFehlerMeldung(ergebnis, DBNAError.DBNA029.getMessage());
                        wertIsOK = false;
                    }
                }
    
                // 5. Prüfe VONA auf aufeinanderfolgende Sonder- und Leerzeichen
                if (AdressHelper.hatMehrfachGleicheSonderLeerzeichen(vona)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA030.getMessage());
                    wertIsOK = false;
                }
                // 6. Prüfe VONA auf dreimal hintereinander denselben Anfangsbuchstaben
                if (AdressHelper.hatDreiGleicheAnfangsbuchstaben(vona)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA031.getMessage());
                    wertIsOK = false;
                }
                // 7. Prüfe VONA vor und nach Bindestich
                if (NameHelper.hatLeerzeichenVorOderNachBindestrich(vona)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA032.getMessage());
                    wertIsOK = false;
                }
                // 8. Prüfe VONA auf zulässige Zeichen
                if (!StringHelper.hatZulaessigeZeichen(1, vona, ' ', '-', '\'')) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA034.getMessage());
                    wertIsOK = false;
                }
                // 9. Prüfe VONA auf fiktive Vornamen
                if (NameHelper.hatFiktivenVONA(vona)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA035.getMessage());
                    wertIsOK = false;
                }
                // 10. Prüfe VONA auf zulässige Anfangs- und End-Zeichen
                if (!NameHelper.hatRichtigeErsteLetzteStelleVONA(vona)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA036.getMessage());
                    wertIsOK = false;
                }
                // 11. Prüfe VONA und FMNA auf unzulässige Angaben in beiden Feldern
                if (NameHelper.hatUnzulaessigeNamensKombination(vona, fmna)) {
                    // FMNA is passed as read, even if validateFMNA reported errors for it.
                    addFehlerMeldung(ergebnis, DBNAError.DBNA038.getMessage());
                    wertIsOK = false;
                }
            }
        }
        return wertIsOK;
    }
    
    /**
     * Prueft Feld VOSA
     * 
     * @param ergebnis
     * @throws ValidationException
     * 
     * @return true - kein Fehler (alles ok oder nicht gefuellt);
     *         false - Fehler gefunden;
     */
    public final boolean validateVOSA(RueckgabeImpl ergebnis) throws ValidationException {
        // An empty or blank VOSA is optional and returns true without messages.
        boolean wertIsOK = true;
        String vosa = getFieldValue(DBNAField.VOSA.name());
    
        // 1. Prüfe VOSA auf Befuellung
        if (!StringHelper.isEmptyOrNull(vosa) && !StringHelper.isBlankOnly(vosa)) {
    
            // 2. Prüfe VOSA auf aufeinanderfolgende Sonder- und Leerzeichen
            boolean formIsOK = true;
            // formIsOK tracks only the form checks below. The table lookup runs only if all of them
            // passed.
            if (AdressHelper.hatMehrfachGleicheSonderLeerzeichen(vosa)) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA040.getMessage());
                wertIsOK = false;
                formIsOK = false;
            }
            // 3. Prüfe VOSA auf zulässige Zeichen
            if (!StringHelper.hatZulaessigeZeichen(1, vosa, ' ', '\'', '.')) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA044.getMessage());
                wertIsOK = false;
                formIsOK = false;
            }
            // 4. Prüfe VOSA auf Anfangsbuchstaben
            if (!AdressHelper.hatRichtigeErsteStelle(vosa)) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA046.getMessage());
                wertIsOK = false;
                formIsOK = false;
            }
            // 5. Prüfe VOSA auf korrektes Zeichen vor Punkt
            if (!AdressHelper.hatRichtigesZeichenVorPunkt(1, vosa)) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA048.getMessage());
                wertIsOK = false;
                formIsOK = false;
            }
            // 6. Prüfe VOSA auf gültigen Eintrag
            if (formIsOK) {
                // Reached only for well-formed values, so a malformed prefix never gets DBNA050 in
                // addition to its form errors.
                if (!NameHelper.hatZulaessigesVOSA(vosa)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA050.getMessage());
                    wertIsOK = false;
                }
            }
        }
        return wertIsOK;
    }
    
    /**
     * Prueft Feld NAZU
     * 
     * @param ergebnis
     * @throws ValidationException
     * 
     * @return true - kein Fehler (alles ok oder nicht gefuellt);
     *         false - Fehler gefunden;
     */
    public final boolean validateNAZU(RueckgabeImpl ergebnis) throws ValidationException {
        boolean wertIsOK = true;
        String nazu = getFieldValue(DBNAField.NAZU.name());
    
        // 1. Prüfe NAZU auf Befuellung
        if (!StringHelper.isEmptyOrNull(nazu) && !StringHelper.isBlankOnly(nazu)) {
    
            // 2. Prüfe NAZU auf aufeinanderfolgende Sonder- und Leerzeichen
            boolean formIsOK = true;
            // Same structure as VOSA: any form error suppresses the table lookup for DBNA070.
            if (AdressHelper.hatMehrfachGleicheSonderLeerzeichen(nazu)) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA060.getMessage());
                wertIsOK = false;
                formIsOK = false;
            }
            // 3. Prüfe NAZU auf zulässige Zeichen
            if (!StringHelper.hatZulaessigeZeichen(1, nazu, ' ', '\'', '.')) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA064.getMessage());
                wertIsOK = false;
                formIsOK = false;
            }
            // 4. Prüfe NAZU auf Anfangsbuchstaben
            if (!AdressHelper.hatRichtigeErsteStelle(nazu)) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA066.getMessage());
                wertIsOK = false;
                formIsOK = false;
            }
            // 5. Prüfe NAZU auf korrektes Zeichen vor Punkt
            if (!AdressHelper.hatRichtigesZeichenVorPunkt(1, nazu)) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA068.getMessage());
                wertIsOK = false;
                formIsOK = false;
            }
            // 6. Prüfe NAZU auf gültigen Eintrag
            if (formIsOK) {
                // Table lookup for the suffix, reached only when checks 2 to 5 passed.
                if (!NameHelper.hatZulaessigenNAZU(nazu)) {
                    addFehlerMeldung(ergebnis, DBNAError.DBNA070.getMessage());
                    wertIsOK = false;
                }
            }
        }
        return wertIsOK;
    }
    
    /**
     * Prueft Feld TITEL
     * 
     * @param ergebnis
     * @throws ValidationException
     * 
     * @return true - kein Fehler (alles ok oder nicht gefuellt);
     *         false - Fehler gefunden;
     */
    public final boolean validateTITEL(RueckgabeImpl ergebnis) throws ValidationException {
        boolean wertIsOK = true;
        String titel = getFieldValue(DBNAField.TITEL.name());
    
        // 1. Prüfe TITEL auf Befuellung
        if (!StringHelper.isEmptyOrNull(titel) && !StringHelper.isBlankOnly(titel)) {
    
            // 2. Prüfe TITEL auf aufeinanderfolgende Sonder- und Leerzeichen
            if (AdressHelper.hatMehrfachGleicheSonderLeerzeichen(titel)) {
                // TITEL has no table lookup, so every check runs independently and all failing
                // ones are reported.
                addFehlerMeldung(ergebnis, DBNAError.DBNA080.getMessage());
                wertIsOK = false;
            }
            // 3. Prüfe TITEL auf dreimal hintereinander denselben Anfangsbuchstaben
            if (AdressHelper.hatDreiGleicheAnfangsbuchstaben(titel)) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA081.getMessage());
                wertIsOK = false;
            }
            // 4. Prüfe TITEL vor und nach Bindestich
            if (NameHelper.hatLeerzeichenVorOderNachBindestrich(titel)) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA082.getMessage());
                wertIsOK = false;
            }
            // 5. Prüfe TITEL auf zulässige Zeichen
            if (!StringHelper.hatZulaessigeZeichen(1, titel, ' ','.', '-', '(', ')')) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA084.getMessage());
                wertIsOK = false;
            }
            // 6. Prüfe TITEL auf gültige Anfangszeichen
            if (!AdressHelper.hatRichtigeErsteStelle(titel)) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA086.getMessage());
                wertIsOK = false;
            }
            // 7. Prüfe TITEL auf korrektes Zeichen vor Punkt
            if (!AdressHelper.hatRichtigesZeichenVorPunkt(1, titel)) {
                addFehlerMeldung(ergebnis, DBNAError.DBNA088.getMessage());
                wertIsOK = false;
            }
            // 8. Prüfe TITEL auf gültige End-Zeichen
            if (!AdressHelper.hatRichtigeLetzteStelle(1, titel, '.', ')')) {
                // Dot and closing parenthesis are passed as permitted last characters.
                addFehlerMeldung(ergebnis, DBNAError.DBNA089.getMessage());
                wertIsOK = false;
            }
        }
        return wertIsOK;
    }
    
    /**
     * Prueft Feld KENNZAB
     * 
     * @param ergebnis
     * @throws ValidationException
     * 
     * @return true - kein Fehler;
     *         false - Fehler gefunden;
     */
    public final boolean validateKENNZAB(RueckgabeImpl ergebnis) throws ValidationException {
        boolean wertIsOK = true;
        String kennzab = getFieldValue(DBNAField.KENNZAB.name());
    
        //Prüfe KENNZAB auf zulässige Zeichen
        if (!"A".equals(kennzab) && !"M".equals(kennzab) && !" ".equals(kennzab)) {
            // Only "A", "M" or a single blank pass. An empty or null value also reports DBNA090.
            addFehlerMeldung(ergebnis, DBNAError.DBNA090.getMessage());
            wertIsOK = false;
        }
        // bei VOSZ AGDEU ist 'M' unzulaessig
        if ("M".equals(kennzab) && "AGDEU".equals(getVfmmVOSZ())) {
            // "M" passes the character check, so with VOSZ "AGDEU" only DBNA092 is reported for
            // it.
            addFehlerMeldung(ergebnis, DBNAError.DBNA092.getMessage());
            wertIsOK = false;
        }
        return wertIsOK;
    }
    
    // hilfsmethoden
    private final static void addFehlerMeldung(RueckgabeImpl rueckgabe, String msg) {
        // A null rueckgabe is allowed, and the validators then only return their boolean.
        if (rueckgabe != null) {
            rueckgabe.addFehlerMeldung(msg);
        }
    }

}
