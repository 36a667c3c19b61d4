package de.garravex.agv.basis.data;

import de.garravex.agv.basis.exception.ErrorID;
import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.helper.DateHelper;
import de.garravex.agv.basis.helper.ErrorHelper;
import de.garravex.agv.basis.helper.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Basis-Klasse für alle Typen von Satzobjekten und Bausteinen.
 *
 * <p>Felder werden in einer HashMap gehalten und über die Methode
 * <code>addFields</code> hinzugefügt, die per Default leer ist und nur bei
 * Sätzen überschrieben wird, die Felder haben.</p>
 */
public class Record
{
    private final String           name;
    private       int              length;
    private       String           value        = "";
    protected final Map<String, Field> fields     = new HashMap<String, Field>();
    protected final List<DBFE>     errorList    = new ArrayList<DBFE>();
    protected final List<DBFE>     warningList  = new ArrayList<DBFE>();
    private       boolean          isIgnored    = false;
    private       boolean          isRejected   = false;
    private       boolean          isWarned     = false;

    private       DBIJ dbij;

    /**
     * Set only by addError and never reset here, not even by clearErrors.
     */
    public boolean isFileRejected_ValidationStop = false;
    public boolean isFileRejected_ValidationContinue = false;
    /**
     * Limits the stored errors and also the combined number of errors and warnings written out.
     */
    public static final int MAXNUMBEROFERRORS = 9;

    private String vfmmVOSZ = "";
    private boolean isStorno = false;



    /**
     * Leaves name empty and length 0, and registers no fields.
     */
    protected Record()
    {
        this.name = "";
        this.length = 0;
    }

    /**
     * Konstruktor
     *
     * @param name   Name des Satzes
     * @param length Länge des Satzes
     * @throws ValidationException
     */
    public Record(final String name,
                  final int length)
            throws ValidationException
    {
        this.length = length;
        this.name = name;

        // addFields runs during construction, before any subclass field initializers, so overrides
        // must not rely on subclass fields.
        addFields();
    }

    /**
     * Konstruktor. Bei Erstellung wird ein gegebender Text abgespeichert
     * und geparst.
     *
     * @param name   Name des Satzes
     * @param length Länge des Satzes
     * @param value  Wert
     * @throws ValidationException
     */
    public Record(final String name,
                  final int    length,
                  final String value)
            throws ValidationException
    {
        this.length = length;
        this.name = name;

        if (value == null)
        {
            throw new ValidationException(ErrorID.VALUE_EMPTY, name, " Wert ");
        }

        this.value = value;

        // Fields must exist before fromString, otherwise nothing could be parsed into them.
        addFields();

        fromString(value);
    }

    /**
     * Konstruktor. Bei Erstellung wird ein gegebender Text abgespeichert
     * und geparst.
     *
     * @param value  Wert
     * @throws ValidationException
     */
    public Record(final String value)
            throws ValidationException
    {
        this.name = "";
        // A null value fails here with a NullPointerException before setValue's check. This
        // constructor never calls addFields, so the record has no fields.
        this.length = value.length();

        setValue(value);
    }

    /**
     *
     * @return der Name dieses Datensatzes
     */
    public final String getName()
    {
        return name;
    }

    /**
     *
     * @return die Länge dieses Satzes
     */
    public final int getLength()
    {
        return length;
    }

    /**
     * Setzt die Länge des Satzes.
     * @param length
     */
    protected final void setLength(final int length)
    {
        this.length = length;
    }

    /**
     *
     * @return gibt den ursprünglichen (und veränderten) Wert dieses Satzes
     * als String zurück.
     */
    public final String getValue()
    {
        return value;
    }

    /**
     * Speichert den Text und parst ihn in die Felder.
     *
     * @param value der neue String-Wert dieses Satzes.
     * @throws ValidationException
     */
    public final void setValue(final String value) throws ValidationException
    {
        if (value == null)
        {
            throw new ValidationException(ErrorID.VALUE_EMPTY, name, " Wert ");
        }

        this.value = value;

        fromString(value);
    }

