/*
 * Parses and checks one fixed-width DSMK record of LENGTH characters and the data blocks DBMK,
 * DBNA, DBAN and DBRU that follow it in the same text. addFields cuts the record into named fields
 * by offset. addItems reads MMDBMK and MMDBRU to decide which blocks to create and records each
 * block's list index in the posOf fields. pruefe reads those fields and indices, writes every
 * finding to a RueckgabeImpl, checks the total text length and then hands each reported block to
 * that block's own pruefe. updateNumberOfErrors writes the collected error count back into FEKZ
 * and FEANZ.
 */
package de.garravex.agv.kernpruefung.ksk;

import de.garravex.agv.basis.data.AlphaNumericField;
import de.garravex.agv.basis.data.DBAN;
import de.garravex.agv.basis.data.DBNA;
import de.garravex.agv.basis.data.DateField;
import de.garravex.agv.basis.data.ExtendedRecord;
import de.garravex.agv.basis.data.Field;
import de.garravex.agv.basis.data.NumericField;
import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.helper.BetriebsnummerHelper;
import de.garravex.agv.basis.helper.DateHelper;
import de.garravex.agv.basis.helper.DeuvHelper;
import de.garravex.agv.basis.helper.StringHelper;
import de.garravex.agv.basis.kp.RueckgabeImpl;

import java.util.Calendar;

/**
 * Satzart DSMK: Record Design KSK.
 */
public class DSMK extends ExtendedRecord {

    // Consts
    // Fehlertexte
    public static final String DSMK001 = "DSMK001 KE ungleich DSMK                                                ";
    /**
     * Each text starts with its own code and is padded with trailing blanks. pruefe adds most of
     * them as ordinary error messages; DSMK001 and DSMK910 are passed as abort reasons instead.
     */
    public static final String DSMK020 = "DSMK020 BBNRAB nicht 28180427                                           ";
    public static final String DSMK040 = "DSMK040 VERNR nicht numerisch                                           ";
    public static final String DSMK041 = "DSMK041 VERNR nicht 03                                                  ";
    public static final String DSMK050 = "DSMK050 ED nicht numerisch                                              ";
    public static final String DSMK051 = "DSMK051 ED nicht logisch richtig                                        ";
    public static final String DSMK052 = "DSMK052 ED gr\u00f6\u00dfer als Verarbeitungsdatum                                ";
    public static final String DSMK053 = "DSMK053 ED (Uhrzeit) nicht logisch richtig                              ";
    public static final String DSMK060 = "DSMK060 FEKZ nicht numerisch                                            ";
    public static final String DSMK061 = "DSMK061 FEKZ nicht 0                                                    ";
    public static final String DSMK070 = "DSMK070 FEAN nicht numerisch                                            ";
    public static final String DSMK071 = "DSMK071 FEAN nicht 0, obwohl FEKZ gleich 0                              ";
    public static final String DSMK081 = "DSMK081 RESERVE ungleich Grundstellung                                  ";
    public static final String DSMK090 = "DSMK090 VSNR ung\u00fcltig nach Ziffer 3.1.1 DE\u00dcV Rundschreiben              ";
    public static final String DSMK091 = "DSMK091 VSNR unvollst\u00e4ndig oder enth\u00e4lt unzul\u00e4ssige Zeichen             ";
    public static final String DSMK092 = "DSMK092 VSNR enth\u00e4lt unzul\u00e4ssige Bereichsnummer                         ";
    public static final String DSMK093 = "DSMK093 VSNR (Geburtsdatum) nicht zul\u00e4ssig                              ";
    public static final String DSMK094 = "DSMK094 VSNR - Pr\u00fcfziffer falsch                                        ";
    public static final String DSMK100 = "DSMK100 GEBDA nicht numerisch                                           ";
    public static final String DSMK101 = "DSMK101 GEBDA nicht logisch richtig oder unzul\u00e4ssig (DE\u00dcV)              ";
    public static final String DSMK102 = "DSMK102 GEBDA mehr als 150 Jahre in Vergangenheit                       ";
    public static final String DSMK103 = "DSMK103 GEBDA gr\u00f6\u00dfer als Verarbeitungsdatum                             ";
    public static final String DSMK110 = "DSMK110 BBNRVU nicht 28180427 und nicht 01085914                        ";
    public static final String DSMK120 = "DSMK120 RESERVE ungleich Grundstellung                                  ";
    public static final String DSMK150 = "DSMK150 BBNRKK nicht zul\u00e4ssig gem\u00e4\u00df Ziffer 1.3.2.2 DE\u00dcV Rundschreiben   ";
    public static final String DSMK152 = "DSMK152 BBNRKK nicht gleich BBNREP bei VFMM = KSMNK im VOSZ             ";
    public static final String DSMK190 = "DSMK190 BBNRAS nicht in Grundstellung oder unzul\u00e4ssig                   ";
    public static final String DSMK200 = "DSMK200 RESERVE ungleich Grundstellung                                  ";
    public static final String DSMK210 = "DSMK210 MMDBMK ungleich J oder N                                        ";
    public static final String DSMK211 = "DSMK211 MMDBMK = J aber Datenbaustein DBMK fehlt                        ";
    public static final String DSMK220 = "DSMK220 MMDBNA ungleich J                                               ";
    public static final String DSMK221 = "DSMK221 MMDBNA = J aber Datenbaustein DBNA fehlt                        ";
    public static final String DSMK230 = "DSMK230 MMDBAN ungleich J                                               ";
    public static final String DSMK231 = "DSMK231 MMDBAN = J aber Datenbaustein DBAN fehlt                        ";
    public static final String DSMK240 = "DSMK240 GD nicht numerisch                                              ";
    public static final String DSMK241 = "DSMK241 GD unzul\u00e4ssig (Anlage 3)                                        ";
    public static final String DSMK242 = "DSMK242 GD unzul\u00e4ssig (Anlage 4)                                        ";
    public static final String DSMK250 = "DSMK250 MMDBRU ungleich J oder N                                        ";
    public static final String DSMK251 = "DSMK251 MMDBRU = J aber Datenbaustein DBRU fehlt                        ";
    public static final String DSMK910 = "DSMK910 L\u00e4nge DSMK falsch, Abbruch                                      ";

