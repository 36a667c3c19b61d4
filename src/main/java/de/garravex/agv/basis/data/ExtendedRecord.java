package de.garravex.agv.basis.data;

import de.garravex.agv.basis.exception.ErrorID;
import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.helper.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Record whose own fixed-length part is followed by the child records registered in addItems(), in
 * registration order, and then only by DBFE or DBIJ blocks.
 */
public class ExtendedRecord extends Record {

  private final List<Record> items = new ArrayList<Record>();
  private int sollLaenge = 0;
  private String extendedValue;

  /**
   * addItems() runs here before the subclass constructor body and field initializers, so an
   * override must not rely on subclass fields set there.
   */
  public ExtendedRecord(String name, int length) throws ValidationException {
    super(name, length);
    addItems();
  }

  public ExtendedRecord(String name, int length, String value) throws ValidationException {
    this(name, length, value, false);
  }

  public ExtendedRecord(String name, int length, String value, boolean adjustLength) throws ValidationException {
    super(name, length);

    // value is mandatory for extended records because there is no other way to set the content of the single items.
    if(value == null) {
      throw new ValidationException(ErrorID.VALUE_EMPTY, name, " Wert ");
    }

    setValueInternal(value);
    // The items are created inside fromString via addItems(), so this constructor does not call
    // addItems() itself.
    fromString(value, adjustLength);
  }

  /**
   * Adjust the Record-Length, that is needed for the correct parsing, to the target length (sollLaenge).
   *
   * @param adjustRecordLength
   * @param value
   * @return adjusted value
   */
  protected String adjustRecordLength(boolean adjustRecordLength, String value) {
    if (!adjustRecordLength) {
      return value;
    }
    // When adjustment is requested, sollLaenge must already be set, otherwise the JVM exits with
    // status 0. fromString calls addItems() just before this method, so an addItems() override can
    // call setSollLaenge in time.
    if (sollLaenge == 0) {
      System.out.println("PROGRAMMIERFEHLER: Wenn die Laenge eines Datensatzes programmatisch angepasst werden soll, muss vom Datensatz die Solllaenge gesetzt werden.");
      System.exit(0);
    }
    // Example with sollLaenge 10: "ABC" is padded with blanks to ten characters, "ABCDEFGHIJ   "
    // is cut to "ABCDEFGHIJ", and "ABCDEFGHIJXY" is returned unchanged because its surplus is not
    // blank.
    if (value.length() < sollLaenge) {
      return StringHelper.fillStringRight(value, ' ', sollLaenge);
    } else if (value.length() > sollLaenge) {
      String extension = value.substring(sollLaenge);
      if (extension.trim().isEmpty()) {
        return value.substring(0, sollLaenge);
      }
    }

    return value;
  }

  /**
   * Ueberschreibt diese Methode in abgeleiteten Klassen und erzeugt eine je eine Instanz fuer alle enthaltenen <code>Record</code>s.
   * <p><b>Beispiel:</b><br />
   * <code>addItem(new RecordInfoZeile());<br>addItem(new InfoZeile(0, 1));</code>
   * <br>Damit werden NUR die zu parsenden Datensaetze eingetagen.
   * Referenzen auf die Datensaetze werden vom Elter-/Kind-Datensatz aufbewahrt.
   * Aenderungen am uebergeordneten/Elter-Datensatz werden somit auch auf die Kind-Datensaetze angewendet.
   *
   * @throws ValidationException Beim Hinzufuegen einer Instanz eines Aenderungsbatches
   */
  protected void addItems() throws ValidationException {
  }

  /**
   * Fuegt einen Datensatz der Liste der enthaltenen Datensaetze hinzu.<br />
   * Referenzen auf die Datensaetze werden vom Elter-/Kind-Datensatz aufbewahrt.
   * Aenderungen am uebergeordneten/Elter-Datensatz werden somit auch auf die Kind-Datensaetze angewendet.
   *
   * @param item der hinzuzufuegende Datensatz
   */
  protected final void addItem(Record item) {
    // There is no null check here. A null entry is skipped during parsing but makes getItem(int)
    // throw.
    items.add(item);
  }

