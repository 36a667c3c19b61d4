/*
 * Describes one fixed-position field of a record: its name, start offset, size and exclusive end,
 * plus an optional fill character and fill side. Values go in through setValue, which may pad and
 * cuts anything longer than a positive size. validateValue then checks the stored length, and
 * fields sort by start offset.
 */
package de.garravex.agv.basis.data;

import de.garravex.agv.basis.exception.ErrorID;
import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.helper.StringHelper;

/**
 * Jedes Record besteht aus mehreren Feldern, welche position-orientiert zu dem uebergebenen String-Record gesetzt sind.
 *
 */
public class Field implements Comparable<Field> {

  /**
   * Label passed to ValidationException ahead of the field name when validation fails.
   */
  protected static final String TAG = "Feld";
  private final String name;
  private final int size;
  private final int begin;
  /**
   * Computed as begin + size, so a field at 10 with size 4 ends at 14, the first index after the
   * field.
   */
  private final int end;

  public enum FieldDataType {
    Alphanumeric,
    Numeric,
    Date,
    VFKG
  }

  public enum FieldFillType {
    Left,
    Right
  }

  private String value = null;

  /**
   * Only the five-argument constructor sets fillChar and fillType; otherwise they stay '\0' and
   * null, and setValue then stores values unpadded.
   */
  private char fillChar;
  private FieldFillType fillType;

  /**
   * Gives begin 0 and size 0, so no value is ever truncated and validation accepts only null or
   * empty values.
   */
  public Field(String name) {
    this(name, 0, 0);
  }

  public Field(String name, int begin, int size) {
    this.name = name;
    this.size = size;
    this.begin = begin;
    this.end = begin + size;
  }

  /**
   * Constructor to set the fill type and fill character for this field from the beginning.
   */
  public Field(String name, int begin, int size, char fillChar, Field.FieldFillType fillType) {
    this.name = name;
    this.size = size;
    this.begin = begin;
    this.end = begin + size;
    this.fillChar = fillChar;
    this.fillType = fillType;
  }

  public final String getEmptyValue() {
    return StringHelper.fillString("", this.fillChar, this.size, this.fillType);
  }

  public final String getValue() {
    return value;
  }

  public final void setValue(String value) {
    this.setValue(value, false);
  }

  /**
   * Padding happens only when requested and a fill type exists. Truncation follows either way:
   * with size 3, "12345" becomes "123" and a warning goes to System.err.
   */
  protected final void setValue(String value, boolean fillValue) {
    if (fillValue && this.fillType != null) {
      this.value = StringHelper.fillString(value, this.fillChar, this.size, this.fillType);
    } else {
      this.value = value;
    }

    if (this.value != null && this.size > 0 && this.value.length() > this.size) {
      String longValue = this.value;
      this.value = this.value.substring(0, this.size);
      System.err.println("!!!ACHTUNG!!! Der Wert des Feldes " + this.name + " musste gekuerzt werden. Vorher: \"" + longValue + "\", Nachher: \"" + this.value + "\"");
    }
  }

  public final void setValue(Integer value) {
    this.setValue(value, false);
  }

  protected final void setValue(Integer value, boolean fillValue) {
    // A null Integer clears the value directly, skipping padding and truncation.
    if (value == null) {
      this.value = null;
    } else {
      this.setValue(value.toString(), fillValue);
    }
  }

  public final void validateValue() throws ValidationException {
    validateValue(value);
  }

  protected void validateValue(String value) throws ValidationException {
    validateValueLength(value);
  }

  /**
   * Null and empty values pass. With size 8, "1234" throws VALUE_LENGTH_INVALID carrying 8 and 4.
   */
  protected final void validateValueLength(String value) throws ValidationException {
    if (value == null) {
      return;
    }

    if (value.length() != size && value.length() != 0) {
      throw new ValidationException(ErrorID.VALUE_LENGTH_INVALID, TAG, name, Integer.valueOf(size), Integer.valueOf(value.length()));
    }
  }

  /**
   * Orders by begin alone, so two fields at the same offset compare equal even if their sizes
   * differ.
   */
  @Override
  public final int compareTo(Field o) throws NullPointerException {
    if (begin < o.begin) {
      return -1;
    }
    if (begin > o.begin) {
      return 1;
    }
    return 0;
  }

  public final String getName() {
    return name;
  }

  public final int getSize() {
    return size;
  }

  public final int getBeginIndex() {
    return begin;
  }

  public final int getEndIndex() {
    return end;
  }

  public final char getFillChar() {
    return fillChar;
  }

  public final FieldFillType getFillType() {
    return fillType;
  }

}
