/*
 * Models a fixed-length 86-character record named DBMK, which is cut into twelve fields at fixed
 * offsets and checked field by field. The constructors parse the text through Record. The variant
 * with a parent also reports a cancellation flag to that parent. pruefe reads all fields first,
 * then aborts on a wrong identifier or length, and otherwise adds one error per failed rule to the
 * given RueckgabeImpl. Messages pass through RueckgabeImpl's cap, so at most 9 errors are kept.
 */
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

public class DBMK extends Record {
	
	public static final String NAME = "DBMK";
	
	/**
	 * Equals the sum of the field widths below: 4+1+1+11+11+8+8+2+1+1+1+37 = 86.
	 */
	public static final int LENGTH = 86;

	public static enum DBMKField {
		KE
		, KENNZST
		, RESERVE1
		, VOSJAEK
		, BERBT
		, ZRBG
		, ZREN
		, SVTG
		, KZRV
		, KENNZRK
		, KZMA
		, RESERVE2
	}

	public static final String DBMK001 = "DBMK001 KE ungleich DBMK                                                ";
	public static final String DBMK010 = "DBMK010 KENNZST ungleich N oder J                                       ";
	public static final String DBMK015 = "DBMK015 RESERVE ungleich Grundstellung                                  ";
	public static final String DBMK030 = "DBMK030 VOSJAEK nicht numerisch                                         ";
	public static final String DBMK040 = "DBMK040 BERBT nicht numerisch                                           ";
	public static final String DBMK051 = "DBMK051 ZRBG nicht numerisch                                            ";
	public static final String DBMK052 = "DBMK052 ZRBG nicht logisch                                              ";
	public static final String DBMK060 = "DBMK060 ZREN nicht numerisch                                            ";
	public static final String DBMK061 = "DBMK061 ZREN nicht logisch                                              ";
	public static final String DBMK062 = "DBMK062 ZREN nicht größer oder gleich ZRGB                              ";
	public static final String DBMK063 = "DBMK063 ZREN ungleich Monat im Feld ZRBG                                ";
	public static final String DBMK070 = "DBMK070 SVTG nicht numerisch                                            ";
	public static final String DBMK071 = "DBMK071 SVTG nicht kleiner 31                                           ";
	public static final String DBMK080 = "DBMK080 KZRV ungleich N oder J                                          ";
	public static final String DBMK090 = "DBMK090 KENNZRK ungleich O oder W                                       ";
	public static final String DBMK100 = "DBMK100 KZMA ungleich N oder J                                          ";
	public static final String DBMK140 = "DBMK140 RESERVE ungleich Grundstellung                                  ";
	public static final String DBMK910 = "DBMK910 Länge DBMK falsch, Abbruch                                      ";

	public DBMK() throws ValidationException {
		super(NAME, LENGTH);
	}
	
	public DBMK(String value) throws ValidationException {
		super(NAME, LENGTH, value);
	}

	public DBMK(String value, ExtendedRecord parent) throws ValidationException { 
		// The record is parsed first, so KENNZST can be read; only the exact value "J" calls
		// registerStorno on the parent.
		this(value);
		String kennzStorno = getFieldValue(DBMKField.KENNZST.name());
		if (kennzStorno != null 
				&& kennzStorno.equals("J")
		) {
			parent.registerStorno();
		}
	}
	
