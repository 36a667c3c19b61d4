package de.garravex.agv.basis.data;

import de.garravex.agv.basis.exception.ErrorID;
import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.helper.DateHelper;
import de.garravex.agv.basis.helper.StringHelper;

/**
 * <p>Ein Datum.
 *
 * <p>Dieses Feld nimmt ein Datum im angegebenen Datumsformat entgegen.
 */
public class DateField extends NumericField {

    /** das Datumsformat. **/
    private final DateHelper.DateFormat dateFormat;

    /**
     * ctor.
     * 
     * @param fieldname
     * @param begin
     * @param fieldlength
     * @param dateFormat
     */
    public DateField(String fieldname, int begin, int fieldlength, DateHelper.DateFormat dateFormat) {
        // Dates are numeric fields filled with '0' using the default fill type.
        super(fieldname, begin, fieldlength, DEFAULTFILLCHAR, DEFAULTFILLTYPE);
        this.dateFormat = dateFormat;
    }
    
    /**
     * ctor.
     * 
     * @param fieldname
     * @param begin
     * @param fieldlength
     * @param dateFormat
     * @param value
     */
    public DateField(String fieldname, int begin, int fieldlength, DateHelper.DateFormat dateFormat,
            String value) {
        
        // Delegating first assigns dateFormat before setValue runs, so any date validation reached
        // from setValue has a format.
        this(fieldname, begin, fieldlength, dateFormat);
        setValue(value);
    }

    /** {@inheritDoc} **/
    @Override
    protected void validateValue(String value) throws ValidationException {
        // The parent's numeric check runs first, so only a value passing it is tested as a date.
        super.validateValue(value);
        
        // Throws DATE_INVALID with the field name and value when the value is not a valid date in
        // this field's format.
        if (!StringHelper.isDate(value, dateFormat)) {
            throw new ValidationException(ErrorID.DATE_INVALID, "Feld", getName(), value);
        }
    }

    /**
     * Liefert das DateFormat dieses Datumfeldes.
     * 
     * @return DateFormat
     */
    public final DateHelper.DateFormat getDateFormat() {
        return dateFormat;
    }
}