    // Konstanten
    public static final String NAME   = "DSMK";
    /**
     * Equals the end of the last field (MMDBRU at offset 220, width 1), and addItems uses it as
     * the offset where the first trailing block starts.
     */
    public static final int    LENGTH = 221;

    /**
     * BBNRAB must match this value; BBNRVU may match either this one or BNRKSK_1. Both are
     * compared only after the field has been passed through
     * BetriebsnummerHelper.betriebsnummerFromString.
     */
    public static final String BNRKSK   = "28180427";
    public static final String BNRKSK_1 = "01085914";

    /**
     * Constant names serve as field keys through name(), and the declaration order matches the
     * order in which addFields registers the fields.
     */
    public enum DSMKField {
        KE,
        VF,
        BBNRAB,
        BBNREP,
        VERNR,
        ED,
        FEKZ,
        FEANZ,
        RESERVE,
        VSNR,
        GEBDA,
        BBNRVU,
        GD,
        RESERVE_1,
        DSID,
        BBNRKK,
        AZKK,
        BBNRAS,
        RESERVE_2,
        MMDBMK,
        MMDBNA,
        MMDBAN,
        MMDBRU
    }

    // Members
    private String datensatz = "";
    /**
     * Set only by the protected constructor, so it stays empty otherwise and the KSMNK comparison
     * in pruefe never fires.
     */
    private String sVfmmVOSZ  = "";
    /**
     * List indices into the block items, assigned by addItems according to the MMDBMK/MMDBRU case;
     * each stays at its default of 0 until assigned.
     */
    private int    posOfDBMK;
    private int    posOfDBNA;
    private int    posOfDBAN;
    private int    posOfDBRU;
    /**
     * Expected total text length, computed in pruefe from the base value plus the lengths of any
     * reported DBMK and DBRU blocks.
     */
    private int    maxlength;

    // Funktionen
    public DSMK() throws ValidationException {
        super(NAME, LENGTH);

    }

    public DSMK(String value) throws ValidationException {
        super(NAME, LENGTH, value);
    }

