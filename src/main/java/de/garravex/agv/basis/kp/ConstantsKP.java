package de.garravex.agv.basis.kp;

/**
 * Codes match the returnCode of RueckgabeImpl: 0 OK, 1 warnings, 2 errors, 3 both, 4 abort, -1
 * internal error. ABORT_ERROR 1 is the pruefe result for an abort.
 */
public class ConstantsKP {

	// Konstanten für Rückgabeklassen
	
	/** Status: interner Fehler → Abbruch */
	public static final int INTERNAL_ERROR = -1;
	/** Status: Abbruch */
	public static final int ABORT_ERROR = 1;	
	
	// Konstanten für BasicValidation ----------------
	/** Status: Programmfehler */
	public static final int BASICVALIDATION_PROGRAMM_ERROR = -1;	
	/** Status: OK */
	public static final int BASICVALIDATION_OK = 0;	
	/** Status: Warnmeldungen */
	public static final int BASICVALIDATION_HAS_WARNINGS = 1;
	/** Status: Fehlermeldungen */
	public static final int BASICVALIDATION_HAS_ERRORS = 2;	
	/** Status: Fehler und Warnungen */
	public static final int BASICVALIDATION_HAS_ERRORS_AND_WARNINGS = 3;
	/** Status: Abbruch */
	public static final int BASICVALIDATION_ABORT = 4;	
	// Konstanten für BasicValidation --- Ende ---------

	public static final String WLTKV = "WLTKV";
	public static final String KVTWL = "KVTWL";
}