  public final Record getItem(int index) throws ValidationException {
    if (index < 0 || index >= items.size()) {
      throw new ValidationException(ErrorID.OBJECT_NOT_EXISTING, getName(), "Datenbaustein mit Index " + index);
    } else {
      final Record item = items.get(index);
      if (item == null) {
        throw new ValidationException(ErrorID.OBJECT_UNKNOWN, getName(), "Datenbaustein mit Index " + index);
      }
      return item;
    }
  }

  /**
   * Ermittelt des Items innerhalb des Records, dessen Kennung mit der uebergebenen uebereinstimmt.
   * (Kennung = 1. 4 Stellen des Inhaltsbereichs des Datenbausteins)
   *
   * @param name kennung des Datenbausteins
   * @return Datenbaustein
   */
  public final Record getItem(String name) {
    if (name == null) {
      return null;
    }

    // Matches on the first four characters of each item's value. Items with shorter values are
    // skipped and the first match wins.
    for (Record record : items) {
      if (record.getValueLength() >= 4) {
        String kennung = record.getValue().substring(0, 4);
        if (name.equals(kennung)) {
          return record;
        }
      }
    }
    return null;
  }

  public final List<Record> getItems() {
    // Returns the live list, so changes to it alter what itemsFromString parses.
    return items;
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder(fieldsToString());

    for (Record record : items) {
      try {
        // A child whose toString throws is left out of the result without notice.
        stringBuilder.append(record.toString());
      } catch (Exception e) {
      }
    }
    return stringBuilder.toString();
  }

  @Override
  public final String toStringForLogfile() {
    return toStringForLogfile(true);
  }

  /**
   * The output order is own data and children, external errors, optional DBIJ, internal errors,
   * then warnings. Any exception is printed and the text built so far is returned, or "" if
   * nothing was built.
   */
  @Override
  public final String toStringForLogfile(boolean withDBIJ) {
    StringBuilder stringBuilder = null;

    try {
      // if the original value exists use it together with the values of the subitems
      if (getValueLength() != 0) {
        stringBuilder = new StringBuilder(getValue());
        for (int i = 0; i < items.size(); i++) {
          // A null item makes getItem throw here, and the error blocks are then not appended.
          stringBuilder.append(getItem(i).getValue());
        }

        // otherwise just parse the fields and subitems
      } else {
        stringBuilder = new StringBuilder(toString());
      }

      sortErrors();

      stringBuilder.append(externalErrorsToString());
      if (withDBIJ) {
        stringBuilder.append(updateDBIJ());
      }
      stringBuilder.append(internalErrorsToString());
      stringBuilder.append(warningsToString());

    } catch (Exception e) {
      e.printStackTrace();
    }
    return (stringBuilder == null) ? "" : stringBuilder.toString();
  }

  protected String externalErrorsToString() throws ValidationException {
    StringBuilder str = new StringBuilder();
    // externe FE
    for (final DBFE dbfe : errorList) {
      if (dbfe.isExtern()) {
        str.append(dbfe.toString());
      }
    }
    return str.toString();
  }

  protected String internalErrorsToString() throws ValidationException {
    StringBuilder str = new StringBuilder();
    // interne FE
    for (final DBFE dbfe : errorList) {
      if (!dbfe.isExtern()) {
        str.append(dbfe.toString());
      }
    }
    return str.toString();
  }

  /**
   * Erzeugt das Objekt aus der Uebergebenen Zeile.
   *
   * @param value
   * @throws ValidationException
   */
  @Override
  public final void fromString(String value) throws ValidationException {
    fromString(value, false);
  }