    /**
     * Each field starts where the previous one ends, e.g. ED at 41 with width 20 ends at 61 where
     * FEKZ starts. Only KE is created with NAME as an additional argument.
     */
    @Override
    public void addFields() throws ValidationException {

        // 0 - 3
        addField(new AlphaNumericField(DSMKField.KE
                                               .name(), 0, 4, NAME));

        // 4
        addField(new AlphaNumericField(DSMKField.VF
                                               .name(), 4, 5));
        // 9
        addField(new AlphaNumericField(DSMKField.BBNRAB
                                               .name(), 9, 15));
        // 24
        addField(new AlphaNumericField(DSMKField.BBNREP
                                               .name(), 24, 15));
        // 39
        addField(new NumericField(DSMKField.VERNR
                                          .name(), 39, 2));
        // 41
        addField(new DateField(DSMKField.ED
                                       .name(), 41, 20, DateHelper.DateFormat.yyyyMMddHHmmssSSSSSS));
        // 61
        addField(new NumericField(DSMKField.FEKZ
                                          .name(), 61, 1));
        // 62
        addField(new NumericField(DSMKField.FEANZ
                                          .name(), 62, 1));
        // 63
        addField(new AlphaNumericField(DSMKField.RESERVE
                                               .name(), 63, 15));
        // 78
        addField(new AlphaNumericField(DSMKField.VSNR
                                               .name(), 78, 12));
        // 90
        addField(new DateField(DSMKField.GEBDA
                                       .name(), 90, 8, DateHelper.DateFormat.yyyyMMdd));
        // 98
        addField(new AlphaNumericField(DSMKField.BBNRVU
                                               .name(), 98, 15));
        // 113
        addField(new NumericField(DSMKField.GD
                                          .name(), 113, 2));
        // 115
        addField(new AlphaNumericField(DSMKField.RESERVE_1
                                               .name(), 115, 18));
        // 133
        addField(new AlphaNumericField(DSMKField.DSID
                                               .name(), 133, 20));
        // 153
        addField(new AlphaNumericField(DSMKField.BBNRKK
                                               .name(), 153, 15));
        // 168
        addField(new AlphaNumericField(DSMKField.AZKK
                                               .name(), 168, 20));
        // 188
        addField(new AlphaNumericField(DSMKField.BBNRAS
                                               .name(), 188, 15));
        // 203
        addField(new AlphaNumericField(DSMKField.RESERVE_2
                                               .name(), 203, 14));
        // 217
        addField(new AlphaNumericField(DSMKField.MMDBMK
                                               .name(), 217, 1));
        // 218
        addField(new AlphaNumericField(DSMKField.MMDBNA
                                               .name(), 218, 1));
        // 219
        addField(new AlphaNumericField(DSMKField.MMDBAN
                                               .name(), 219, 1));
        // 220
        addField(new AlphaNumericField(DSMKField.MMDBRU
                                               .name(), 220, 1));

        // Receives every enum constant in declaration order, the same order in which the fields
        // were added above.
        validateFields(DSMKField.values());
    }

    /**
     * Keeps the full record text, blocks included, in datensatz because pruefe compares its length
     * with maxlength. The VOSZ procedure marker is passed on to the DBNA and DBAN blocks.
     */
    protected DSMK(String pDatensatz, String pVfmmVOSZ) throws ValidationException {
        this(pDatensatz);
        datensatz = pDatensatz;
        sVfmmVOSZ = pVfmmVOSZ;

        DBNA dbna = null;
        DBAN dban = null;
        try {
            // A ValidationException from either lookup is ignored. If it comes from the DBAN
            // lookup, the DBNA block already fetched still gets the marker.
            dbna = (DBNA) this.getItem(posOfDBNA);
            dban = (DBAN) this.getItem(posOfDBAN);
        } catch( ValidationException ve ) {
        }

        if( dbna != null ) {
            dbna.setVfmmVOSZ(pVfmmVOSZ);
        }
        if( dban != null ) {
            dban.setVfmmVOSZ(pVfmmVOSZ);
        }
    }

    /**
     * Only MMDBMK and MMDBRU choose among the four cases, and DBNA and DBAN are added in every
     * case. pos starts at LENGTH, so a DBMK block is read from offset 221, right after the DSMK
     * part. In the DBRU-only case, DBRU follows DBNA and DBAN, so its offset is 221 + DBNA.LENGTH
     * + DBAN.LENGTH.
     */
    @Override
    public void addItems() throws ValidationException {
        int pos = LENGTH;

        final String sMMDBMK = this.getFieldValue(DSMKField.MMDBMK.name());
        final String sMMDBRU = this.getFieldValue(DSMKField.MMDBRU.name());

        if( !"J".equals(sMMDBMK) && !"J".equals(sMMDBRU) ) { // kein DBMK und
                                                             // kein DBRU
            this.addItem(new DBNA());
            // The posOf assignments below must match the order of the addItem calls, because
            // pruefe fetches each block by these indices.
            this.addItem(new DBAN());
            posOfDBNA = 0;
            posOfDBAN = 1;
        } else if( "J".equals(sMMDBMK) && !"J".equals(sMMDBRU) ) { // DBMK und
                                                                   // kein DBRU
            if( getValue().length() >= pos ) {
                this.addItem(new DBMK(getValue().substring(pos), this));
            }
            this.addItem(new DBNA());
            this.addItem(new DBAN());

            posOfDBMK = 0;
            posOfDBNA = 1;
            posOfDBAN = 2;
        } else if( !"J".equals(sMMDBMK) && "J".equals(sMMDBRU) ) { // kein DBMK
                                                                   // aber DBRU
            this.addItem(new DBNA());

            // Länge DBNA
            pos += DBNA.LENGTH;
            this.addItem(new DBAN());

            // Länge DBAN
            pos += DBAN.LENGTH;
            // Same guard as for DBMK, but against the advanced pos behind DBNA and DBAN.
            if( getValue().length() >= pos ) {
                this.addItem(new DBRU(getValue().substring(pos), this));
            }

            posOfDBNA = 0;
            posOfDBAN = 1;
            posOfDBRU = 2;
        } else { // DBMK und DBRU
            // When both flags are J, all four blocks are built with no-argument constructors, so
            // none of them is filled from the record text here.
            this.addItem(new DBMK());
            this.addItem(new DBNA());
            this.addItem(new DBAN());
            this.addItem(new DBRU());

            posOfDBMK = 0;
            posOfDBNA = 1;
            posOfDBAN = 2;
            posOfDBRU = 3;
        }
    }