    /**
     * Setzt nur den String-Wert dieses Satzes, ohne die Felder neu zu parsen.
     *
     * @param value der neue String-Wert dieses Satzes.
     */
    public final void setValueInternal(final String value)
    {
        this.value = value;
    }

    /**
     *
     * @return Länge des Wertes.
     */
    public final int getValueLength()
    {
        // value can be null after setValueInternal(null).
        if (value == null)
        {
            return 0;
        }
        else
        {
            return value.length();
        }
    }

    /**
     * Liefert die Zuordnungen der Felder zurück.
     * @return Hash-Map, Key ist der Name des Feldes, Value ist das Feld.
     */
    protected final Map<String,Field> getFields()
    {
        // Returns the live map; changes affect this record directly.
        return fields;
    }

    /**
     * Diese Methode ist leer. Sie wird nur bei den Sätzen überschrieben, die Felder haben.
     *
     * @throws ValidationException
     */
    protected void addFields()
            throws ValidationException
    {
    }

    /**
     * Fügt das Feld hinzu.
     *
     * <p>Existiert bereits ein Feld mit diesem Namen, wird eine Exception geworfen.</p>
     *
     * @param field Hinzuzufügendes Feld.
     * @throws ValidationException
     */
    protected final void addField(final Field field) throws ValidationException
    {
        // put runs before the check, so on a duplicate name the new field has already replaced the
        // old one when the exception is thrown.
        if (fields.put(field.getName(), field) != null)
        {
            throw new ValidationException(ErrorID.OBJECT_DUPLICATE,
                                          name,
                                          "Feld",
                                          (field.getName()));
        }
    }

    /**
     * Holt das benannte Feld.
     *
     * @param fieldName Name des Feldes für die Suche.
     * @return das gesuchte Feld.
     * @throws ValidationException
     */
    public final Field getField(final String fieldName)
            throws ValidationException
    {
        // Generiert Exception, wenn nichts gefunden wurde!
        Field field = fields.get(fieldName);

        if (field == null)
        {
            throw new ValidationException(ErrorID.OBJECT_UNKNOWN,
                    "Feld",
                    (name + "." + fieldName));
        }

        return field;
    }

    /**
     * Holt den benannten Feld-Wert.
     *
     * @param fieldName Name des Feldes für die Suche
     * @return der gesuchte Feld-Wert
     * @throws ValidationException
     */
    public final String getFieldValue(final String fieldName)
            throws ValidationException
    {
        // getField() generiert Exception, wenn nichts gefunden wurde!
        final Field field = getField(fieldName);

        return field.getValue();
    }

    /**
     * Setzt den Wert des Feldes mit dem gegebenen Namen. (ohne fill=true)
     *
     * @param fieldName  des Feldes
     * @param fieldValue String
     * @throws ValidationException
     */
    public void setFieldValue(final String fieldName,
                               String fieldValue)
            throws ValidationException
    {
        setFieldValue(fieldName, fieldValue, false);
    }

    /**
     * Setzt den Wert des Feldes mit dem gegebenen Namen.
     *
     * @param fieldName  des Feldes
     * @param fieldValue String
     * @param fillValue  ob Feld mit Filler aufgefüllt werden soll, falls kürzer als spezifiziert.
     * @throws ValidationException
     */
    public final void setFieldValue(final String fieldName,
                                     String fieldValue,
                                     final boolean fillValue)
            throws ValidationException
    {
        final Field field = getField(fieldName);
        field.setValue(fieldValue, fillValue);
    }