  /**
   * Erzeugt das Objekt aus der Uebergebenen Zeile.
   *
   * @param value
   * @throws ValidationException
   */
  protected final void fromString(String value, boolean adjustLength) throws ValidationException {
    this.extendedValue = value;
    // super.fromString always gets the unadjusted value. Only the item, DBFE and DBIJ parsing see
    // the length-adjusted one.
    super.fromString(extendedValue);

    // The items must exist before itemsFromString runs, and any sollLaenge set here is in place
    // for adjustRecordLength. Items from the constructor or an earlier parse are replaced.
    items.clear();
    addItems();
    this.extendedValue = adjustRecordLength(adjustLength, value);
    // A result of 0 marks a wrong structure and is passed on as such.
    int gesamtlaenge = itemsFromString(extendedValue);

    dbfeFromString(extendedValue, gesamtlaenge);
    dbijFromString(extendedValue, gesamtlaenge);

    // The rejected and ignored flags only change when a DBIJ block is present.
    if (getDBIJ() != null) {
      setRejected(getDBIJ().isRecordRejected());
      setIgnored(getDBIJ().isRecordIgnored());
    }
  }

  /**
   * Erzeugt aus einem String das Element.
   * <br /><hr />
   *
   * @param string String aus der Uebertragungsdatei
   * @return die Gesamtlaenge des Datensatzes
   * @throws ValidationException
   */
  protected int itemsFromString(String string) throws ValidationException {
    // Cuts the line in order: the own part of getLength() characters, then each item's getLength()
    // characters, with the last item getting the whole rest. Example: own length 20, items of 10
    // and 15, line of 60: own part 0-20, first item 20-30, last item 30-60, result 45, and
    // position 45 must start a DBFE or DBIJ tag. Returns 0 when the structure is wrong.
    boolean recordIsWrong = false;

    // Laenge, die fuer die Unterobjekte relevant ist, erstmal auf die eigene Laenge setzen
    int len = getLength();

    // wenn keine Items im Datensatz enthalten ist, nur auf das Vorhandensein der Bausteine reagieren
    if (items != null && !items.isEmpty()) {
      // Teste, ob die Zeile "ueberhaupt" laenger ist, als der eigene Datensatz
      // Aber: Die Zeile kann auch gleich lang sein, wenn nur ein Error vorhanden ist.

      // Items des Datensatzes einlesen
      if (string.length() > len) {
        // The own value is replaced by just the own part, dropping the item and trailer text.
        setValueInternal(string.substring(0, len));

        for (int i = 0; i < items.size(); i++) {
          Record re = items.get(i);

          if (re == null) {
            // A null entry adds no length, so the next item starts where it would have started.
            continue;
          }

          String value;
          if (i == items.size() - 1) {
            value = string.substring(len);
          } else {
            // Math.min keeps the cut inside a short line. The break below then leaves the later
            // items unparsed.
            value = string.substring(len, Math.min(len + re.getLength(), string.length()));
          }
          re.fieldsFromString(value);
          len += re.getLength();

          // Wenn die uebergebene Zeichenkette nicht gross genug ist, Feld markieren alternativ nachfolgenden Datensatztyp falsch (wegen Verschiebung)
          if (string.length() < len) {
            break;
          }

        }
        recordIsWrong = isEndOfRecordStructureWrong(string, len);

      } else {
        // When items are expected, a line no longer than the own part counts as wrong.
        recordIsWrong = true;
      }

    } else {
      recordIsWrong = isEndOfRecordStructureWrong(string, len);
    }

    if (recordIsWrong) {
      len = 0;
    }

    return len;
  }