	@Override
	public void addFields() throws ValidationException {
		
		// Offsets are zero-based and contiguous, each starting where the previous field ends; KE
		// is registered with NAME as its expected content.
		addField(new AlphaNumericField(DBMKField.KE.name(), 0, 4, NAME));
		addField(new AlphaNumericField(DBMKField.KENNZST.name(), 4, 1));
		addField(new NumericField(DBMKField.RESERVE1.name(), 5, 1));
		addField(new NumericField(DBMKField.VOSJAEK.name(), 6, 11));
		addField(new NumericField(DBMKField.BERBT.name(), 17, 11));
		addField(new DateField(DBMKField.ZRBG.name(), 28, 8, DateHelper.DateFormat.yyyyMMdd));
		addField(new DateField(DBMKField.ZREN.name(), 36, 8, DateHelper.DateFormat.yyyyMMdd));
		addField(new NumericField(DBMKField.SVTG.name(), 44, 2));
		addField(new AlphaNumericField(DBMKField.KZRV.name(), 46, 1));
		addField(new AlphaNumericField(DBMKField.KENNZRK.name(), 47, 1));
		addField(new AlphaNumericField(DBMKField.KZMA.name(), 48, 1));
		addField(new AlphaNumericField(DBMKField.RESERVE2.name(), 49, 37));
		
		validateFields(DBMKField.values());
	}	
	
