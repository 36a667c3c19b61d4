package de.garravex.agv.basis;

/**
 * Konstanten-Klasse
 * 
 * 
 */
public final class Constants {
	
	/**
	 * Fixed separators; unlike System.lineSeparator() they do not depend on the host platform.
	 */
	public static final String WINDOWS_NEWLINE = "\r\n";
	public static final String UNIX_NEWLINE = "\n";
	
	public enum FileType {
		Testdaten,
		Echtdaten
	}
	
	/**
	 * Privater Konstruktor, um eine Instanzierung zu verhindern!
	 */
	private Constants() {
		// NOP
	}
	
	/**
	 * Maximale Daten-Traeger-Nummer
	 */
	public static final int DTNR_MAX = 999999;

	/**
	 * Maximale Test-Fall-Nummer
	 */
	public static final int TFNR_MAX = 999;

}
