/*
 * Collects the error, warning and hint messages produced while a record is checked, and keeps a
 * numeric return code in step with them. DataError objects, or message numbers looked up through
 * ErrorHelper, are routed by their type to per-kind add methods. These format the message, prefix
 * it with KENNUNG and append it to one of three lists; errors and warnings are capped at
 * MAX_ERRORS each. The return code moves between 0 (OK), 1 (warnings), 2 (errors) and 3 (both),
 * while the abort methods set 4 or -1. Every clear method lowers the code to match what remains.
 */
package de.garravex.agv.basis.kp;

import de.garravex.agv.basis.data.DataError;
import de.garravex.agv.basis.helper.ErrorHelper;
import de.garravex.agv.basis.helper.StringHelper;

import java.util.ArrayList;
import java.util.List;

import kernpruefung.Rueckgabe;

public class RueckgabeImpl implements Rueckgabe {
	
	/**
	 * maximale Anzahl Fehlermeldungen = 9
	 */
	public static final int MAX_ERRORS = 9;
	
	/**
	 * Kennung: DBFE
	 */
	protected static final String KENNUNG = "DBFE";
	
	/**
	 * Static, so it applies to every instance; while false, searchMessageForID yields null, so
	 * every overload taking a message number returns false and stores nothing.
	 */
	public static boolean ENABLE_ERROR_LOOKUP = false;
	
	/**
	 * Type codes matched against DataError.getType() in add(DataError); a type matching none of
	 * these, including null, is stored as an error.
	 */
	public static final String TYPE_ERROR = "1";
	public static final String TYPE_WARNING = "3";
	public static final String TYPE_HINT = "4";
	public static final String TYPE_IGNORE = "I";
	
	//RückmeldeCode: 0=OK, 1=Warnung, 2=Fehler, 3= Fehler und Warnungen, -1 = interner Fehler, 4 = Abbruch
	private int returnCode;
	
	//Liste von Strings für Fehler
	private final List<String> fehlerMeldungen = new ArrayList<String>();

	//Liste von Strings für Warnmeldungen
	private final List<String> warnMeldungen	= new ArrayList<String>();				
	
	//Liste von Strings für Hinweise
	private final List<String> hinweisMeldungen	= new ArrayList<String>();		
	
	public RueckgabeImpl() {
		returnCode = 0;
	}
	
	/**
	 * Ignored entries report true without being stored; TYPE_IGNORE is the only type compared
	 * case-insensitively, so "i" is ignored as well.
	 */
	public final boolean add(DataError fehler) {
		if (fehler == null) {
			return false;
		} else if (TYPE_IGNORE.equalsIgnoreCase(fehler.getType())) {
			return true;
		} else if (TYPE_WARNING.equals(fehler.getType())) {
			return addWarnung(fehler);
		} else if (TYPE_HINT.equals(fehler.getType())) {
			return addHinweis(fehler);
		} else {
			return addFehler(fehler);
		}
	}

	public final boolean add(String fehlerNummer) {
		//Übriges wird im add(DataError fehler) behandelt
		if (fehlerNummer == null) {
			return false;
		} else {
			// The lookup may return null, which add(DataError) turns into false.
			return add(searchMessageForID(fehlerNummer));
		}
	}	

	public final boolean addFehler(DataError fehler) {
		if (fehler == null) { 
			return false;
		} else {
			return addFehlerMeldung(ErrorHelper.errorToString(fehler));
		}
	}

	public final boolean addFehler(String fehlerNummer) {
		if (fehlerNummer == null) {
			return false;
		} else {
			return addFehler(searchMessageForID(fehlerNummer));
		}
	}

	/**
	 * The cap is checked before the code changes, so a rejected tenth error leaves the return code
	 * as it was.
	 */
	public boolean addFehlerMeldung(String fehlerMeldung) {
		if (fehlerMeldung == null) {
			return false;
		} else if (fehlerMeldungen.size() >= MAX_ERRORS) {
			// max. 9 Fehler
			return false;
		} else {
			// Codes 1 and 3 become 3; every other code, including 4 and -1, becomes 2, so adding
			// an error after an abort replaces the abort code.
			switch (getReturnCode()) {
			case 1:
			case 3:
			   setReturnCode(3); 
			   break;
			default:																	
			   setReturnCode(2); 
			}
			return fehlerMeldungen.add(completeMeldung(fehlerMeldung));
		}
	}
	
