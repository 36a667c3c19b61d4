/*
 * Specializes Field for digit content, defaulting to fill character '0' on the Left side for
 * fill-enabled setters. Validation adds a StringHelper.isNumeric check after the inherited length
 * check.
 */
package de.garravex.agv.basis.data;

import de.garravex.agv.basis.exception.ErrorID;
import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.helper.StringHelper;

public class NumericField extends Field {

  public static final char DEFAULTFILLCHAR = '0';
  public static final Field.FieldFillType DEFAULTFILLTYPE = Field.FieldFillType.Left;


  public NumericField(String name, int begin, int size) {
    super(name, begin, size, DEFAULTFILLCHAR, DEFAULTFILLTYPE);
  }

  /**
   * This setValue does not pad, so a value shorter than size later fails the length check unless
   * it is empty.
   */
  public NumericField(String name, int begin, int size, String value) {
    super(name, begin, size, DEFAULTFILLCHAR, DEFAULTFILLTYPE);
    setValue(value);
  }

  public NumericField(String name, int begin, int size, String value, boolean fillValue) {
    super(name, begin, size, DEFAULTFILLCHAR, DEFAULTFILLTYPE);
    setValue(value, fillValue);
  }

  public NumericField(String name, int begin, int size, char fillChar, Field.FieldFillType fillType) {
    super(name, begin, size, fillChar, fillType);
  }

  /**
   * Length is checked first, so a wrong-length value reports VALUE_LENGTH_INVALID before any
   * numeric check.
   */
  @Override
  protected void validateValue(String value) throws ValidationException {
    super.validateValue(value);

    if (!StringHelper.isNumeric(value)) {
      throw new ValidationException(ErrorID.VALUE_NOT_NUMERIC, TAG, getName(), value);
    }
  }
}