    /**
     * Prüft DSMK und die enthaltenen Datenbausteine.
     *
     * @param rueckgabe auf dem Fehler eingetragen werden
     */
    void pruefe(final RueckgabeImpl rueckgabe) {
        String sKennung = "";
        String sBBNRAB = "";
        String sFEKZ = "";
        String sVERNR = "";
        String sED = "";
        String sFEAN = "";
        String sRESERVE = "";
        String sVSNR = "";
        String sGEBDA = "";
        String sBBNRVU = "";
        String sGD = "";
        String sRESERVE_1 = "";
        String sBBNRKK = "";
        String sBBNRAS = "";
        String sRESERVE_2 = "";
        String sMMDBMK = "";
        String sMMDBNA = "";
        String sMMDBAN = "";
        String sMMDBRU = "";
        String sBBNREP = "";
        // Any failure while reading a field ends the check with an internal-error abort, before
        // any field rule runs.
        try {
            sKennung = this.getFieldValue(DSMKField.KE.name());
            sBBNRAB = this.getFieldValue(DSMKField.BBNRAB.name());
            sVERNR = this.getFieldValue(DSMKField.VERNR.name());
            sED = this.getFieldValue(DSMKField.ED.name());
            sFEKZ = this.getFieldValue(DSMKField.FEKZ.name());
            sFEAN = this.getFieldValue(DSMKField.FEANZ.name());
            sRESERVE = this.getFieldValue(DSMKField.RESERVE.name());
            sVSNR = this.getFieldValue(DSMKField.VSNR.name());
            sGEBDA = this.getFieldValue(DSMKField.GEBDA.name());
            sBBNRVU = this.getFieldValue(DSMKField.BBNRVU.name());
            sGD = this.getFieldValue(DSMKField.GD.name());
            sRESERVE_1 = this.getFieldValue(DSMKField.RESERVE_1.name());
            sBBNRKK = this.getFieldValue(DSMKField.BBNRKK.name());
            sBBNRAS = this.getFieldValue(DSMKField.BBNRAS.name());
            sBBNREP = this.getFieldValue(DSMKField.BBNREP.name());
            sRESERVE_2 = this.getFieldValue(DSMKField.RESERVE_2.name());
            sMMDBMK = this.getFieldValue(DSMKField.MMDBMK.name());
            sMMDBNA = this.getFieldValue(DSMKField.MMDBNA.name());
            sMMDBAN = this.getFieldValue(DSMKField.MMDBAN.name());
            sMMDBRU = this.getFieldValue(DSMKField.MMDBRU.name());
        } catch( ValidationException ve ) {
            rueckgabe.setAbbruchInternerFehler();
            return;
        }

        // Abbruch, wenn falscher DS
        if( !this.getName().equals(sKennung) ) {
            // A wrong record identifier aborts at once, so none of the later field rules are
            // reported for it.
            rueckgabe.setAbbruchFalscherDS(DSMK001);
            return;
        }

        // BBNRAB Konstante
        if( !isKsk(sBBNRAB) ) {
            rueckgabe.addFehlerMeldung(DSMK020);
        }

        // VERNR Konstante
        if( !StringHelper.isNumeric(sVERNR) ) {
            // When VERNR is numeric, ED is numeric too, and its first eight digits are at or after
            // 20150101, only "03" is accepted. For example, VERNR "02" then gives DSMK041, while
            // an earlier ED accepts any numeric version.
            rueckgabe.addFehlerMeldung(DSMK040);
        } else if( StringHelper.isNumeric(sED) && Integer.parseInt(sED.substring(0, 8)) >= 20150101 && !"03".equals(sVERNR) ) {
            // Ab dem 01.01.2015 ist nur noch Version 03 möglich
            rueckgabe.addFehlerMeldung(DSMK041);
        }

        // ED
        this.pruefeErstellDatum(rueckgabe, sED);

        // FEKZ
        if( !StringHelper.isNumeric(sFEKZ) ) {
            // Any numeric value other than "0" gives DSMK061. The value "1" also makes the length
            // check and the block checks further down be skipped.
            rueckgabe.addFehlerMeldung(DSMK060);
        } else if( !"0".equals(sFEKZ) ) {
            rueckgabe.addFehlerMeldung(DSMK061);
        }

        // FEAN
        if( !StringHelper.isNumeric(sFEAN) ) {
            // DSMK071 is raised only when FEKZ is exactly "0"; with any other FEKZ, a numeric FEAN
            // is not compared with it.
            rueckgabe.addFehlerMeldung(DSMK070);
        } else if( "0".equals(sFEKZ) && !"0".equals(sFEAN) ) {
            rueckgabe.addFehlerMeldung(DSMK071);
        }

        // RESERVE
        if( !this.isStornoDS() ) {
            // The RESERVE content is checked only when isStornoDS() returns false.
            if( !StringHelper.isBlankOnly(sRESERVE) ) {
                rueckgabe.addFehlerMeldung(DSMK081);
            }
        }

        // VSNR
        this.pruefeVSNR(rueckgabe, sVSNR);

        // GEBDA
        this.pruefeGEBDA(rueckgabe, sGEBDA);

        // BBNRVU
        if( !isKsk(sBBNRVU) && !isKsk_1(sBBNRVU) ) {
            // Unlike BBNRAB, BBNRVU is accepted with either of the two constants.
            rueckgabe.addFehlerMeldung(DSMK110);
        }

        // GD
        boolean isGDKombi01 = false;
        boolean isGDKombi02 = false;
        // A numeric GD can collect two errors: a value such as "03" fails the 01/02 check
        // (DSMK241) and then matches neither combination below (DSMK242).
        if( !StringHelper.isNumeric(sGD) ) {
            rueckgabe.addFehlerMeldung(DSMK240);
        } else {
            if( !"01".equals(sGD) && !"02".equals(sGD) ) {
                rueckgabe.addFehlerMeldung(DSMK241);
            }

            // Kombination laut Anlage 4
            if( "01".equals(sGD) && "J".equals(sMMDBMK) && "J".equals(sMMDBNA) && "J".equals(sMMDBAN) && "N".equals(sMMDBRU) ) {
                // GD "01" requires DBMK, DBNA and DBAN without DBRU; GD "02" requires DBNA, DBAN
                // and DBRU without DBMK. For example, GD "02" with MMDBRU "N" gives DSMK242.
                isGDKombi01 = true;
            } else if( "02".equals(sGD) && "N".equals(sMMDBMK) && "J".equals(sMMDBNA) && "J".equals(sMMDBAN) && "J".equals(sMMDBRU) ) {
                isGDKombi02 = true;
            }

            if( !isGDKombi01 && !isGDKombi02 ) {
                rueckgabe.addFehlerMeldung(DSMK242);
            }
        }

        // RESERVE 1
        if( !StringHelper.isBlankOnly(sRESERVE_1) ) {
            rueckgabe.addFehlerMeldung(DSMK120);
        }

        // BBNRKK
        if( BetriebsnummerHelper.isPlausibel(sBBNRKK) != BetriebsnummerHelper.NO_ERROR ) {
            // Any result other than NO_ERROR from the plausibility check counts as an error.
            rueckgabe.addFehlerMeldung(DSMK150);
        }
        // The two fields are compared as raw strings, so values that differ only in padding also
        // give DSMK152.
        if( "KSMNK".equals(sVfmmVOSZ) ) {
            if( !sBBNRKK.equals(sBBNREP) ) {
                rueckgabe.addFehlerMeldung(DSMK152);
            }
        }

        // BBNRAS
        if( !StringHelper.isBlankOnly(sBBNRAS) ) {
            // BBNRAS is optional: a blank-only value skips the plausibility check.
            if( BetriebsnummerHelper.isPlausibel(sBBNRAS) != BetriebsnummerHelper.NO_ERROR ) {
                rueckgabe.addFehlerMeldung(DSMK190);
            }
        }

        // RESERVE 2
        if( !StringHelper.isBlankOnly(sRESERVE_2) ) {
            rueckgabe.addFehlerMeldung(DSMK200);
        }

        // A block that is reported but empty is flagged here so that its own pruefe is not called
        // further down.
        boolean isDBMKMissing = false;
        boolean isDBNAMissing = false;
        boolean isDBANMissing = false;
        boolean isDBRUMissing = false;

        // DBMK
        if( !"J".equals(sMMDBMK) && !"N".equals(sMMDBMK) ) {
            // MMDBMK and MMDBRU accept J or N, whereas MMDBNA and MMDBAN below accept only J.
            rueckgabe.addFehlerMeldung(DSMK210);
        }
        DBMK dbmk = null;
        if( "J".equals(sMMDBMK) ) {
            try {
                // The block is fetched only when reported; an empty value counts as the block
                // being absent from the text.
                dbmk = (DBMK) this.getItem(posOfDBMK);
            } catch( ValidationException ve ) {
                rueckgabe.setAbbruchInternerFehler();
                return;
            }
            if( dbmk.getValueLength() == 0 ) {
                rueckgabe.addFehlerMeldung(DSMK211);
                isDBMKMissing = true;
            }
        }

        // DBNA
        if( !"J".equals(sMMDBNA) ) {
            // DSMK220 is added, but the DBNA block is still fetched, because addItems adds DBNA in
            // every case.
            rueckgabe.addFehlerMeldung(DSMK220);
        }
        DBNA dbna = null;
        try {
            // A failing lookup aborts with an internal error, so later blocks and the length check
            // are not reached.
            dbna = (DBNA) this.getItem(posOfDBNA);
        } catch( ValidationException ve ) {
            rueckgabe.setAbbruchInternerFehler();
            return;
        }
        if( "J".equals(sMMDBNA) ) {
            if( dbna.getValueLength() == 0 ) {
                rueckgabe.addFehlerMeldung(DSMK221);
                isDBNAMissing = true;
            }
        }

        // DBAN
        if( !"J".equals(sMMDBAN) ) {
            rueckgabe.addFehlerMeldung(DSMK230);
        }
        DBAN dban = null;
        try {
            // Fetched unconditionally for the same reason as DBNA.
            dban = (DBAN) this.getItem(posOfDBAN);
        } catch( ValidationException ve ) {
            rueckgabe.setAbbruchInternerFehler();
            return;
        }
        if( "J".equals(sMMDBAN) ) {
            if( dban.getValueLength() == 0 ) {
                rueckgabe.addFehlerMeldung(DSMK231);
                isDBANMissing = true;
            }
        }

        // DBRU
        if( !"J".equals(sMMDBRU) && !"N".equals(sMMDBRU) ) {
            rueckgabe.addFehlerMeldung(DSMK250);
        }
        DBRU dbru = null;
        if( "J".equals(sMMDBRU) ) {
            try {
                // Only in the DBRU-only case does addItems fill this block from the text at its
                // computed offset.
                dbru = (DBRU) this.getItem(posOfDBRU);
            } catch( ValidationException ve ) {
                rueckgabe.setAbbruchInternerFehler();
                return;
            }
            if( dbru.getValueLength() == 0 ) {
                rueckgabe.addFehlerMeldung(DSMK251);
                isDBRUMissing = true;
            }
        }

        // Example: with MMDBMK "J" and MMDBRU "N", the expected length is 479 + DBMK.LENGTH. A
        // text of any other length aborts with DSMK910 before any block is checked.
        if( !"1".equals(sFEKZ) ) {
            // Länge prüfen: DSMK + DBNA + DBAN, dazu DBMK und DBRU falls gemeldet
            maxlength = 479;
            if( "J".equals(sMMDBMK) ) {
                maxlength += DBMK.LENGTH;
            }
            if( "J".equals(sMMDBRU) ) {
                maxlength += DBRU.LENGTH;
            }
            // datensatz is set only by the protected constructor; with the other constructors it
            // stays empty, so this comparison fails whenever FEKZ is not "1".
            if( datensatz.length() != maxlength ) {
                rueckgabe.setAbbruchUnvollstDS(DSMK910);
                return;
            }
        }

        // DBxx einzeln prüfen
        if( !"1".equals(sFEKZ) ) {
            // Blocks are checked in a fixed order, DBMK, DBNA, DBAN, DBRU. The first nonzero
            // result from a block's pruefe stops all later block checks.
            if( "J".equals(sMMDBMK) && !isDBMKMissing ) {
                if( dbmk.pruefe(rueckgabe) != 0 ) {
                    return;
                }
            }
            if( "J".equals(sMMDBNA) && !isDBNAMissing ) {
                if( dbna.pruefe(rueckgabe) != 0 ) {
                    return;
                }
            }
            if( "J".equals(sMMDBAN) && !isDBANMissing ) {
                if( dban.pruefe(rueckgabe) != 0 ) {
                    return;
                }
            }
            if( "J".equals(sMMDBRU) && !isDBRUMissing ) {
                if( dbru.pruefe(rueckgabe) != 0 ) {
                    return;
                }
            }
        }
    }

