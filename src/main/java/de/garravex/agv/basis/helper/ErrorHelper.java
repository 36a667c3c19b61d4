package de.garravex.agv.basis.helper;

import de.garravex.agv.basis.data.DBFE;
import de.garravex.agv.basis.data.DataError;
import de.garravex.agv.basis.data.Record;
import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.file.ErrorTextReader;

import java.util.HashMap;

/**
 * Hilfsklasse zur Bereitstellung der Fehlertexte, welche anhand der im
 * Fehlercode angegebenen Fehlernummer mit beschreibenden Texten versehen werden
 * 
 * 
 */
public final class ErrorHelper {

	/** Datenspeicher fuer die Fehlertexte */
	private static HashMap<String, DataError> errors = null;

	/**
	 * Privater Konstruktor
	 */
	private ErrorHelper() {

	}

	/**
	 * Anhand der ID eines Fehlercodes wird ueber <br>
	 * {@link ErrorTextReader} die dazu benoetigte Zeile aus der Konfigurations
	 * Datei zeile herangezogen und als Rueckgabe-Wert zurueckgegeben.
	 * 
	 * @param errorID
	 *            ID des Fehlercodes
	 * @return {@link DataError} zur ID oder <code>null</code>
	 */
	public static final DataError getError(String errorID) {

		// Triggers the one-time load of the error texts. Returns null for an ID not in the file.
		return getErrors().get( errorID );
	}

	/**
	 * Liefert einen String mit Fehlertext zur uebergebenen ID zurueck
	 * 
	 * @param errorID
	 *            ID des Fehlers
	 * @return Fehlertext
	 */
	public static final String getErrorString(String errorID) {

		return errorToString(getError(errorID));
	}

	/**
	 * Diese Methode liest die Fehlertexte aus der Fehlertexte-Datei in eine
	 * {@link HashMap} ein.
	 * <p>
	 * Die {@link HashMap} wird nur einmal gefuellt. Ein mehrfacher Aufruf wird
	 * nicht zu einem erneutem Einlesen der Daten fuehren. Der Grund dafuer
	 * liegt in der statischen Erzeugung des zurueckgegebenen Objektes.
	 * 
	 * @return {@link HashMap} mit Fehlertexten
	 */
	public static final HashMap<String, DataError> getErrors() {

		// Loaded once on first use from the file named by FEHLERTEXTEFILENAME. Later calls return
		// the same map.
		if( errors == null ) {
			try {
				errors = ErrorTextReader.read(PropertiesHelper
						.getProperty("FEHLERTEXTEFILENAME"));
			}
			catch( ValidationException e ) {
				e.printStackTrace();
				// A file that cannot be read ends the whole JVM with status 1, so callers never
				// see an exception from here.
				System.exit(1);

			}
		}
		return (errors);
	}

    public static final void addBasicValidationErrors(String[] errors, Record record)
        throws ValidationException {

        // Here errors is the parameter array, not the static map.
        for (int i = 0; i < errors.length; i += 1) {

            DBFE error = new DBFE(errors[i]);
            // Ord values count up to -1 in input order, e.g. three errors get -3, -2, -1.
            error.setOrd(-1 * (errors.length - i));

            DataError errorFromErrorFile = getError(error.getId());

            // IDs missing from the error file get type "1".
            if (errorFromErrorFile != null) { error.setType(errorFromErrorFile.getType()); }
            else { error.setType("1"); }

            record.addError(error);

        }
    }

	/**
	 * Return a String of DataError
	 * 
	 * @param error
	 *            an DataError to convert to a String
	 * @return an error String
	 */
	public static final String errorToString(final DataError error) {
		return errorToString(error, false);
	}

	/**
	 * Return a String of DataError
	 * 
	 * @param error
	 *            an DataError to convert to a String
	 * @param useType
	 *            the error type is appended instead of a blank
	 * @return an error String
	 */
	public static final String errorToString(final DataError error,
			boolean useType) {

		if( error == null ) {
			return null;
		}
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(error.getFieldValue(DataError.ErrorField.NR.name()));
			if (useType)
			  sb.append(error.getType());
			else
			  sb.append(' ');
			sb.append(error.getText());
			return sb.toString();
		}
		catch( ValidationException e ) {
			// Used when the NR field cannot be read. The text then follows a fixed seven-character
			// placeholder and a blank.
			return "xxxxxxx " + error.getText();
		}
	}
}
