package de.garravex.agv.basis.data;

import de.garravex.agv.basis.exception.ValidationException;

/**
 * Der Block DBFE dient der Fehlerbeschreibung eines Satzes.<BR>
 * Der Block setzt sich aus dem Schluessel KE, FEID = Lfd. Fehler-Identifizierung (Feldbezug
 * bei Feld-Fehler), dem Fehlertyp FETYP und dem Fehlertext FETXT von 64 Stellen zusammen.<BR>
 * Der Fehlertyp (FETYP) wird nur bei externen Fehlern (Quelle <tt>INPUTFILE</tt>) ausgegeben.
 */
public final class DBFE extends Record implements Comparable<DBFE> {

	/**
	 * Diese enum definiert die Felder des Satzes <tt>DBFE</tt>.
	 */
	public enum DBFEField {
		KE,
		FEID,
		FETYP,
		FETXT
	}

	/**
	 * Diese enum definiert die Fehlertypen.
	 */
	public enum DBFEType {

		/** Datei-Abweisung (endgueltig mit Verarbeitungsstop) */
		F_V,
		/** Datei-Abweisung */
		F_S,
		/** Datei-Abweisung */
		F_R,
		/** Datei-Abweisung */
		F_A,
		/** Fehler kann ignoriert werden */
		F_I,
		/** Satz-Abweisung */
		F_1,
		/** Satz-Warnung */
		F_3,
		/** Hinweis */
		F_4,
		F_E;

		public static DBFEType fromString(final String typeStr) {
			try {
				// Any name that is not a constant returns null instead of throwing. A null
				// argument also returns null, because it builds "F_null". Example: "1" gives F_1.
				return DBFEType.valueOf("F_" + typeStr);
			} catch (final Exception e) {
				return null;
			}
		}

		public static String toString( final DBFEType type ) {
			// Strips the two-character prefix, so F_1 gives "1"; this reverses fromString. A null
			// type throws.
			return type.name().substring( 2 ); // Praefix "F_" entfernen
		}
		
		public static boolean isDateiAbweisung( final DBFEType type ) {
			// Each predicate calls equals on the constant, so a null type gives false rather than
			// throwing.
			return F_V.equals( type ) || F_S.equals( type ) || F_R.equals( type ) || F_A.equals( type );
		}

		public static boolean isSatzAbweisung( final DBFEType type ) {
			return F_1.equals( type );
		}

		public static boolean isSatzWarnung( final DBFEType type ) {
			return F_3.equals( type );
		}

		/**
		 * Liefert <tt>true</tt>, wenn die Verarbeitung sofort zu beenden ist, sonst <tt>false</tt>.
		 * @param type
		 * @return boolean
		 */
		public static boolean isVerarbeitungsStop( final DBFEType type ) {
			return F_V.equals( type );
		}

		public static boolean isError( final DBFEType type ) {
			// Only file and record rejections count as errors. Warnings, hints, F_I and F_E never
			// do.
			return isDateiAbweisung( type ) || isSatzAbweisung( type );
		}

		public static boolean isHinweis( final DBFEType type ) {
			return F_4.equals( type );
		}

		public static boolean isWarning( final DBFEType type ) {
			// Same test as isSatzWarnung.
			return F_3.equals( type );
		}

		/**
		 * Liefert <tt>true</tt>, wenn der Fehler ignoriert werden kann, sonst <tt>false</tt>.
		 * @param type
		 * @return boolean
		 */
		public static boolean isErrorIgnore( final DBFEType type ) {
			return F_I.equals( type );
		}
	}

	/**
	 * Diese enum definiert die Quelle des Satzes <tt>DBFE</tt>.
	 */
	public enum DBFESource {
		PRUEFPROGRAMM,
		INPUTFILE
	}

	/** Name des Satzes */
	public static final String NAME = "DBFE";

	/** Laenge des Satzes */
	public static final int LENGTH = 76;

	/**
	 * <p>Ordnungsbegriff innerhalb einer Satzfolge.
	 */
	private long ord = Long.MIN_VALUE;

	/** Wert fuer einen nicht gesetzten Ordnungsbegriff */
	private static final long ORD_UNDEFINED = Long.MIN_VALUE;

	/**
	 * <p>DBFE-Satz kann sowohl intern (d.i. vom Pruef-Programm selbst, da es einen Fehler im
	 * Input-File erkannt hat) oder extern (d.i. aus dem Input-File) stammen.
	 */
	private DBFESource source = DBFESource.PRUEFPROGRAMM;

	/**
	 * DBFE-Standard-Konstruktor
	 * @throws ValidationException
	 */
	public DBFE() throws ValidationException {
		super(NAME, LENGTH);
	}