    /**
     * Prüft Erstellungsdatum/zeit.
     *
     * @param rueckgabe in der Fehler eingetragen wird
     * @param pED       Erstellungsdatum/zeit
     */
    void pruefeErstellDatum(final RueckgabeImpl rueckgabe,
                            String pED) {

        // ED
        if( StringHelper.isNumeric(pED) ) {

            // The first eight digits are checked as a date and digits 8 to 13 as a time; the
            // remaining six fraction digits are not checked. A future date adds DSMK052, but the
            // time is still checked afterwards.
            if( pED.length() >= 8 && DateHelper.isLogicalDate(pED.substring(0, 8)) ) {

                if( !DateHelper.isDateNoMoreCurrentThanToday(pED.substring(0, 8)) ) {
                    rueckgabe.addFehlerMeldung(DSMK052);
                }

                // A valid time needs no action; only the else branch reports anything.
                if( pED.length() >= 14 && DateHelper.isLogicalTime(pED.substring(8, 14)) ) {

                } else {
                    // Fehler: ED Uhrzeit nicht logisch richtig
                    rueckgabe.addFehlerMeldung(DSMK053);
                }
            } else {
                // Fehler: ED ungültig
                rueckgabe.addFehlerMeldung(DSMK051);
            }
        } else {

            // Fehler: ED nicht numerisch
            rueckgabe.addFehlerMeldung(DSMK050);
        }
    }

