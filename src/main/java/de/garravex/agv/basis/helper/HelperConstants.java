package de.garravex.agv.basis.helper;

/**
 * Konstanten der Hilfsklassen.
 */
public final class HelperConstants {

	/**
	 * Standard-Datumsformat der Datumsprüfungen (8-stellig, JJJJMMTT).
	 */
	public static final DateHelper.DateFormat DEFAULTDATEFORMAT = DateHelper.DateFormat.yyyyMMdd;
}