    /**
     * Setzt den Wert des Datumsfeldes mit dem gegebenen Namen.
     *
     * @param fieldName  des Feldes
     * @param fieldValue als java.util.Date
     * @param fillValue  ob Feld mit Filler aufgefüllt werden soll, falls kürzer als spezifiziert.
     * @throws ValidationException
     */
    public final void setFieldValue(final String fieldName,
                                     final Date fieldValue,
                                     boolean fillValue)
            throws ValidationException
    {
        try
        {
            // A field that is not a DateField, or an unknown name, ends up in the catch block
            // below and is rethrown as ValidationException.
            final DateField field = (DateField) getField(fieldName);

            final String datumRueckgabe = DateHelper.getStringFromDate(fieldValue, field.getDateFormat().toString());

            field.setValue(datumRueckgabe, fillValue);
        }
        catch (Exception e)
        {
            throw new ValidationException(e,"[Record.setFieldValue] " + e.toString());
        }
    }

    /**
     *
     * @return die Satz-Ignorier-Markierung
     */
    public final boolean isIgnored()
    {
        return isIgnored;
    }

    /**
     *
     * @param isIgnored die neue Satz-Ignorier-Markierung
     */
    public final void setIgnored(final boolean isIgnored)
    {
        this.isIgnored = isIgnored;
    }

    /**
     *
     * @return die Satz-Rejected-Markierung
     */
    public final boolean isRejected()
    {
        return isRejected;
    }

    /**
     *
     * @param isRejected die neue Satz-Rejected-Markierung
     */
    public final void setRejected(final boolean isRejected)
    {
        this.isRejected = isRejected;
    }

    /**
     *
     * @return die Satz-Warned-Markierung
     */
    public final boolean isWarned()
    {
        return isWarned;
    }

    /**
     *
     * @param isWarned die neue Satz-Warned-Markierung
     */
    public final void setWarned(final boolean isWarned)
    {
        this.isWarned = isWarned;
    }

    /**
     * Validiert den Satz und generiert ggf. DBFE-Meldungen.
     *
     * <p><strong>Immer überschreiben!</strong>
     *
     * @throws ValidationException
     */
    public void validate() throws ValidationException
    {
    }

    /**
     * Findet VOR Validierung (validate) der Daten statt.
     *
     * @throws ValidationException
     */
    public void preValidate() throws ValidationException
    {
    }

    /**
     * Findet NACH Validierung (validate) der Daten statt.
     *
     * @throws ValidationException
     */
    public void postValidate() throws ValidationException
    {
    }

    /**
     * Prüft die Länge des Baustein-Inhalts.
     *
     * @throws ValidationException
     */
    protected void validateLength() throws ValidationException
    {
    }

    /**
     * Überprüft auf KE-Verletzungen.
     *
     * @throws ValidationException
     */
    protected void validateKE()
            throws ValidationException
    {
    }

    /**
     * Prüft, ob die Länge des übergebenen Strings die des Satzes ist.
     *
     * @param value String, der zu prüfen ist
     * @throws ValidationException
     */
    protected final void validateValueLength(final String value)
            throws ValidationException
    {
        final int valueLength = value.length();
        // The lengths must be exactly equal; longer input fails as well as shorter.
        if (this.length != valueLength)
        {
            throw new ValidationException(ErrorID.VALUE_LENGTH_INVALID, name, length, valueLength);
        }
    }

    /**
     * Prüft, ob die Summe der Feldlängen der Satzlänge entspricht und
     * alle erwarteten Felder vorhanden sind.
     *
     * @param expectedFields zu berücksichtende Felder
     * @throws ValidationException
     */
    protected final void validateFields(final Object[] expectedFields)
            throws ValidationException
    {
        // sum up all field lengths
        int flength = 0;
        // All registered fields are summed, not only the expected ones.
        for (final Field field : fields.values())
        {
            flength += field.getSize();
        }

        if (length != flength)
        {
            throw new ValidationException(ErrorID.VALUE_LENGTH_INVALID,
                                          "Satz bzw. Baustein",
                                          name,
                                          length,
                                          flength);
        }

        // Alle erwarteten Felder müssen vorhanden sein
        if (expectedFields.length > 0)
        {
            for (final Object expectedField : expectedFields)
            {
                try
                {
                    // Expected entries are looked up by their toString result, so enum constants
                    // match by name.
                    getField(expectedField.toString());
                }
                catch (ValidationException e)
                {
                    throw new ValidationException(ErrorID.OBJECT_MISSING,
                                                  "Satz bzw. Baustein",
                                                  name,
                                                  expectedField);
                }
            }
        }
    }