	public final boolean addHinweis(DataError hinweis) {
		if (hinweis == null) {
			return false;
		} else {
			return addHinweisMeldung(ErrorHelper.errorToString(hinweis));
		}
	}

	public final boolean addHinweis(String fehlerNummer) {
		if (fehlerNummer == null) {
			return false;
		} else {
			return addHinweis(searchMessageForID(fehlerNummer));
		}
	}

	/**
	 * Hints have no cap and never change the return code.
	 */
	public boolean addHinweisMeldung(String hinweisMeldung) {
		if (hinweisMeldung == null) {
			return false;
		} else {
			return hinweisMeldungen.add(completeMeldung(hinweisMeldung));
		}
	}

	public final boolean addWarnung(DataError warnung) {
		if (warnung == null) {
			return false;
		} else {
			return addWarnMeldung(ErrorHelper.errorToString(warnung));
		}
	}

	public final boolean addWarnung(String fehlerNummer) {
		if (fehlerNummer == null) {
			return false;
		} else {
			return addWarnung(searchMessageForID(fehlerNummer));
		}
	}

	public boolean addWarnMeldung(String warnMeldung) {
		if (warnMeldung == null) {
			return false;
		} else if (warnMeldungen.size() >= MAX_ERRORS) {
			// max. 9 Warnungen
			return false;
		} else {
			// 0 becomes 1 and 2 becomes 3; codes 1, 3, 4 and -1 are kept.
			switch (getReturnCode()) {
			case 0:
				setReturnCode(1);
				break;
			case 2:
				setReturnCode(3);
				break;
			default:
				break;
			}
			return warnMeldungen.add(completeMeldung(warnMeldung));
		}
	}

	public final void clear() {
		fehlerMeldungen.clear();
		warnMeldungen.clear();
		hinweisMeldungen.clear();
		setReturnCode(0);
	}

	public final void clearFehlerMeldungen() {
		fehlerMeldungen.clear();
		// Removes only the error part of the code: 2 goes to 0 and 3 to 1.
		switch (getReturnCode()) {
		case 2:
			setReturnCode(0);
			break;
		case 3:
			setReturnCode(1);
			break;
		default:
			break;
		}
	}

	/**
	 * löscht alle Fehler- und Warnmeldungen aus der Rückgabe. 
	 * <p>setzt ebenfalls ReturnCode=0
	 * <p>Hinweise bleiben erhalten
	 */	
	public final void clearFehlerUndWarnungen() {
		fehlerMeldungen.clear();
		warnMeldungen.clear();
		setReturnCode(0);
	}

	public final void clearWarnMeldungen() {
		warnMeldungen.clear();
		// Removes only the warning part of the code: 1 goes to 0 and 3 to 2.
		switch (getReturnCode()) {
		case 1:
			setReturnCode(0);
			break;
		case 3:
			setReturnCode(2);
			break;
		default:
			break;
		}
	}

   /**
	 * liefert das Attribut fehlerMeldungen zurück
	 * @return <code>List</code> die Fehlernachrichtenliste
	 */  
    protected final List<String> getFehlerListe() {
		// Returns the live list rather than a copy, so additions through it skip both the cap and
		// the return code update.
		return fehlerMeldungen;
	}
	
    public final String[] getFehlerMeldungen() {
        String[] meldungsArray = new String[fehlerMeldungen.size()];
        return fehlerMeldungen.toArray(meldungsArray);
    }

    /**
	 * liefert das Attribut hinweisMeldungen zurück
	 * @return <code>List</code> die Hinweisliste
	 */  
    protected final List<String> getHinweisListe() {
		return hinweisMeldungen;
	}
	
