package de.garravex.agv.basis.data;

import de.garravex.agv.basis.exception.ValidationException;

/**
 * Block DBIJ mit den Abweisungs-, Warnungs- und Fehler-Kennzeichen eines Satzes.<BR>
 * 
 * Der Block <tt>DBIJ</tt> setzt sich zusammen aus: <BR>
 * Feldname Position Laenge <BR>
 * KE Satzart (DBIJ) 0 4 <BR>
 * DTNRALT 4 6 (numerisch) <BR>
 * UNBENUTZT 10 30 <BR>
 * ABGEWIESEN Abweisungs-Kennzeichen 40 1 (J = abgewiesen, I = ignoriert) <BR>
 * WAKZ Warnungs-Kennzeichen 41 1 <BR>
 * WAAN Anzahl Warnungen 42 2 (numerisch) <BR>
 * FEKZ Fehler-Kennzeichen 44 1 <BR>
 * FEAN Anzahl Fehler 45 2 (numerisch) <BR>
 */
public final class DBIJ extends Record {

	/**
	 * Diese enum definiert die Felder des Satzes <tt>DBIJ</tt>.
	 */
	public enum DBIJField {
		KE,
		DTNRALT,
		UNBENUTZT,
		ABGEWIESEN,
		WAKZ,
		WAAN,
		FEKZ,
		FEAN
	}

	/** Name des Satzes */
	public static final String NAME = "DBIJ";

	/** Laenge des Satzes */
	public static final int LENGTH = 47;

	/**
	 * DBIJ-Standard-Konstruktor
	 * @throws ValidationException
	 */
	public DBIJ() throws ValidationException {
		super(NAME, LENGTH);
	}

	/**
	 * DBIJ-Konstruktor
	 * @param recordString Satzstring
	 * @throws ValidationException
	 */
	public DBIJ( final String recordString ) throws ValidationException {
		super(NAME, LENGTH, recordString);
	}

	/**
	 * Fuegt die Felder hinzu.
	 */
	protected final void addFields() throws ValidationException {

		// DT-Satzart (DBIJ) KE
		this.addField(new AlphaNumericField(DBIJField.KE.name(), 0, 4, NAME));

		// DTNRALT-Dateungsnummer
		this.addField(new NumericField(DBIJField.DTNRALT.name(), 4, 6));

		// Unbenutzt
		this.addField(new AlphaNumericField(DBIJField.UNBENUTZT.name(), 10, 30));

		// ABWEISUNG Abweisungs-Kennzeichen
		this.addField(new AlphaNumericField(DBIJField.ABGEWIESEN.name(), 40, 1));

		// WAKZ Warnungs-Kennzeichen
		this.addField(new AlphaNumericField(DBIJField.WAKZ.name(), 41, 1));

		// WAAN Anzahl Warnungen
		this.addField(new NumericField(DBIJField.WAAN.name(), 42, 2));

		// FEKZ Fehler-Kennzeichen
		this.addField(new AlphaNumericField(DBIJField.FEKZ.name(), 44, 1));

		// FEAN Anzahl Fehler
		this.addField(new NumericField(DBIJField.FEAN.name(), 45, 2));

		// Offsets 0-4, 4-10, 10-40, 40, 41, 42-44, 44 and 45-47 fill LENGTH = 47 with no gaps.
		this.validateFields(DBIJField.values());
	}

	final public void setFieldValue( final String fieldName, final String fieldValue)
			throws ValidationException {
		this.setFieldValue(fieldName, fieldValue, true);
	}
	
	/**
	 * Liefert <tt>true</tt>, wenn das Abweisungs-Kennzeichen "J" ist.
	 * @return boolean
	 * @throws ValidationException 
	 */
	public final boolean isRecordRejected() throws ValidationException { 
		// Only an exact "J" counts. "I" means ignored and is not a rejection.
		return "J".equals(this.getFieldValue(DBIJField.ABGEWIESEN.name()));
	}
	
	/**
	 * Liefert <tt>true</tt>, wenn das Abweisungs-Kennzeichen "I" ist.
	 * @return boolean
	 * @throws ValidationException 
	 */
	public final boolean isRecordIgnored() throws ValidationException { 
		return "I".equals(this.getFieldValue(DBIJField.ABGEWIESEN.name()));
	}
	
	/**
	 * Entfernt aus dem uebergebenen recordStr einen eventuell
	 * vorhandenen DBIJ-Satz (wobei das Satzschluesselfeld als
	 * Identifikation dient), liefert den recordStr ohne DBIJ zurueck
	 * bzw. recordStr, falls kein DBIJ gefunden wurde. Wird ein 'null'-Pointer uebergeben, so wird ebenfalls
	 * 'null' zurueckgeliefert, wird ein Leer-Objekt uebergeben, so wird das leere Objekt zurueckgeliefert.
	 * 
	 * @param recordStr String
	 * @return String
	 */
	public static final String removeFrom( final String recordStr ) {
		
		// Null and empty input return unchanged before any search.
		if ( recordStr == null || recordStr.length() == 0 ) {
			return recordStr;
		}
		
		String result = recordStr;
		// Only the last "DBIJ" is removed. The key is matched anywhere, including inside another
		// field's text.
		final int dbijBeginIndex = recordStr.lastIndexOf(NAME);
		if (dbijBeginIndex >= 0) { 
            
            // dbijStr nun an dbijBeginIndex erkannt
            
            result = recordStr.substring(0, dbijBeginIndex); 
            
            // Cuts exactly LENGTH characters. Example: length 100 and DBIJ at 20 keep 0-20 plus
            // 67-100. If fewer than 47 characters follow, everything from the key on is dropped.
            final int dbijEndIndex = dbijBeginIndex + LENGTH;
            if (recordStr.length() > dbijEndIndex) { 
                result += recordStr.substring(dbijEndIndex); 
            }
		} 

		return result;
	}

	/**
	 * Liest den letzten DBIJ-Satz aus recordStr, sofern er nicht vor searchBeginIndex beginnt.
	 * @param recordStr
	 * @param searchBeginIndex
	 * @return DBIJ oder <tt>null</tt>
	 */
	public static final DBIJ readFrom( final String recordStr, final int searchBeginIndex ) {
		// recordStr must not be null. Unlike removeFrom, there is no guard here.
		final int index = recordStr.lastIndexOf(NAME);
		// A last occurrence before searchBeginIndex gives null, even if an earlier-starting search
		// would find one.
		if ((index >= 0) && (index >= searchBeginIndex)) {
			final int dbijStrLength = recordStr.length() - index;
			try {
				// Takes at most LENGTH characters. Example: length 60 and index 30 pass only 30
				// characters, and if the constructor rejects the short string, the result is null.
				return new DBIJ(recordStr.substring(index, index + Math.min(LENGTH, dbijStrLength)));
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
}