    protected String fieldsToString()
    {
        final StringBuilder stringBuilder = new StringBuilder();

        final List<Field> fieldsList = new ArrayList<Field>(fields.values());

        if (fieldsList.size() > 0)
        {
            // HashMap order is arbitrary, so the fields are put into their natural order before
            // concatenating.
            Collections.sort(fieldsList);

            for (final Field field : fieldsList)
            {
                String value = field.getValue();

                // Nur wenn gar kein Wert vorhanden ist, den Leerwert des Feldes verwenden
                if (value == null || value.length() == 0)
                {
                    // An empty string is treated like null, so a field holding "" is written as
                    // its empty value.
                    value = field.getEmptyValue();
                }

                stringBuilder.append(value);
            }
        }

        return stringBuilder.toString();
    }

    /**
     *
     * @return den String-Wert dieses Segmentes, gefüllt mit den Feldern
     */
    @Override
    public String toString()
    {
        return fieldsToString();
    }

    private final String toStringForLogfile(final boolean withDBIJ, final int dtnrAlt)
    {
        StringBuilder stringBuilder;

        // The stored raw value takes precedence over the fields. Changes made through
        // setFieldValue only appear here when value is empty.
        if ((value != null) && (value.length() != 0))
        {
            stringBuilder = new StringBuilder(value);
        }
        else
        {
            stringBuilder = new StringBuilder(toString());
        }

        // Output order is record, DBIJ, errors, warnings. This call also replaces dbij and sorts
        // both lists.
        if (withDBIJ)
            stringBuilder.append(updateDBIJ(dtnrAlt));
        stringBuilder.append(errorsToString());
        stringBuilder.append(warningsToString());

        return stringBuilder.toString();
    }

    /**
     *
     * @return den String-Wert dieses Segmentes, gefüllt mit den Feldern
     */
    public String toStringForLogfile(final boolean withDBIJ)
    {
        return toStringForLogfile(withDBIJ, -1);
    }

    /**
     * return den String-Wert dieses Segmentes, gefüllt mit den Feldern
     */
    public String toStringForLogfile()
    {
        return toStringForLogfile(true, -1);
    }

    public final String toStringForLogfile(final int dtnrAlt)
    {
        return toStringForLogfile(true, dtnrAlt);
    }

    /**
     * Nodiert die Feld-Werte in diesem Satz und speichert den gegebenen
     * String-Wert ab.
     *
     * @param value der String-Wert für diesen Satz.
     * @throws ValidationException
     */
    public void fromString(final String value)
            throws ValidationException
    {
        fieldsFromString(value);
    }

