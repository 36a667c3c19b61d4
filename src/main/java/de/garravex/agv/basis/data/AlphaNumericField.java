package de.garravex.agv.basis.data;

import de.garravex.agv.basis.exception.ErrorID;
import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.helper.StringHelper;

/**
 * Spezialisierte Variante des Feldes, bei dem Sonderzeichen nicht zul&auml;ssig sind.
 * 
 * 
 */
public class AlphaNumericField extends Field {
	
	/**
	 * Defaults used by every constructor that takes no fill character or fill type.
	 */
	public final static char DEFAULTFILLCHAR = ' ';
	public final static Field.FieldFillType DEFAULTFILLTYPE = Field.FieldFillType.Right;
	
	
	/**
	 * Parameterisierter Konstruktor
	 * 
	 * @param name
	 *            Bezeichnung des Feldes
	 * @param offset
	 *            Umzusetzende Offset-Stelle
	 * @param length
	 *            Anzahl der Stellen, die f&uuml;r das Feld verwendet werden sollen
	 */
	public AlphaNumericField(final String name, final int offset, final int length) {
		// No value is set here; the value constructors below differ only by calling setValue
		// afterwards.
		super(name, offset, length, DEFAULTFILLCHAR, DEFAULTFILLTYPE);
	}

	/**
	 * Parameterisierter Konstruktor
	 * 
	 * @param name
	 *            Bezeichnung des Feldes
	 * @param offset
	 *            Umzusetzende Offset-Stelle
	 * @param length
	 *            Anzahl der Stellen, die f&uuml;r das Feld verwendet werden sollen
	 * @param value
	 *            Default-Wert des Feldes
	 */
	public AlphaNumericField(final String name, final int offset, final int length, final String value) {
		super(name, offset, length, DEFAULTFILLCHAR, DEFAULTFILLTYPE);
		setValue(value);
	}

	/**
	 * Parameterisierter Konstruktor
	 * 
	 * @param name
	 *            Bezeichnung des Feldes
	 * @param offset
	 *            Umzusetzende Offset-Stelle
	 * @param length
	 *            Anzahl der Stellen, die f&uuml;r das Feld verwendet werden sollen
	 * @param value
	 *            Default-Wert des Feldes
	 * @param fillValue
	 *            Soll der Default-Wert auf die definierte L&auml;nge aufgef&uuml;llt werden?
	 */
	public AlphaNumericField(final String name, final int offset, final int length, final String value, final boolean fillValue) {
		super(name, offset, length, DEFAULTFILLCHAR, DEFAULTFILLTYPE);
		// The fillValue flag is passed through unchanged to setValue; this class does no padding
		// of its own.
		setValue(value, fillValue);
	}

	/**
	 * Parameterisierter Konstruktor
	 * 
	 * @param name
	 *            Bezeichnung des Feldes
	 * @param offset
	 *            Umzusetzende Offset-Stelle
	 * @param length
	 *            Anzahl der Stellen, die f&uuml;r das Feld verwendet werden sollen
	 * @param fillChar
	 *            Auff&uuml;llzeichen f&uuml;r das Feld, sofern der Wert nicht der definierten L&auml;nge entspricht
	 * @param fillType
	 *            Bestimmt, ob der &uuml;bergebene Wert linksb&uuml;ndig, rechtsb&uuml;ndig (oder zentriert) aufgef&uuml;llt
	 *            werden soll
	 */
	public AlphaNumericField(final String name, final int offset, final int length, final char fillChar,
	        final Field.FieldFillType fillType) {
		// Caller-chosen fill character and fill type; the field is created without a value.
		super(name, offset, length, fillChar, fillType);
	}

	/**
	 * Parameterisierter Konstruktor
	 * 
	 * @param name
	 *            Bezeichnung des Feldes
	 * @param offset
	 *            Umzusetzende Offset-Stelle
	 * @param length
	 *            Anzahl der Stellen, die f&uuml;r das Feld verwendet werden sollen
	 * @param fillChar
	 *            Auff&uuml;llzeichen f&uuml;r das Feld, sofern der Wert nicht der definierten L&auml;nge entspricht
	 * @param fillType
	 *            Bestimmt, ob der &uuml;bergebene Wert linksb&uuml;ndig, rechtsb&uuml;ndig (oder zentriert) aufgef&uuml;llt
	 *            werden soll
	 * @param value
	 *            Default-Wert des Feldes
	 */
	public AlphaNumericField(final String name, final int offset, final int length, final char fillChar,
	        final Field.FieldFillType fillType, final String value) {
		super(name, offset, length, fillChar, fillType);
		setValue(value);
	}

	/**
	 * Base checks run first, so the alphanumeric test only sees values Field already accepts. A
	 * rejection carries the field name and the offending value.
	 */
	@Override
	protected void validateValue(String value) throws ValidationException {
		super.validateValue(value);
		
		// Das Feld darf nur alphanumerische Zeichen enthalten.
		if (!StringHelper.isAlphanummeric(value)) {
			throw new ValidationException(ErrorID.VALUE_NOT_ALPHANUMERIC, "Feld", getName(), value);
		}
	}

}