    public final String[] getHinweisMeldungen() {
        String[] meldungsArray = new String[hinweisMeldungen.size()];
        return hinweisMeldungen.toArray(meldungsArray);
    }

   /**
	 * liefert das Attribut warnMeldungen zurück
	 * @return <code>List</code> die Warnnachrichtenliste
	 */  
    protected final List<String> getWarnListe() {
		return warnMeldungen;
	}
	
    public final String[] getWarnMeldungen() {
        String[] meldungsArray = new String[warnMeldungen.size()];
        return warnMeldungen.toArray(meldungsArray);
    }

	@Override
	public int getReturnCode() {
		return returnCode;
	}

	@Override
	public String[] getRueckgabeMeldungen() {
		// Errors come first and warnings fill the rest, up to 9 in total; for example, 4 errors
		// and 7 warnings give 9 entries: the 4 errors, then the first 5 warnings. Errors alone
		// never exceed 9, so the first loop cannot overrun.
		int numOfMsg = Math.min(MAX_ERRORS, fehlerMeldungen.size() + warnMeldungen.size());
		
        String[] meldungsArray = new String[numOfMsg];
        int count = 0;
        for (String meldung : fehlerMeldungen) {
        	meldungsArray[count++] = meldung;
        }
        for (String meldung : warnMeldungen) {
        	if (count < numOfMsg) {
        		meldungsArray[count++] = meldung;
        	} else {
        		break;
        	}
        }
        return meldungsArray;
	}

	/**
	 * Hints survive, because clearFehlerUndWarnungen leaves them in place.
	 */
	public final void setAbbruchFalscherDS() {
		clearFehlerUndWarnungen();
		setReturnCode(4);
	}

	public final void setAbbruchFalscherDS(String fehlerMeldung) {
		if (fehlerMeldung == null) {
			setAbbruchFalscherDS();
		} else {
			// The text is resolved before the lists are cleared. Because they are then empty,
			// addFehlerMeldung sets the return code to 2.
			fehlerMeldung = determineMessage(fehlerMeldung);
			clearFehlerUndWarnungen();
			addFehlerMeldung(fehlerMeldung);
		}
	}

	public final void setAbbruchInternerFehler() {
		clearFehlerUndWarnungen();
		setReturnCode(-1);
	}

	public final void setAbbruchUnvollstDS() {
		clearFehlerUndWarnungen();
		setReturnCode(4);
	}

	public final void setAbbruchUnvollstDS(String fehlerMeldung) {
		if (fehlerMeldung == null) {
			setAbbruchUnvollstDS();
		} else {
			fehlerMeldung = determineMessage(fehlerMeldung);
			clearFehlerUndWarnungen();
			addFehlerMeldung(fehlerMeldung);
		}		
	}

	protected void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	@Override
	public String toString() {
        // Packs the return code, the error count and the messages into one string; for example,
        // code 3 with 2 errors and 1 warning gives "32" followed by the three prefixed messages.
        StringBuilder sbRueckmeldungen = new StringBuilder(String.valueOf(returnCode));
        sbRueckmeldungen.append(String.valueOf(fehlerMeldungen.size()));
        String[] meldungen = getRueckgabeMeldungen();
        for (String meldung : meldungen) {
        	sbRueckmeldungen.append(meldung);
        }
        return sbRueckmeldungen.toString();		
	}	
	
    protected static final String completeMeldung(String meldung) {
		return RueckgabeImpl.KENNUNG + meldung;
	}	
	
    protected static final String determineMessage(String meldung) {
		// Empty or null text is passed through; otherwise a matching DataError is formatted, and
		// the text itself is kept when the lookup finds nothing.
		if (StringHelper.isEmptyOrNull(meldung)) {
			return meldung;
		} else {
			DataError error = searchMessageForID(meldung);
			if (error != null) {
				return ErrorHelper.errorToString(error);
			}
		}
		return meldung;
	}	
    
    protected static final DataError searchMessageForID(String fehlerNummer) {
		if (ENABLE_ERROR_LOOKUP) {
			return ErrorHelper.getError(fehlerNummer);
		} else {
			return null;
		}
	}
	
}