    /**
     * nodiert die Feld-Werte in diesem Satz.
     * Wird von der fromString-Methode genutzt.
     *
     * @param string
     */
    protected final void fieldsFromString(String string)
    {
        // Wert auf Standard-Segment-Länge verkuerzen
        if ((string == null) || (string.length() == 0))
        {   // Wenn der uebergebene String Null oder leer ist ...
            // Null or empty input clears value and leaves all fields unchanged.
            this.value = "";
        }
        else
        {
            if (string.length() >= this.length)
            {
                // Only the text after the record length is searched, so a marker inside the record
                // body never shortens it. The value is cut at whichever comes first, DBFE or DBIJ.
                // Example: length 10, string "ABCDEFGHIJxxDBFE…" gives posOfDbfe 2, so value keeps
                // the first 12 characters.
                String testValue = string.substring(this.length);
                int posOfDbij = testValue.indexOf("DBIJ");
                int posOfDbfe = testValue.indexOf("DBFE");

                if (posOfDbij >= 0)     // Es existiert ein DBIJ
                    if (posOfDbfe >= 0  // und es existiert ein DBFE schon vor dem DBIJ
                            && posOfDbfe < posOfDbij)
                        this.value = string.substring(0, this.length + posOfDbfe);
                    else
                        this.value = string.substring(0, this.length + posOfDbij);
                else                    // Es existiert kein DBIJ ...
                    if (posOfDbfe >= 0)  // ... aber ein DBFE
                        this.value = string.substring(0, this.length + posOfDbfe);
                    else
                        this.value = string;
            }
            else
            {
                this.value = string;
            }

            // A record without fields keeps only the stored value.
            if (this.fields.size() < 1)
                return;

            for (final Field field : this.fields.values())
            {
                // A failing field is skipped and the remaining fields are still parsed, so a
                // malformed input never aborts parsing.
                try
                {
                    // Unter Beachtung der Länge des Satzes!!!
                    if (field.getBeginIndex() < string.length())
                    {
                        // Field text is cut from the full passed string, not from the shortened
                        // value, and is clipped to the string's end. A field starting at or beyond
                        // the end keeps its previous value.
                        final String fieldValue = string.substring(field.getBeginIndex(),
                                Math.min(field.getEndIndex(), string.length()));

                        // Wert direkt in den Map eintragen.
                        this.fields.get(field.getName()).setValue(fieldValue);
                    }
                }
                catch (Exception e)
                {
                    // Feld wird übersprungen
                }
            }
        }
    }

    /**
     * nodiert das DBIJ innerhalb diesem Eingangsstring und speichert es in diesem Satz ab
     *
     * @param string
     */
    protected final void dbijFromString(final String string, final int gesamtLaenge)
    {
        int posOfDBIJ = string.lastIndexOf("DBIJ");

        // Ein DBIJ im Eingangsstring vor Ende des Satzes / Bausteins wird ignoriert
        if (posOfDBIJ < gesamtLaenge) return;

        String testDBIJ = string.substring(posOfDBIJ);

        try
        {
            // The parsed text is capped at 47 characters. If parsing fails, the previous dbij
            // stays in place.
            dbij = new DBIJ(testDBIJ.substring(0, Math.min(DBIJ.LENGTH, testDBIJ.length())));
        }
        catch (Exception e)
        {
            // ungültiges DBIJ wird ignoriert
        }
    }

    /**
     * nodiert die DBFEs in diesem Segment-/Baustein-String
     *
     * @param string
     */
    protected final void dbfeFromString(String string, int gesamtLaenge)
    {
        // Only errorList is cleared; warningList and the rejection flags keep their state.
        clearErrors();

        int posOfNextDbfe = string.indexOf("DBFE");

        int posOfDbij = string.indexOf("DBIJ");

        try
        {
            while (posOfNextDbfe >= 0)
            {
                // Ein DBFE im Eingangsstring vor Ende des Satzes / Bausteins wird ignoriert
                if (posOfNextDbfe < gesamtLaenge)
                {
                    string = string.substring(gesamtLaenge);

                    posOfDbij = string.indexOf("DBIJ");
                    posOfNextDbfe = string.indexOf("DBFE");

                    if (posOfNextDbfe < 0) return;
                }

                // Der letzte DBFE kann "abgeschnitten" sein
                final String value = string.substring(posOfNextDbfe, Math.min(posOfNextDbfe + DBFE.LENGTH, string.length()));

                final DBFE dbfe = new DBFE(value);

                // The source is marked INPUTFILE when posOfDbij is -1 or lies after this entry's
                // position.
                if (posOfDbij == -1              // kein (weiteres) DBIJ mehr
                        || // Oder ...
                        (posOfDbij >= 0            // ... ein DBIJ folgt irgendwo im String ...
                                && posOfDbij > posOfNextDbfe // ... und ist spaeter als das DBFE
                        )
                   )
                    dbfe.setSource(DBFE.DBFESource.INPUTFILE);

                addError(dbfe);

                // Weiter mit dem Rest hinter dem vollständigen DBFE (76 Zeichen)
                if ((posOfNextDbfe + DBFE.LENGTH) >= string.length()) return;

                string = string.substring(posOfNextDbfe + DBFE.LENGTH);
                posOfDbij = string.indexOf("DBIJ");
                posOfNextDbfe = string.indexOf("DBFE");
                gesamtLaenge = 0;
            }
        }
        catch (Exception e)
        {
            // Entries added before the exception stay in errorList.
            e.printStackTrace();
        }
    }

