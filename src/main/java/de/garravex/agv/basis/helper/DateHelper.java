package de.garravex.agv.basis.helper;

import de.garravex.agv.basis.exception.ErrorID;
import de.garravex.agv.basis.exception.ValidationException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Static date helpers. Every "now" used for comparisons comes from getCurrentDate or getCalendar,
 * which can be pinned to a test date. getDatumZeit_JJJJMMTTHHMMSS does not use that date.
 */
public final class DateHelper {

    public enum DateFormat {
        yyyyMM,
        yyyyMMdd,
        yyyyMMddHHmmss,
        yyyyMMddHHmmssSSSSSS,
        ddMMyy,
        yyMMdd,
        HHmmss
    }

	/**
	 * Cached "now". Once getCurrentDate has filled it, every later call returns this same instant,
	 * so the clock does not advance for the rest of the run until setCurrentDate replaces or
	 * clears it.
	 */
	private static Date currentDate = null;

    public static final Calendar dateString2Calendar(String dateStr) {
        return dateString2Calendar(dateStr, DateFormat.yyyyMMdd);
    }

        /**
         * Returns null instead of throwing when the text cannot be parsed. SimpleDateFormat is
         * lenient by default, so "20120230" is accepted and rolls over to 1 March 2012. Use
         * isLogicalSimpleDate where that matters.
         */
        public static final Calendar dateString2Calendar(String dateStr, DateFormat format) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(format.toString());
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        }
        catch ( ParseException pe ) {
            return( null );
        }
        cal.setTime(date);

        return( cal );
    }

    public static final String getDatumZeit_JJJJMMTTHHMMSS() {
        GregorianCalendar cal = new GregorianCalendar();
        // The 1$ index reuses the one calendar for every field, e.g. 5 March 2012 14:07:09 gives
        // "20120305140709". This reads the real clock, not the test date from getCurrentDate.
        return (String.format("%tY%1$tm%1$td%1$tH%1$tM%1$tS",cal));
    }

    /**
     * Vergleicht zwei Datumswerte. <br>
     * @param date1 das erste zu vergleichende Datum
     * @param date2 das zweite zu vergleichende Datum
     * @return
     * <br>kleiner Null wenn date1 vor date2 liegt
     * <br>0 wenn beide Daten gleich sind
     * <br>groesser Null wenn date1 nach date2 liegt
     */
	public static final int compareDates(final Date date1, final Date date2) {
		// Compares full millisecond instants, so two dates on the same day with different times
		// are not equal.
		Calendar cal1 = Calendar.getInstance();
		cal1.clear();
		cal1.setTime(date1);
		Calendar cal2 = Calendar.getInstance();
		cal2.clear();
		cal2.setTime(date2);
		return cal1.compareTo(cal2);
	}

    public static final int compareDates(String dateStr1, String dateStr2)
            throws ValidationException {

        // The constant's name is used as the SimpleDateFormat pattern, as with DateFormat, whose
        // constant names are valid patterns.
        return( compareDates(dateStr1,HelperConstants.DEFAULTDATEFORMAT.name(),
                dateStr2, HelperConstants.DEFAULTDATEFORMAT.name()) );
    }

    /**
     * Vergleicht zwei String Datumswerte. <br>
     * @param dateStr1 das erste zu vergleichende Datum
     * @param dateStr2 das zweite zu vergleichende Datum
     * @param dateFormat1 Format des ersten Datums
     * @param dateFormat2 Format des zweiten Datums
     * @return
     * <br>kleiner Null wenn date1 vor date2 liegt
     * <br>0 wenn beide Daten gleich sind
     * <br>groesser Null wenn date1 nach date2 liegt
     * @throws ValidationException
     *      Es konnten keine Daten aus den übergebenen Parametern gebildet werden.
     */
    public static final int compareDates(String dateStr1, String dateFormat1,
            String dateStr2, String dateFormat2)
            throws ValidationException {

        // Any exception, not only ParseException, is rethrown as ValidationException.
        try {
            Date date1 = getDateFromString(dateStr1, dateFormat1);
            Date date2 = getDateFromString(dateStr2, dateFormat2);
            return( compareDates(date1,date2) );
        }
        catch ( Exception e ) {
            throw( new ValidationException(e));
        }
    }

    /**
     * Vergleicht ein Datum mit dem aktuellen Datum. <br>
     * @param date Datum welches mit dem aktuellen Datum verglichen werden soll
     * @return
     * <br>kleiner Null wenn date1 vor date2 liegt
     * <br>0 wenn beide Daten gleich sind
     * <br>groesser Null wenn date1 nach date2 liegt
     */
	public static final int compareDateWithCurrent(final Date date) {
		// The current date includes the time of day, so today at midnight compares below it unless
		// "now" is exactly midnight.
		return (compareDates(date, getCurrentDate()));
	}

    public static final int compareDateWithCurrent(String dateStr, String dateFormat)
            throws ValidationException {
        try {
            Date date = getDateFromString(dateStr, dateFormat);
            return (compareDates(date, getCurrentDate()));
        }
        catch( Exception e ) {
            throw( new ValidationException(e));
        }
    }

	/**
	 * Liefert einen Calender fuer das aktuelle Systemdatum
	 * 
	 * @return Calendar
	 */
	public static final Calendar getCalendar() {
		// Does not call getCurrentDate. Before that has run, or after setCurrentDate(null), this
		// is the real system time even if a test date is configured.
		Calendar calendar = Calendar.getInstance();
		if( null != currentDate ) {
			calendar.setTime(currentDate);
		}
		return (calendar);
	}

    /**
     * On the first call, reads TESTERSTELLUNGSDATUM: 14 characters in yyyyMMddHHmmss, e.g.
     * "20120305140709". If it is missing, empty or invalid, falls back to the system time. Either
     * result is cached.
     */
    public static final Date getCurrentDate() {
        if( currentDate == null ) {
            try {
                String testDateStr = PropertiesHelper.getProperty(
                		"TESTERSTELLUNGSDATUM");

                // The bare Exception only jumps to the fallback below; the catch block passes over
                // it silently.
                if ( StringHelper.isEmptyOrNull(testDateStr)) {
                    //
                    // in diesem Fallt wird eine Exception geworfen
                    // und die Property nicht ausgewertet.
                    //
                    throw( new Exception() );
                }
                if ( testDateStr.length() != 14 ) {
                    throw( new ValidationException(ErrorID.VALUE_LENGTH_INVALID,
                    		"Testerstellungsdatum",
                    		testDateStr, 14, testDateStr.length()));
                }
                currentDate = getDateFromString(testDateStr,
                		DateFormat.yyyyMMddHHmmss.toString());
            }
            catch( Exception e ) {

                // Only a wrong length is printed. A missing property or an unparseable value falls
                // back silently.
                if ( e instanceof ValidationException ) {
                    ValidationException ve = (ValidationException) e;

                    if ( ve.ID == ErrorID.VALUE_LENGTH_INVALID ) {
                        e.printStackTrace();
                    }
                }
               // The system time of this first call is cached, not re-read on later calls.
               currentDate = new Date();
            }
        }
        return( currentDate );
	}

	/**
	 * Liefert ein String Datum
	 * 
	 * @param format
	 *            Format des String-Datums
	 * @return String Datum
	 */
	public static final String getCurrentDateString(String format) {
        return (getStringFromDate(getCurrentDate(), format));
    }

    public static final Date getDateBefore(Date date, int numberOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day to the target month: 31 March 2012 minus 1 month gives 29
        // February 2012. A negative count moves forward.
        calendar.add(Calendar.MONTH,-1*numberOfMonth);
        return( calendar.getTime() );
    }

    /**
     * Erzeugt ein Datum aus einem String.
     * @param dateStr String welches ein Datum bildet
     * @param format Format des Datums
     * @return date Datum
     * @throws ParseException
     */
    public static final Date getDateFromString(String dateStr,
    		String format) throws ParseException {
        if( dateStr == null ) {
            // null in, null out. Any other text goes to the lenient parser and may throw
            // ParseException.
            return( null );
        }
        else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            return( dateFormat.parse(dateStr) );
        }
	}

    /**
     * Erzeugt einen String aus einem Datum mit einem definierten Format.
     * 
     * @param date
     *                das Datum, welches formatiert werden soll.
     * @param format
     *                Format des Datums
     * @return datum Datum
     */
    public static final String getStringFromDate(final Date date,
            final String format) {
        if( date == null ) {
            return( null );
        }
        else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            return (dateFormat.format(date));
        }
	}

	/**
	 * Prueft ob ein Datum liegt nicht in der Zukunft
	 * 
	 * @return true, falls das Datum gueltig ist und nicht in der Zukunft liegt
	 */
	public static final boolean isDateNoMoreCurrentThanToday(
			final String pDateToCompare) {
		
		if (!StringHelper.isDate(pDateToCompare)) {
			return false;
		}
		Calendar datum = Calendar.getInstance();
		// The substrings read yyyyMMdd from the first eight characters.
		datum.set(Calendar.DATE, Integer.valueOf(pDateToCompare
				.substring(6, 8)));
		datum.set(Calendar.MONTH,(Integer
				.valueOf(pDateToCompare.substring(4, 6)) - 1));
		datum.set(Calendar.YEAR, Integer.valueOf(pDateToCompare
				.substring(0, 4)));
		// Midnight at the start of the given day, so any date up to and including today is not
		// after "now".
		datum.set(Calendar.HOUR_OF_DAY, 0);
		datum.set(Calendar.MINUTE, 0);
		datum.set(Calendar.SECOND, 0);
		datum.set(Calendar.MILLISECOND, 0);
		Calendar heute = getCalendar();
		return (!datum.after(heute));
	}

	/**
	 * Hilfsfunktion zur Pruefung auf ein gueltiges Schaltjahr
	 * 
	 * @param year
	 *            Jahreszahl deren Gueltigkeit geprueft werden soll.
	 * @return <code>true</code>, wenn es sich um ein gueltiges Schaltjahr
	 *         handelt, ansonsten <code>false</code>
	 */
	private static final boolean isLeapYear(final int year) {
		// hundert ist ein Ausnahmejahr
		if (year % 400 == 0) {
			return true;
		} else if (year % 100 == 0) {
			// Years divisible by 100 but not by 400, e.g. 1900 and 2100, are not leap years. 2000
			// is caught by the check above.
			return false;
		} else if (year % 4 == 0) {
			return true;
		}
		return false;
	}

    /**
     * Pruefung, ob ein Datumsstring einem gueltigen Datum entspricht.
     * Gueltige Jahreszahlen: 1800 - 2099.
     * Das Datumsformat wird durch <code>HelperConstants.DEFAULTDATEFORMAT</code> bestimmt.
     * <br>
     * <b>ACHTUNG!</b>
     * <br>Leere Datumsstrings oder Daten, welche nur Blanks enthalten, werden als ungültig betrachtet.
     * @param dateStr
     *            Datumsstring welcher geprueft werden soll.
     * @return <code>true</code>, wenn das uebergebene Datum gueltig ist,
     *         ansonsten <code>false</code>
     */
    public static final boolean isLogicalDate(String dateStr) {
        return( isLogicalDate(dateStr,HelperConstants.DEFAULTDATEFORMAT) );
    }


    /**
     * Pruefung, ob ein Datumsstring einem gueltigen Datum entspricht.
     * Gueltige Jahreszahlen: 1800 - 2099.
     * Das Datumsformat wird durch <code>HelperConstants.DEFAULTDATEFORMAT</code> bestimmt.
     * @param dateStr
     *            Datumsstring welcher geprueft werden soll.
     * @param emptyOrDefaultAllowed
     *            erlaubt leere Daten und Nulldaten
     * @return <code>true</code>, wenn das uebergebene Datum gueltig ist,
     *         ansonsten <code>false</code>
     */
    public static final boolean isLogicalDate(String dateStr,
            boolean emptyOrDefaultAllowed) {

        if ( emptyOrDefaultAllowed ) {
            // Accepts whatever StringHelper.isEmptyOrDefault accepts; everything else is checked
            // against the default format.
            return( StringHelper.isEmptyOrDefault(dateStr) ||
                    isLogicalDate(dateStr) );
        }
        else {
            return( isLogicalDate(dateStr) );
        }
    }

    /**
     * Pruefung, ob ein Datumsstring einem gueltigen Datum entspricht.
     * Gueltige Jahreszahlen: 1800 - 2099 (auch 2-stellige Angaben
     * sind moeglich).
     * Leere Datumsstrings oder Daten, welche nur Blanks enthalten, werden als ungültig betrachtet.
     * 
     * @param dateStr
     *            Datumsstring welcher geprueft werden soll
     * @param format
     *            Format des Datums auf welches geprueft werden soll
     * @return <code>true</code>, wenn das uebergebene Datum gueltig ist,
     *         ansonsten <code>false</code>
     */
    public static final boolean isLogicalDate(String dateStr,DateFormat format) {

        // dd... Tag(e)
        // MM... Monat(e)
        // yy... Jahr(e) 

        final int yyyy = 4;
        final int yy = 2;
        int ddLen=2, mmLen=2, yyLen=yyyy;

        { // the string must be parseable with the given format
            // This only checks that the lenient parser accepts the start of the string, so 30
            // February gets through; the range checks below decide.
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format.toString());
                dateFormat.parse(dateStr);
            }
            catch( ParseException pe ) {
                return( false );
            }
        }

        String formatStr = format.toString();

        // Field offsets in the pattern are taken as offsets in the string, so only fixed-width
        // values work: for ddMMyy the day is read at 0, the month at 2, the year at 4.
        int ddPos = formatStr.indexOf("dd");
        int mmPos = formatStr.indexOf("MM");
        int yyPos = formatStr.indexOf("yyyy");

        if ( yyPos < 0 ) {
            yyPos = formatStr.indexOf("yy");
            yyLen = yy;
        }

        // Patterns without a day, month or year part, such as yyyyMM or HHmmss, always fail.
        if ( ddPos < 0 || mmPos < 0 || yyPos < 0 ) {
            return (false);
        }

        int day=0, month=0, year=0;

        try {
            year = Integer.parseInt(dateStr.substring(yyPos,yyPos+yyLen));
            month = Integer.parseInt(dateStr.substring(mmPos,mmPos+mmLen));
            day = Integer.parseInt(dateStr.substring(ddPos,ddPos+ddLen));
        }
        catch( NumberFormatException | IndexOutOfBoundsException nfe ) {
            return( false );    // pruefen ob nur Zahlen enthalten sind
        }

        // Four-digit years must lie in 1800-2099. Two-digit years only need to be non-negative,
        // i.e. 00-99.
        if ( yyLen == yyyy ) {
            if (year < 1800 || year > 2099) {
                return( false );
            }
        }
        else if ( yyLen == yy ) {
            if ( year < 0 ) {
                return( false );
            }
        }

        if (month < 1 || month > 12) {
            return (false);
        }

        if (day < 1 || day > 31) {
            return (false);
        }

        if (month == 4 || month == 6 || month == 9 || month == 11) {
            if (day > 30) {
                return (false);
            } 
        } 
        else {
            // Feb pruefen
            if (month == 2) {
                // A two-digit year is passed as is, so "00" counts as year 0, which isLeapYear
                // treats as a leap year.
                boolean isLeapYear = isLeapYear(year);

                if (isLeapYear && day > 29) {
                    return (false);
                }

                if (!isLeapYear && day > 28) {
                    return (false);
                }
            }
        }

        return (true);
    }

    /**
     * Pruefung, ob ein Datumsstring einem gueltigen Datum entspricht.
     * Gueltige Jahreszahlen: 1800 - 2099 (auch 2-stellige Angaben
     * sind moeglich).
     * 
     * @param dateStr
     *            Datumsstring welcher geprueft werden soll
     * @param format
     *            Format des Datums auf welches geprueft werden soll
     * @param emptyOrDefaultAllowed
     *            erlaubt leere Daten und Nulldaten
     * @return <code>true</code> wenn das uebergebene Datum gueltig ist,
     *         ansonsten <code>false</code>
     */
    public static final boolean isLogicalDate(String dateStr,
            DateFormat format, boolean emptyOrDefaultAllowed) {

        if ( emptyOrDefaultAllowed ) {
            return( StringHelper.isEmptyOrDefault(dateStr) ||
                    isLogicalDate(dateStr,format) );
        }
        else {
            return( isLogicalDate(dateStr,format) );
        }
	}
	
    /**
     * Pruefung, ob ein Datum logisch korrekt ist.
     * <br>Z.B.: 01.02.2012 ist gültig; 30.02.2012 ist unguelitig, weil es den 30. Februar nicht gibt.
     * <br>Native Parse-Methode laesst z.B. 30.02.2012 durch und gibt ein Datum auf den 1.
     *       Maerz des Jahres zurueck.
     * @param dateStr String, welcher das zu pruefende Datum enthaelt.
     * @param format Format des Datums.
     * @return
     *          <code>true</code> wenn das uebergebene Datum logisch korrekt ist.
     *          Andernfalls <code>false</code>.
    */
    public static final boolean isLogicalSimpleDate(String dateStr, DateFormat format) {

        // Round trip: the lenient parse turns "20120230" into 1 March 2012, which formats as
        // "20120301"; the mismatch rejects it. Trailing text or missing leading zeros also fail
        // the comparison.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format.toString());
            Date date = dateFormat.parse(dateStr);
            String formatedDateStr = dateFormat.format(date);

            if ( dateStr.equals(formatedDateStr ) ) {
                return( true );
            }
            else {
                return( false );
            }
        }
        catch( ParseException pe ) {
            return( false );
        }
    }

    /**
     * Dieser Wert prueft eine Zeichenfolge auf die erlaubten Uhrzeitangaben.
     */
    public static final boolean isLogicalTime(String timeStr) {

        int hh, mm, ss;

        if(StringHelper.isEmptyOrNull(timeStr)) {
            return (false);
        }

        // Exactly HHmmss, six digits. The accepted range is 000000 to 235959, so a seconds value
        // of 60 is rejected.
        if(timeStr.length() != 6) {
            return (false);
        }

        if( StringHelper.isNumeric(timeStr) == false ) {
            return( false );
        }

        hh = Integer.valueOf(timeStr.substring(0, 2)).intValue();
        mm = Integer.valueOf(timeStr.substring(2, 4)).intValue();
        ss = Integer.valueOf(timeStr.substring(4, 6)).intValue();

        if ( (hh >= 0) && (hh <= 23) &&
                (mm >= 0) && (mm <= 59) &&
                (ss >= 0) && (ss <= 59) )
        {
            return( true );
        }
        return( false );
	}
	
    /**
     * Den Zeitanteil des Datums wird geloescht (auf 0.00:00:00.000). <br>
     * 
     * @param date
     *            Das Datum
     * @return das Datum ohne Zeitanteil
     */
    public static final Date removeTimeFromDate(final Date date) {

        // Midnight is taken in the JVM default time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MILLISECOND,0);

        return( cal.getTime() );
	}
	
	/**
	 * Setzen eines Testdatum. Somit wird das aktuelle Systemdatum vorgetäuscht.
	 * 
	 * @param date
	 *            Testdatum, welches benutzt werden soll. Wenn nicht gesetzt,
	 *            wird das echte Systemdatum benutzt.
	 */
	public static final void setCurrentDate(final Date date) {
		// Passing null clears the cache, so the next getCurrentDate call re-reads the property or
		// the clock.
		DateHelper.currentDate = date;
	}

	/**
	 * Privater Konstruktor.
	 */
	private DateHelper() {
	}
}