	/**
	 * Return codes: 0 means checked, with any errors left in rueckgabe; 1 means aborted on the
	 * identifier or the length; -1 means a field could not be read.
	 */
	int pruefe(RueckgabeImpl rueckgabe) {
		/* Prüfung Datensatz
		 * 0 geprüft (Fehler in der Rückgabe)
		 * 1 Abbruch: falscher Datensatz oder falsche Länge
		 * -1 interner Fehler */
		Calendar calBeginn = null;
		Calendar calEnde = null;
		String sKENNUNG = "";
		String sKENNZST = "";
		String sRESERVE1 = "";
		String sVOSJAEK = "";	
		String sBERBT = "";
	 	String sZRBG = "";
		String sZREN ="";	
		String sSVTG  = "";
		String sKZRV = "";
		String sKENNZRK = "";
		String sKZMA = "";
		String sRESERVE2 = "";
		try {
		    sKENNUNG = getFieldValue(DBMKField.KE.name());
		    sKENNZST = getFieldValue(DBMKField.KENNZST.name());
		    sRESERVE1 = getFieldValue(DBMKField.RESERVE1.name());
		    sVOSJAEK = getFieldValue(DBMKField.VOSJAEK.name());	
			sBERBT = getFieldValue(DBMKField.BERBT.name());
		 	sZRBG = getFieldValue(DBMKField.ZRBG.name());
			sZREN = getFieldValue(DBMKField.ZREN.name());	
			sSVTG  = getFieldValue(DBMKField.SVTG.name());
			sKZRV = getFieldValue(DBMKField.KZRV.name());
			sKENNZRK = getFieldValue(DBMKField.KENNZRK.name());
			sKZMA = getFieldValue(DBMKField.KZMA.name());
			sRESERVE2 = getFieldValue(DBMKField.RESERVE2.name());		
		} catch(ValidationException ve) {
			// Clears earlier errors and warnings and sets the code to -1 before returning.
			rueckgabe.setAbbruchInternerFehler();
			return -1; /* Internal Error */
		}
		
		// Prüfung der Kennung
		if (!NAME.equals(sKENNUNG)) {
			// The identifier is tested before the length, so a record failing both reports only
			// DBMK001.
			rueckgabe.setAbbruchFalscherDS(DBMK001); /*Falscher Datensatz */
		  	return 1;
		}
		
		// Prüfung der Satzlänge
		if (getValueLength() !=  LENGTH) {
			rueckgabe.setAbbruchUnvollstDS(DBMK910); /*Länge DBMK falsch, Abbruch */
		  	return 1;
		}

	 /* Prüfe  KENNZST: J oder N */
		if (!("J".equals(sKENNZST) || "N".equals(sKENNZST))) {
			// From here on, no check returns early; each failed rule only appends its message, and
			// the method ends with 0.
			rueckgabe.addFehlerMeldung(DBMK010);
		}
 	 /* Prüfe  RESERVE: Grundstellung, außer bei KENNZST=J */		
		if (!("J".equals(sKENNZST)) && (!StringHelper.isBlankOnly(sRESERVE1))) {
			rueckgabe.addFehlerMeldung(DBMK015);
		}
 	 /* Prüfe  VOSJAEK				numerisch */
		if (!StringHelper.isNumeric(sVOSJAEK)) {
			rueckgabe.addFehlerMeldung(DBMK030);
		}
		/* Prüfe  BERBT				numerisch */
			if (!StringHelper.isNumeric(sBERBT)) {
			rueckgabe.addFehlerMeldung(DBMK040);
		}
	 	// Records whether ZRBG parsed as a real date, so the ZREN comparisons run only on two
	 	// valid dates.
	 	boolean isZRBGLogicalDate = false;
 	 /* Prüfe  ZRBG						numerisch und logisches Datum */
			if (StringHelper.isNumeric(sZRBG)) {
				if (!DateHelper.isLogicalDate(sZRBG)) {	
					rueckgabe.addFehlerMeldung(DBMK052);
				} else {
					isZRBGLogicalDate = true;
				}
		 	} else {
		 		rueckgabe.addFehlerMeldung(DBMK051);
		    }
		 boolean isZRENLogicalDate = false;
  	 /* Prüfe  ZREN						numerisch, logisches Datum, nicht kleiner als ZRBG und im gleichen Monat wie ZRBG */
			if (StringHelper.isNumeric(sZREN)) {
				if (!DateHelper.isLogicalDate(sZREN)) {	
						rueckgabe.addFehlerMeldung(DBMK061);
				} else {
					isZRENLogicalDate = true;
				} 
				// When either date is invalid, its own message has already been added and no
				// comparison is made.
				if(isZRBGLogicalDate && isZRENLogicalDate) {
				  calBeginn = DateHelper.dateString2Calendar(sZRBG); 
			      calEnde = DateHelper.dateString2Calendar(sZREN);	
			    if (calBeginn != null && calEnde != null) {
					if (calEnde.compareTo(calBeginn) < 0) {
						rueckgabe.addFehlerMeldung(DBMK062);
					}
					// Both the month and the year are compared, because equal months in different
					// years must still fail; an end on the first day of the month after the begin
					// gives DBMK063 but not DBMK062.
					if (calBeginn.get(Calendar.MONTH) != calEnde.get(Calendar.MONTH)
							|| calBeginn.get(Calendar.YEAR) != calEnde.get(Calendar.YEAR)) {
						rueckgabe.addFehlerMeldung(DBMK063);
					}
			    }
			  }	
	        } else {
		    	rueckgabe.addFehlerMeldung(DBMK060);
		    }
  	 /* Prüfe  SVTG						numerisch, 0 bis 30 */	
		   if (StringHelper.isNumeric(sSVTG)) {
				// Values 0 to 30 pass; 31 or more add DBMK071.
				int nSvtg = Integer.parseInt(sSVTG);
				if (nSvtg > 30) {
					rueckgabe.addFehlerMeldung(DBMK071);
				}
			} else {
		    	rueckgabe.addFehlerMeldung(DBMK070);
		    }
  	 /* Prüfe  KZRV						N oder J */		
		    if (!("J".equals(sKZRV))) {
		    	if (!("N".equals(sKZRV))) {
					rueckgabe.addFehlerMeldung(DBMK080);
		    	}
		    }
  	 /* Prüfe  KENNZRK				O oder W */
		    if (!("W".equals(sKENNZRK))) {
		    	if (!("O".equals(sKENNZRK))) {
					rueckgabe.addFehlerMeldung(DBMK090);
		    	}
		    }
   	 /* Prüfe  KZMA							N oder J   */
		    if (!("J".equals(sKZMA))) {
		    	if (!("N".equals(sKZMA))) {
					rueckgabe.addFehlerMeldung(DBMK100);
		    	}
		    }
   	 /* Prüfe  RESERVE2: Grundstellung, außer bei KENNZST=J */
			if (!(sKENNZST.equals("J")) && (!StringHelper.isBlankOnly(sRESERVE2))) {
				rueckgabe.addFehlerMeldung(DBMK140);
			}
		return 0;
    }	
}