    /**
     * Fügt einen neuen DBFE hinzu.
     *
     * @param dbfe
     */
    public void addError(final DBFE dbfe)
    {
        if (dbfe == null)
        {
            return;
        }
        if (dbfe.isOrdUndefined())
        {
            // ORD nach aktueller Anzahl der Fehler vergeben
            dbfe.setOrd(errorList.size());
        }

        final DBFE.DBFEType type = DBFE.DBFEType.fromString(dbfe.getType());

        // Internal hints are dropped completely and set no flags.
        if (DBFE.DBFEType.isHinweis(type)
                &&
                !dbfe.isExtern())  // Interne Hinweise werden nicht mitgeführt.
            return;

        // Internal warnings go to warningList without limit. Everything else, including external
        // warnings, goes to errorList only while it holds fewer than MAXNUMBEROFERRORS; further
        // entries are dropped.
        if (DBFE.DBFEType.isWarning(type)
                &&
                !dbfe.isExtern()
           )
            warningList.add(dbfe);
        else if (errorList.size() < MAXNUMBEROFERRORS)
            errorList.add(dbfe); // wegen der Beschränkung der maximal anzugebenden DBFE's

        // The flags below are set even when the entry itself was dropped by the limit. External
        // entries never set them.
        if (!dbfe.isExtern())
        {
            if (DBFE.DBFEType.isVerarbeitungsStop(type))
                isFileRejected_ValidationStop = true;

            if (DBFE.DBFEType.isDateiAbweisung(type))
                isFileRejected_ValidationContinue = true;

            if (DBFE.DBFEType.isSatzAbweisung(type))
                isRejected = true;

            if (DBFE.DBFEType.isSatzWarnung(type))
                isWarned = true;
        }
    }

    /**
     * Fügt einen neuen DBFE mit den vordefinierten Werten hinzu.
     *
     * @param errorId ID des vordefinierten Errors
     */
    public void addError(final String errorId) throws ValidationException
    {
        try
        {
            final DataError error = ErrorHelper.getError(errorId);

            //  das gefundene Error verwenden
            if (error != null)
                addError(errorId, error.getOrd(), error.getType(), error.getText());
            else
                addError(errorId, Long.MAX_VALUE);
        }
        catch (Exception e)
        {
            // If the lookup throws, the current error count is used as ORD instead.
            addError(errorId, this.getErrors().size());
        }
    }

    /**
     * Fügt einen neuen DBFE mit den vordefinierten Werten und eigenem Text hinzu.
     *
     * @param errorID  ID des vordefinierten Errors
     * @param text
     */
    protected final void addError(final String errorID, final String text) throws ValidationException
    {
        try
        {
            final DataError error = ErrorHelper.getError(errorID);
            if (error != null)
                addError(errorID, error.getOrd(), error.getType(), text);
            else
                addError(errorID, Long.MAX_VALUE);
        }
        catch (Exception e)
        {
            addError(errorID, this.getErrors().size());
        }
    }