    /**
     * VSNR prüfen. Prüfung Bereichsnummer, Geburtsdatum.
     *
     * @param rueckgabe in der Fehler eingetragen wird
     * @param sVSNR     Versicherungsnummer
     */
    void pruefeVSNR(final RueckgabeImpl rueckgabe,
                    String sVSNR) {

        // VSNR
        if( StringHelper.isEmptyOrNull(sVSNR) || !StringHelper.isAlphanummeric(sVSNR) || sVSNR.length() < 12 ) {

            // The null and empty test comes first, so the short-circuit prevents sVSNR.length()
            // from being called on null; a value shorter than 12 characters also ends here.
            rueckgabe.addFehlerMeldung(DSMK090);
        } else {

            // Layout by index: 0-1 area number, 2-7 birth date, 8 the letter, 9-10 serial number,
            // 11 check digit.
            final String vsnrBereich = sVSNR.substring(0, 2);
            final String vsnrGeburt = sVSNR.substring(2, 8);
            final String vsnrBuchst = sVSNR.substring(8, 9);
            final String vsnrSerie = sVSNR.substring(9, 11);
            final String vsnrPruefZiff = sVSNR.substring(11, 12);
            // The concatenation leaves out the letter at index 8, so the other 11 characters must
            // all be digits, while the letter is tested separately as an upper-case character.
            StringBuilder numericString = new StringBuilder(vsnrBereich);
            numericString.append(vsnrGeburt);
            numericString.append(vsnrSerie);
            numericString.append(vsnrPruefZiff);

            // Bereichsnummer (Stellen 1-2)
            // Die Buchstabenprüfung ist mit in dieser Bedingung enthalten
            if( StringHelper.isNumeric(numericString.toString()) && StringHelper.isAlphaCapital(vsnrBuchst) ) {

                // The area, birth-date and check-digit checks are independent, so a single VSNR
                // can produce any combination of DSMK092, DSMK093 and DSMK094.
                if( !DeuvHelper.isValidBereich(vsnrBereich) ) {
                    rueckgabe.addFehlerMeldung(DSMK092);
                }

                // TT - Tag (6-7)
                // MM - Monat (4-5)
                // JJ - Jahr (2-3)
                if( !DeuvHelper.isValidBirthDayInVSNR(vsnrGeburt) ) {
                    rueckgabe.addFehlerMeldung(DSMK093);
                }

                // The check digit is verified over the whole string, not over the extracted parts.
                if( !DeuvHelper.isVSNRPruefzifferCorrect(sVSNR) ) {
                    rueckgabe.addFehlerMeldung(DSMK094);
                }
            } else {
                // Die Prüfung der VSNR ist unvollständig oder enthält anderes als alphanumerische
                // Zeichen
                rueckgabe.addFehlerMeldung(DSMK091);
            }
        }
    }