  /**
   * Prueft, ob auf das Ende des Datensatzes nur DBFE- bzw. DBIJ-Bausteine folgen.
   *
   * @param record
   * @param len    This is the length of the dataset (-> is the end of the dataset)
   * @return true, wenn die Struktur am Ende des Datensatzes fehlerhaft ist
   */
  protected final boolean isEndOfRecordStructureWrong(final String record, final int len) {
    // weniger Zeichen, als regulaer vorhanden
    if (record.length() < len) {
      return true;
    } else if (record.length() > len) {
      // neues Format mit Leerzeichen aufgefuellt OHNE ZWISCHENLIEGENDE DBIJ und/oder DBFE
      if (record.length() >= len + 4) {
        // What follows len must begin with a DBFE or DBIJ tag. Fewer than four trailing characters
        // count as wrong.
        String kennung = record.substring(len, len + 4);

        if (!kennung.equals("DBFE") && !kennung.equals("DBIJ")) {
          return true;
        } else {
          // Regardless of the tail, a DBIJ tag starting 47 characters before len or a DBFE tag
          // starting 76 before it marks the structure as wrong. With len 100 these are indexes 53
          // and 24. Each check is skipped when len is too small for it.
          if ((len - DBIJ.LENGTH) >= 0) {
            String kennungDBIJ = record.substring(len - DBIJ.LENGTH, len - DBIJ.LENGTH + 4);
            if (kennungDBIJ.equals("DBIJ")) {
              return true;
            }
          }

          if ((len - DBFE.LENGTH) >= 0) {
            String kennungDBFE = record.substring(len - DBFE.LENGTH, len - DBFE.LENGTH + 4);
            if (kennungDBFE.equals("DBFE")) {
              return true;
            }
          }

          return false;
        }
      } else {
        return true;
      }
      // Genau gleich langes neues Format
    } else {
      // The same two checks apply when the line ends exactly at len.
      if ((len - DBIJ.LENGTH) >= 0) {
        String kennungDBIJ = record.substring(len - DBIJ.LENGTH, len - DBIJ.LENGTH + 4);
        if (kennungDBIJ.equals("DBIJ")) {
          return true;
        }
      }

      if ((len - DBFE.LENGTH) >= 0) {
        String kennungDBFE = record.substring(len - DBFE.LENGTH, len - DBFE.LENGTH + 4);
        if (kennungDBFE.equals("DBFE")) {
          return true;
        }
      }

      return false;
    }
  }

  @Override
  public void preValidate() throws ValidationException {
    validateLength();
    validateKE();
    preValidateItems();
  }

  protected final void preValidateItems() throws ValidationException {
    // Each child is validated first, then its errors and its warnings are both passed to addError
    // on this record.
    for (final Record item : items) {
      item.preValidate();
      for (final DBFE dbfe : item.getErrors()) {
        addError(dbfe);
      }
      for (final DBFE warn : item.getWarnings()) {
        addError(warn);
      }
    }
  }

  @Override
  public void postValidate() throws ValidationException {
    postValidateItems();
  }

  protected final void postValidateItems() throws ValidationException {
    for (final Record item : items) {
      item.postValidate();
      for (final DBFE dbfe : item.getErrors()) {
        addError(dbfe);
      }
      for (final DBFE warn : item.getWarnings()) {
        addError(warn);
      }
    }
  }

  public final List<DBFE> getExternalErrors() {
    // Returns a new list on each call, so changing it does not affect errorList.
    List<DBFE> extErrorList = new ArrayList<DBFE>();

    for (final DBFE dbfe : errorList) {
      if (dbfe.isExtern()) {
        extErrorList.add(dbfe);
      }
    }
    return extErrorList;
  }

  public final List<DBFE> getInternalErrors() {
    List<DBFE> intErrorList = new ArrayList<DBFE>();

    for (final DBFE dbfe : errorList) {
      if (!dbfe.isExtern()) {
        intErrorList.add(dbfe);
      }
    }
    return intErrorList;
  }

  public final int getSollLaenge() {
    return sollLaenge;
  }

  protected final void setSollLaenge(int sollLaenge) {
    this.sollLaenge = sollLaenge;
  }

  public final String getExtendedValue() {
    return extendedValue;
  }

  protected final void setExtendedValue(String extendedValue) {
    this.extendedValue = extendedValue;
  }
}