    /**
     * Fügt einen neuen DBFE hinzu.
     *
     * @param errorID  ID des vordefinierten Errors
     * @param ord
     * @throws ValidationException
     */
    protected final void addError(final String errorID, final long ord) throws ValidationException
    {
        final DBFE dbfe = new DBFE();
        dbfe.setId(errorID);
        dbfe.setOrd(ord);

        addError(dbfe);
    }

    protected final void addError(final String errorID, final long ord, final String type, final String text) throws ValidationException
    {
        final DBFE dbfe = new DBFE();
        dbfe.setId(errorID);
        dbfe.setType(type);
        dbfe.setOrd(ord);
        dbfe.setText(text);

        addError(dbfe);
    }

    /**
     * Sortiert nach ORD des DBFE.
     */
    public final void sortErrors()
    {
        Collections.sort(errorList);
    }

    /**
     * Sortiert nach ORD des DBFE.
     */
    public final void sortWarnings()
    {
        Collections.sort(warningList);
    }

    /**
     * Ermittelt die Beschreibungen der Fehler.
     *
     * @return die DBFEs der Fehler als String
     */
    public String errorsToString()
    {
        // Sorting is done in place, so the order seen through getErrors and getError changes after
        // each call.
        sortErrors();
        final StringBuilder str = new StringBuilder();
        for (final DBFE dbfe : errorList)
        {
            str.append(dbfe.toString());
        }
        return str.toString();
    }

    /**
     * Ermittelt die Beschreibungen der Warnungen.
     *
     * @return die DBFEs der Warnungen als String
     */
    public String warningsToString()
    {
        final StringBuilder str = new StringBuilder();

        // Warnings only fill the slots left next to the errors. Example: 6 errors and 5 warnings
        // append 3 warnings; with 9 errors none are appended.
        if (errorList.size() >= MAXNUMBEROFERRORS) return "";
        // Nur so viele Warnungen, wie neben den Fehlern noch Platz haben
        final int numberOfWarningsToBeAppended = Math.min(warningList.size(), (MAXNUMBEROFERRORS - errorList.size()));

        // Warnings are sorted before the cut so that those with the lowest ORD are kept.
        this.sortWarnings();

        for (int i = 0; i < numberOfWarningsToBeAppended; i++)
        {
            final DBFE dbfe = warningList.get(i);
            str.append(dbfe.toString());
        }
        return str.toString();
    }

    /**
     *
     * @param index Index für den Zugriff
     * @return den DBFE mit dem angegebenen Index
     * @throws ValidationException
     */
    public final DBFE getError(final int index) throws ValidationException
    {
        // An index out of range throws IndexOutOfBoundsException from the list, not
        // ValidationException.
        final DBFE dbfe = errorList.get(index);

        if (dbfe == null)
        {
            throw new ValidationException(ErrorID.OBJECT_UNKNOWN,
                    "DBFE mit index",
                    index);
        }

        return dbfe;
    }

    /**
     *
     * @return errorList
     */
    public final List<DBFE> getErrors()
    {
        // Returns the live list; changes bypass the limit and flags in addError.
        return errorList;
    }

    /**
     *
     * @return warningList
     */
    public final List<DBFE> getWarnings()
    {
        return warningList;
    }

    /**
     * Löscht alle DBFEs.
     */
    public final void clearErrors()
    {
        errorList.clear();
    }

    /**
     *
     * @return DBIJ
     */
    public final DBIJ getDBIJ()
    {
        return dbij;
    }

    protected final String updateDBIJ()
    {
        return updateDBIJ(-1);
    }