    /**
     * Prüft GEBDA.
     *
     * @param rueckgabe in der Fehler eingetragen wird
     * @param pGEBDA    Geburtsdatum
     */
    void pruefeGEBDA(final RueckgabeImpl rueckgabe,
                     String pGEBDA) {

        // A non-numeric value gives only DSMK100, and none of the date rules run.
        if( StringHelper.isNumeric(pGEBDA) ) {

            // The early return is needed because the substrings below read up to index 8. An
            // all-zero value is rejected as well.
            if( pGEBDA.length() < 8 || StringHelper.isZeroOnly(pGEBDA) ) {
                rueckgabe.addFehlerMeldung(DSMK101);
                return;
            }

            // Folgende Sachverhalte sind zugelassen:
            // TT = 00, MM = 00, JJJJ != 00 -> Birthdate = JJJJ-01-01
            // TT = 00, MM != 00, JJJJ != 00 -> Birthdate = JJJJ-MM-01

            final String day     = pGEBDA.substring(6, 8);
            final String month   = pGEBDA.substring(4, 6);
            final String year    = pGEBDA.substring(0, 4);

            int          monthAsInt       = Integer.parseInt(month);
            int          yearOfBirth      = Integer.parseInt(year);

            // With day "00", an otherwise invalid date passes when the month is 01 to 12 or the
            // month is "00". For example, year digits followed by "0000" are accepted, while year
            // digits followed by "1300" are not alternative and fail if isLogicalDate also rejects
            // them.
            boolean      validMonth       = monthAsInt > 0 && monthAsInt < 13;

            // prüfe Sonderregelungen
            boolean      isAlternativeDate = ("00".equals(day) && validMonth) || ("00".equals(day) && "00".equals(month));

            // There is no return after DSMK101, so the age and future checks below still run and
            // can add their own errors.
            if( !DateHelper.isLogicalDate(pGEBDA) && !isAlternativeDate ) {

                rueckgabe.addFehlerMeldung(DSMK101);
            }

            final Calendar cal = DateHelper.getCalendar();
            final int      currentYear = cal.get(Calendar.YEAR);

            // Compares years only: with current year Y, birth year Y-151 gives DSMK102, while
            // Y-150 passes regardless of month and day.
            if( yearOfBirth + 150 < currentYear ) {

                rueckgabe.addFehlerMeldung(DSMK102);
            }

            if( !DateHelper.isDateNoMoreCurrentThanToday(pGEBDA) ) {
                rueckgabe.addFehlerMeldung(DSMK103);
            }
        } else {
            // Fehler: GEBDA nicht numerisch
            rueckgabe.addFehlerMeldung(DSMK100);
        }
    }