	/**
	 * DBFE-Konstruktor
	 * @param recordString Satzstring
	 * @throws ValidationException
	 */
	public DBFE( final String recordString ) throws ValidationException {
		super(NAME, LENGTH, recordString);
	}
	
	/**
	 * Fuegt die Felder hinzu.
	 */
	protected final void addFields() throws ValidationException {

		// Schluessel KE
		this.addField(new AlphaNumericField(DBFEField.KE.name(), 0, 4, NAME));

		// FEID Lfd. Fehler-Identifizierung (Feldbezug bei Feld-Fehler)
		this.addField(new AlphaNumericField(DBFEField.FEID.name(), 4, 7));

		// FETYP Fehlertyp (Datei-Fehler, Satzfehler, Satzwarnung, ...)
		this.addField(new AlphaNumericField(DBFEField.FETYP.name(), 11, 1));

		// FETXT Fehlertext
		this.addField(new AlphaNumericField(DBFEField.FETXT.name(), 12, 64));

		// Runs only after all four fields exist. The fields cover 0-4, 4-11, 11-12 and 12-76,
		// which fill LENGTH = 76 exactly.
		this.validateFields(DBFEField.values());
	}
	
	protected final String fieldsToString() {
		
		StringBuilder value = new StringBuilder();
		try {
			value.append(this.getFieldValue(DBFEField.KE.name()));
			value.append(this.getFieldValue(DBFEField.FEID.name()));
			// For internal records a single blank replaces FETYP, so FETXT still starts at offset
			// 12 and the output stays 76 characters.
			if (this.isExtern()) {
				// Nur bei externen Fehlern stehen Informationen in FETYP!
				value.append(this.getFieldValue(DBFEField.FETYP.name()));
				
			} else {
				value.append(" ");
			}
			value.append(this.getFieldValue(DBFEField.FETXT.name()));

		} catch (Exception e) {
			// On failure the partial text gets the exception text appended, so the result is no
			// longer a 76-character record.
			System.out.println("[DBFE.fieldsToString]: "+e.toString());
			
			value.append("DBFE.fieldsToString: "+e.toString());
		}
		
        return value.toString();
	}

	final public void setFieldValue( final String fieldName, final String fieldValue)
			throws ValidationException {
		this.setFieldValue(fieldName, fieldValue, true);
	}

	/**
	 * @see Comparable#compareTo(Object)
	 */
	public final int compareTo( final DBFE other_DBFE ) {

		// Compares instead of subtracting. With an unset ord of Long.MIN_VALUE, this.ord -
		// other.ord could overflow and flip the sign. Unset records sort first, and equal ord
		// returns 0.
		if( this.ord < other_DBFE.ord ) {
			return -1;
		} else if( this.ord > other_DBFE.ord ) {
			return 1;
		}

		return 0;
	}

	public final boolean isExtern() {
		// source starts as PRUEFPROGRAMM, so this is false until setSource(INPUTFILE) is called.
		return this.getSource() == DBFESource.INPUTFILE;
	}

	public final boolean isOrdUndefined() {
		// True until setOrd is called, because ord starts at this same value.
		return this.getOrd() == ORD_UNDEFINED;
	}

	/**
	 * @return long
	 */
	public final long getOrd() {
		return this.ord;
	}

	/**
	 * @param l
	 */
	public final void setOrd( final long l ) {
		this.ord = l;
	}

	/**
	 * @return DBFESource
	 */
	public final DBFESource getSource() {
		return this.source;
	}

	/**
	 * @param newSource
	 */
	public final void setSource( final DBFESource newSource ) {
		this.source = newSource;
	}

	public final String getId() {
		try {
			return this.getFieldValue(DBFEField.FEID.name());
		} catch (ValidationException vale) {
			// Getters turn a ValidationException into null, so callers must handle null.
			return null;
		}
	}

	public final void setId( final String id ) {
		try {
			// A rejected value is dropped silently, and the caller gets no sign that the set
			// failed.
			this.setFieldValue(DBFEField.FEID.name(), id);
		} catch (ValidationException vale) {
		}
	}

	public final String getText() {
		try {
			return this.getFieldValue(DBFEField.FETXT.name());
		} catch (ValidationException vale) {
			return null;
		}
	}

	public final void setText( final String txt ) {
		try {
			this.setFieldValue(DBFEField.FETXT.name(), txt);
		} catch (ValidationException vale) {
		}
	}

	public final String getType() {
		try {
			return this.getFieldValue(DBFEField.FETYP.name());
		} catch (ValidationException vale) {
			return null;
		}

	}

	public final void setType( final String t ) {
		try {
			this.setFieldValue(DBFEField.FETYP.name(), t);
		} catch (ValidationException vale) {
		}
	}
}
