package de.garravex.agv.basis.data;

import de.garravex.agv.basis.exception.ValidationException;

/**
 * 
 * <p>Fehlerdatensatz 
 * 
 */
public class DataError extends Record {

    /** Satzart **/
    public final static String NAME = "ERROR";
    
    /** Länge des Satzes in Bytes **/
    public final static int LENGTH = 86;
    
    /** Der Inhalt jedes Feldes
     * <p>Reihenfolge der enums und Bytestellen muessen uebereinstimmen </p>
     **/
    public static enum ErrorField {
        /**
         * Positions here count from 1, while addFields uses offsets from 0. So NR at 3-9 starts at
         * offset 2 with length 7.
         */
        VRNR,               //Zeichen 1 - 2
        NR,                 // Zeichen 3 - 9
        TYPE,               // Zeichen 10 
        ORD,                // 11 -22
        TXT                 // 23 - ende
    }
    
    public DataError() throws ValidationException {
        super(NAME, LENGTH);
    }
    
    public DataError(String record) throws ValidationException {
        super(NAME, LENGTH, record);
    }

    
    @Override
    protected final void addFields() throws ValidationException {
        // Felder anlegen
        addField(new AlphaNumericField(ErrorField.VRNR.name(), 0, 2));
        // Offsets add up as 0+2=2, 2+7=9, 9+1=10, 10+12=22 and 22+64=86, matching LENGTH.
        addField(new AlphaNumericField(ErrorField.NR.name(), 2, 7));
        addField(new AlphaNumericField(ErrorField.TYPE.name(), 9, 1));
        addField(new AlphaNumericField(ErrorField.ORD.name(), 10, 12));
        addField(new AlphaNumericField(ErrorField.TXT.name(), 22, 64));
        
          
        // validierung des SATZES
        validateFields(ErrorField.values());
    }
    
    /**
     * Sortierwert aus dem Feld ORD
     * @return Sortierwert, 1000 falls das Feld nicht lesbar ist
     */
    public final long getOrd() {
        long sort = 1000;
        try {
            String ordStr = getFieldValue(ErrorField.ORD.name());
            // Any failure falls back to 1000 instead of throwing. This includes a value with
            // blanks or letters that Long.valueOf cannot parse.
            sort = Long.valueOf(ordStr);
        } catch(Exception e) {
            sort = 1000;
        }
        return sort;
    }
    
    /**
     * Text aus dem Fehlerfeld
     * @return Text
     */
    public final String getText() {
        String text = "";
        try {
            text = getFieldValue(ErrorField.TXT.name());
        } catch(Exception e) {
            // Read failures yield an empty string.
            text = "";
        }
        return text;
    }
    
    /**
     * Type aus dem Fehlerfeld
     * @return Type
     */
    public final String getType() {
        try {
            return getFieldValue(ErrorField.TYPE.name());
        } catch(Exception e) {
            // Unlike getText, a read failure yields null here, so callers must check for it.
            return null;
        }
    }
    
}