    /**
     * Erzeugt einen String für das aktuelle DBIJ.
     *
     * @return das DBIJ als String, bei Fehlern ein leerer String
     */
    private final String updateDBIJ(final int dtnrAlt)
    {
        try
        {
            final int fean = errorList.size();
            final String fekz = (fean > 0)
                    ?
                    "1"
                    :
                    "0";

            final int waan = warningList.size();
            final String wakz = (waan > 0)
                    ?
                    "1"
                    :
                    "0";

            // Each call replaces dbij with a new one built from the current lists and flags.
            dbij = new DBIJ();
            dbij.setFieldValue(DBIJ.DBIJField.FEKZ.name(), fekz);
            dbij.setFieldValue(DBIJ.DBIJField.FEAN.name(), Integer.toString(fean));
            dbij.setFieldValue(DBIJ.DBIJField.WAKZ.name(), wakz);
            dbij.setFieldValue(DBIJ.DBIJField.WAAN.name(), Integer.toString(waan));

            // "I" takes precedence over "J", and "J" over "N".
            if (isIgnored){
                dbij.setFieldValue(DBIJ.DBIJField.ABGEWIESEN.name(), "I");
            }
            else if (isRejected || isFileRejected_ValidationContinue || isFileRejected_ValidationStop)
            {
                dbij.setFieldValue(DBIJ.DBIJField.ABGEWIESEN.name(), "J");
            }
            else
            {
                dbij.setFieldValue(DBIJ.DBIJField.ABGEWIESEN.name(), "N");
            }

            // -1 means no DTNRALT is set; a value of 0 or more is written and filled.
            if (dtnrAlt >= 0)
            {
                // übergebenen Wert übernehmen
                dbij.setFieldValue(DBIJ.DBIJField.DTNRALT.name(), Integer.toString(dtnrAlt), true);
            }

            return dbij.toString();
        }
        catch (Exception e)
        {
            // On any failure the log line is written without a DBIJ, and dbij may be left partly
            // filled.
            return "";
        }
    }

    /**
     * Aktualisiert die Zähler für Anzahl der Fehler/Warnungen.
     *
     * @throws ValidationException
     */
    public void updateNumberOfErrors() throws ValidationException
    {
    }

    /**
     * @param fean
     * @param fekz
     */
    protected final void updateNumberOfErrors(final Field fean, final Field fekz)
    {
        // Example: 7 errors and 4 warnings give fekz 1 and fean min(11, 9) = 9. With no errors and
        // 4 warnings, fekz is 3 and fean is 4.
        final int numberOfErrors = Math.min(getErrors().size(), Record.MAXNUMBEROFERRORS);
        final int numberOfWarnings = Math.min(getWarnings().size(), Record.MAXNUMBEROFERRORS);

        if (numberOfErrors > 0)
        {
            fekz.setValue(1);
            fean.setValue(Math.min(numberOfErrors + numberOfWarnings, Record.MAXNUMBEROFERRORS));
        }
        else if (numberOfWarnings > 0)
        {
            fekz.setValue(3);
            fean.setValue(numberOfWarnings);
        }
        else
        {
            fekz.setValue(0);
            fean.setValue(0);
        }

        // Im Wert des Satzes möglichst aktualisieren. (wird von getValue auch übernommen!!!)
        if (this.value != null && this.value.length() > fekz.getEndIndex())
        {
            this.value = StringHelper.insertString(this.value, fekz.getBeginIndex(), fekz.getValue());
        }
        if (this.value != null && this.value.length() > fean.getEndIndex())
        {
            this.value = StringHelper.insertString(this.value, fean.getBeginIndex(), fean.getValue());
        }
    }

    /**
     *
     * @return retrieve the vfmmVOSZ
     */
    public final String getVfmmVOSZ()
    {
        return vfmmVOSZ;
    }

    /**
     *
     * @param vfmmVOSZ set the new value vfmmVOSZ
     */
    public final void setVfmmVOSZ(final String vfmmVOSZ)
    {
        this.vfmmVOSZ = vfmmVOSZ;
    }

    /**
     *
     * @return true, wenn der Satz als Storno registriert wurde
     */
    public final boolean isStornoDS()
    {
        return isStorno;
    }

    /**
     * Registriert diesen Satz als Storno.
     */
    public final void registerStorno()
    {
        isStorno = true;
    }
}