    /**
     * Returns true only when the normalised value equals BNRKSK exactly.
     */
    private boolean isKsk(String bnr) {
        bnr = BetriebsnummerHelper.betriebsnummerFromString(bnr);
        if( bnr.equals(BNRKSK) ) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isKsk, against BNRKSK_1.
     */
    private boolean isKsk_1(String bnr) {
        bnr = BetriebsnummerHelper.betriebsnummerFromString(bnr);
        if( bnr.equals(BNRKSK_1) ) {
            return true;
        }
        return false;
    }

    /**
     * The count is capped at 9 because FEANZ is one digit wide. For example, 12 errors store FEANZ
     * 9 and FEKZ 1, and no errors store 0 in both.
     */
    @Override
    public void updateNumberOfErrors() throws ValidationException {

        // FEANZ ist einstellig, daher höchstens 9
        final int numberOfErrors = Math.min(this.getErrors().size(), 9);

        final Field fanz = this.getField(DSMKField.FEANZ.name());
        fanz.setValue(numberOfErrors);

        final Field fkz = this.getField(DSMKField.FEKZ.name());
        if( numberOfErrors > 0 ) {
            fkz.setValue(1);
        } else {
            fkz.setValue(0);
        }

        // The raw text is patched only when it extends past the field's end index, so a text too
        // short to hold the field stays unchanged.
        if( this.getValueLength() > fkz.getEndIndex() ) {
            setValueInternal(StringHelper.insertString(this.getValue(), fkz.getBeginIndex(), fkz.getValue()));
        }
        if( this.getValueLength() > fanz.getEndIndex() ) {
            setValueInternal(StringHelper.insertString(this.getValue(), fanz.getBeginIndex(), fanz.getValue()));
        }
    }

} // end class DSMK
