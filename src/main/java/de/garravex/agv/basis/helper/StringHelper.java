/*
 * Static string helpers for checking and formatting text fields: character-class tests,
 * fixed-length padding chosen by Field.FieldFillType, character counting and positions, and date
 * placeholder substitution. No state is kept; many checks start from isEmptyOrNull, and
 * containsValidCharsOnly combines istBuchstabe, istZiffer and istZeichen for each character. Null
 * and empty input is handled per method: most checks return false, isEmptyOrDefault returns true
 * for "", isDate returns true, and trimLeft, trimRight, rtrim and replaceDatePattern expect a
 * non-null string.
 */
package de.garravex.agv.basis.helper;

import de.garravex.agv.basis.data.Field;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class StringHelper {

	/**
	 * Type codes for containsValidCharsOnly: 1 allows letters, 2 letters and digits; any other
	 * value makes it return false.
	 */
	public static final int BUCHSTABE = 1;
	public static final int BUCHSTABE_ZIFFER = 2;
	

	private StringHelper() {}
	
	public static final boolean containsInvalidChars(final String pString,
													 final char... pChars) {
		// A null or empty string, or no characters to look for, counts as containing none of them.
		if (isEmptyOrNull(pString)) return false;
		if (pChars == null) return false;
		if (pChars.length == 0) return false;
				
		for (char c : pChars) {
			if (pString.indexOf(c) >= 0) {
				return true;
			}
		}
		return false;
	}
	
	
	public static final boolean containsValidCharsOnly(final int pType, 
                                                       final String pString,
													   final char... pSpecialChars) {
		if (isEmptyOrNull(pString)) return false;
		if ((pType < BUCHSTABE) 
			|| (pType > BUCHSTABE_ZIFFER)) return false;
				
		for (int i = 0; i < pString.length(); i++) {
	        char ch = pString.charAt(i);

	        switch (pType) {
	            case BUCHSTABE:
	                // Example: with special char '-', "Müller-Lüd" passes as BUCHSTABE; the first
	                // digit or other unlisted character ends the scan with false.
	                if (!istBuchstabe(ch) 
	                	&& (!istZeichen(ch, pSpecialChars))) return false;
	                break;
	            case BUCHSTABE_ZIFFER:
	                if ((!istBuchstabe(ch)) 
	                	&& (!istZiffer(ch)) 
	                	&& (!istZeichen(ch, pSpecialChars))) return false;
	                break;
	            default:
	            	return false;
			}
		}
		return true;
	}
	
	
	public static final String fillString(final String pInString, 
										  final char pFillChar, 
									  	  final int pOutLength, 
									  	  final Field.FieldFillType pFillType) {
		// Left pads at the front (right-aligning the text), Right at the end; any other fill type
		// also pads at the end, and a null pFillType throws when the switch evaluates it.
		switch (pFillType) {
		case Left:
			return fillStringLeft(pInString, pFillChar, pOutLength);
		case Right:
			return fillStringRight(pInString, pFillChar, pOutLength);
		}
		return fillStringRight(pInString, pFillChar, pOutLength);
	}
	
	
	public static final String fillStringLeft(final String pInString, 
									  	  	  final char pFillChar, 
									  	  	  final int pOutLength) {
		StringBuilder outString = null;
		
		if (pInString == null) return null;
		// Never truncates: input at or above pOutLength comes back unchanged. Example: ("42", '0',
		// 5) gives "00042".
		if (pInString.length() >= pOutLength) return pInString;
		
		outString = new StringBuilder(pInString);
		
		while (outString.length() < pOutLength) {
			outString.insert(0, pFillChar);
		}
		return outString.toString();
	}
	
	
	public static final String fillStringRight(final String pInString, 
									  	  	   final char pFillChar, 
									  	  	   final int pOutLength) {
		StringBuilder outString = null;
		
		if (pInString == null) return null;
		if (pInString.length() >= pOutLength) return pInString;
		
		outString = new StringBuilder(pInString);
		
		// Example: ("AB", ' ', 4) gives "AB  "; a zero or negative pOutLength returns the input as
		// is.
		while (outString.length() < pOutLength) {
			outString.append(pFillChar);
		}
		return outString.toString();
	}
	
	
	public static final String[] fillStrings(final String[] pInStrings, 
		  	  								 final char pFillChar, 
		  	  								 final int pOutLength, 
		  	  								 final Field.FieldFillType pFillType) {
		String[] outStrings = null;
		
		// Null elements stay null, since the fill methods return null for them.
		if (pInStrings == null) return null;
		
		outStrings = new String[pInStrings.length];
		
		for (int i = 0; i < pInStrings.length; i++) {
			outStrings[i] = fillString(pInStrings[i], pFillChar, pOutLength, pFillType);
		}
		return outStrings;
	}
	
	
	public static final int getCharCount(final String pString, final char pChar) {
		int counter = 0;
		int index   = 0;
		
		if (isEmptyOrNull(pString)) return 0; 
		
		// Each search restarts one past the previous hit, so "banana" with 'a' counts 3.
		index = pString.indexOf(pChar);

		while (index >= 0) {
			counter += 1;
			index = pString.indexOf(pChar, index + 1);
		}
		return counter;
	}

	
	public static final int getCharCount(final String pString, final String pChars) {
		int counter = 0;
		
		if (isEmptyOrNull(pString)) return 0;
		if (isEmptyOrNull(pChars)) return 0;
		
		// A one-character set goes to the char overload; otherwise each position matching any char
		// of pChars counts, so "a-b_c" with "-_" gives 2.
		if (pChars.length() == 1) return getCharCount(pString, pChars.charAt(0));
		
		for (int i = 0; i < pString.length(); i++) {
			if (pChars.indexOf(pString.charAt(i)) >= 0) counter += 1;
		}
		return counter;
	}
	
	
	public static final List<Integer> getCharPositions(final String pString, final char pChar) {
		List<Integer> posList = new ArrayList<>();
		int pos = 0;
		
		if (isEmptyOrNull(pString)) return posList;
		
		// Zero-based positions in ascending order: "a.b.c" with '.' gives [1, 3].
		pos = pString.indexOf(pChar);

		while (pos >= 0) {
			posList.add(pos);
			pos = pString.indexOf(pChar, pos + 1);
		}
		return posList;
	}
	
	public static final String insertString(final String pTargetString, final int pBeginIndex,
										  final String pInsertString) {
		String outString = null;
		
		// check null pointers
		if (pTargetString == null) return null;
		if (isEmptyOrNull(pInsertString)) return pTargetString;
		
		// Overwrites instead of shifting: ("ABCDEF", 2, "xy") becomes "ABxy" here and "ABxyEF"
		// after the tail is added; if the insert would run past the end, as with ("ABC", 2, "xy"),
		// the target is returned unchanged.
		outString = pTargetString;
		
		// check overflow
		if (pBeginIndex + pInsertString.length() <= pTargetString.length()) {
			outString = pTargetString.substring(0, pBeginIndex) + pInsertString;
		}
		
		// append the remaining tail of the target string
		if (outString.length() < pTargetString.length()) {
			// Restores the characters after the overwritten span, so the result keeps the target's
			// length.
			outString = outString + pTargetString.substring(outString.length());
		}
		return outString;
	}
	
	
	public static final boolean isElementInArray(final String pInString, final Object[] pArray) {
		if ((pArray == null) || (pInString == null)) return false;

		// Only the input is trimmed; entries are compared by toString as they are, and a null
		// entry throws.
		String inString = pInString.trim();
		
		for (Object entry : pArray) {
			if (inString.equals(entry.toString())) return true;
		}
		return false;
	}
	

	public static final boolean isEmptyOrDefault(final String pString) {
		// null is not "empty or default", but "" and all-zero strings such as "000" are;
		// isZeroOnly differs by returning false for "".
		if (pString == null) return false;
		if (pString.length() <= 0) return true;
		
		if (pString.matches("[0]*")) return true;
		
		return false;
	}
	
	
	public static final boolean isEmptyOrNull(final String pString) {
		if (null == pString) return true;
		if (pString.length() <= 0) return true;
		
		return false;
	}
	
	
	public static final boolean isAlpha(final String pString) {
		if (isEmptyOrNull(pString)) return false;
		
		// Only ASCII letters match, so umlauts fail here, unlike isAlphaText.
		if (pString.matches("[a-zA-Z]*")) return true;
		
		return false;
	}
	
	
	public static final boolean isAlphaCapital(final String pString) {
		if (isEmptyOrNull(pString)) return false;
		
		if (pString.matches("[A-Z]*")) return true;
		
		return false;
	}
	
	
	public static final boolean isISO88591(final char pChar) {
		// Accepts the printable Latin-1 ranges 32–126 and 160–255; control codes 0–31, 127–159 and
		// anything above 255 are rejected.
		if (pChar < 32) return false;
		if ((pChar >= 127) && (pChar < 160)) return false;
		if (pChar > 255) return false;
	
		return true;
	}
	
	
	public static final boolean isISO88591(final String pString) {
		if (isEmptyOrNull(pString)) return false;
		
		for (int i = 0; i < pString.length(); i++) {
			if (!isISO88591(pString.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	
	public static final boolean isAlphanummeric(final String pString) {
		// Any printable Latin-1 string passes, including spaces and punctuation; empty or null
		// gives false.
		return isISO88591(pString); 
	}
	
	
	public static final boolean isBlankOnly(final String pString) {
		if (isEmptyOrNull(pString)) return false;
		
		// Only the space character counts; tabs or other whitespace fail.
		if (pString.matches("[ ]*")) return true;
		
		return false;
	}
	
	public static final boolean isDate(final String pString) {
		return isDate(pString, HelperConstants.DEFAULTDATEFORMAT);
	}
	
	
	public static final boolean isDate(final String pString, final DateHelper.DateFormat pDateFormat) {
		String           formatStr	 = null;
		SimpleDateFormat dateFormat  = null;
		
		// Null or empty is accepted as a date, so callers must check presence separately.
		if (isEmptyOrNull(pString)) return true;
		
		
		formatStr = pDateFormat.toString();
		
		// The format's toString serves as the pattern, and the input must have exactly its length,
		// e.g. 8 characters for "yyyyMMdd".
		if (pString.length() != formatStr.length()) return false;
		
		try {
			dateFormat = new SimpleDateFormat(formatStr);
			// SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
			// over instead of failing; only text that cannot be parsed returns false.
			dateFormat.parse(pString);
			return true;				
		} catch (Exception e) {
			return false;
		}
	}
	
	
	public static final boolean isNumeric(final String pString) {
		if (isEmptyOrNull(pString)) return false;
		
		// Digits only: signs, spaces and decimal points fail.
		if (pString.matches("[0-9]*")) return true;
		
		return false;
	}
	
	
	public static final boolean isZeroOnly(final String pString) {
		if (isEmptyOrNull(pString)) return false;
		
		if (pString.matches("[0]*")) return true;
		
		return false;
	}
	
	
	/**
	 * Appends whole copies until pLength is reached, then cuts off the overshoot: (5, "ab") gives
	 * "ababa", and pLength 0 or an empty pString gives "".
	 */
	public static final String repeatString(final int pLength, final String pString) {
		if (pString == null) throw new NullPointerException("String must not be null");
	    
	    int valueLen = pString.length();
	    if (valueLen == 0) return "";
	    
	    StringBuilder sb = new StringBuilder();
	    
	    for (int len = 0; len < pLength; len += valueLen) {
	      sb.append(pString);
	    }
	    // Cuts the last copy to the requested length; a negative pLength makes setLength throw.
	    sb.setLength(pLength);
	    
	    return sb.toString();
	}
	
	public static final String trimLeft(String src) {
		int off = 0;
		int len = src.length();

		// Strips leading characters up to and including ' ', control characters among them; null
		// input throws.
		while (off < len && src.charAt(off) <= ' ') {
			off++;
		}

		return src.substring(off, len);
	}
	
    public static final String trimRight(String src) {
		int off = 0;
		int len = src.length();

		// off stays 0; trailing characters up to ' ' are removed, so an all-blank string yields
		// "".
		while (off < len && src.charAt(len - 1) <= ' ') {
			len--;
		}

		return src.substring(off, len);
    }

    /**
     * Ueberprueft, ob es sich bei dem uebergebnen Character um einen Buchstaben handelt
     * (a-z, A-Z, deutsche Umlaute, ß sowie weitere Buchstaben aus ISO-8859-1).
     * @param pChar
     */
	public static boolean istBuchstabe(char pChar) {
	    // The lookup string is rebuilt on every call from ASCII letters, German umlauts and ß, and
	    // accented Latin-1 letters; anything else, such as digits or spaces, is not a letter.
	    final String[] alphabetUpper = {
                "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z",
                "Ä","Ö","Ü",
        };
	    final String[] alphabetLower = {
	            "a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z",
	            "ä","ö","ü","ß",
		};

	    final String[] isoAlphabetUpper = {
	            "À","Á","Â","Ã","Å","Æ","Ç","È","É","Ê","Ë","Ì","Í",
	            "Î","Ï","Ð","Ñ","Ò","Ó","Ô","Õ","Ø","Ù","Ú","Û","Ý","Þ"
        };

	    final String[] isoAlphabetLower = {
	            "à","á","â","ã","å","æ","ç","è","é","ê","ë","ì","í",
	            "î","ï","ð","ñ","ò","ó","ô","õ","ø","ù","ú","û",
	            "ý","þ","ÿ"
        };

	    StringBuilder alphaStringupper = new StringBuilder();
	    for (String a : alphabetUpper) {
	        alphaStringupper.append(a);
        }

        for (String a : isoAlphabetUpper) {
            alphaStringupper.append(a);
        }

        StringBuilder alphaStringlower = new StringBuilder();
        for (String a : alphabetLower) {
            alphaStringlower.append(a);
        }

        for (String a : isoAlphabetLower) {
            alphaStringlower.append(a);
        }

	    return (alphaStringupper.toString() + alphaStringlower.toString()).indexOf(pChar) > -1;
    }

    /**
     * Ueberprueftt, ob es sich bei dem uebergebenen Character um ein Ziffer (0-9) handelt
     * @param pChar
     * @return  false --> keine Ziffer
     *          true  --> Ziffer
     */
    public static boolean istZiffer(char pChar)
    {
        final String numberString = "0123456789";
        // Only ASCII 0–9 count; other Unicode digits return false.
        return numberString.indexOf(pChar) > -1;
    }

    /**
     * Ueberprueftt, ob es sich bei dem uebergebenen Character um ein definiertes Zeichen handelt
     * @param pChar
     * @param pValidChars Array mit erlaubten Zeichen
     * @return  false --> Zeichen ist nicht erlaubt
     *          true  --> Zeichen ist erlaubt
     */
    public static boolean istZeichen(char pChar, char... pValidChars)
    {
        // A null or empty set of allowed characters allows nothing.
        boolean bRet = false;
        if (pValidChars == null)
        {
            return bRet;
        }

        for (int i = 0; i < pValidChars.length; i++)
        {
            if (pChar == pValidChars[i])
            {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /**
     * Ueberprueftt ein String auf zulaessige Zeichen und liefert einen Wahrheitswert zurueck
     * @param pType
     * @param pString
     * @param pSpecialChars
     * @return false --> String enthaelt nicht zulaessige Zeichen
     *         true  --> String enthaelt nur zulaessige Zeichen
     */
    public static boolean hatZulaessigeZeichen(final int pType,
                                               final String pString,
                                               final char... pSpecialChars)
    {
        // Same result as containsValidCharsOnly, including false for empty input or an unknown
        // type.
        return containsValidCharsOnly(pType, pString, pSpecialChars);
    }

    /**
     * Entfernt die Whitespace-Zeichen vom Ende des uebergebenen Strings
     * @param pString
     */
    public static String rtrim(final String pString)
    {
        // Without flags, \s covers only ASCII whitespace, so unlike trimRight other control
        // characters stay; null input throws.
        return pString.replaceAll("\\s+$", "");
    }

    /**
     * Ueberprueftt einen String darauf, ob er nur aus Buchstaben besteht
     * @param pString
     */
    public static boolean isAlphaText(final String pString)
    {
        if (isEmptyOrNull(pString)) return false;

        // Uses istBuchstabe, so umlauts and accented letters pass while spaces fail.
        for (int nIndex = 0; nIndex < pString.length(); nIndex++)
        {
            if (!istBuchstabe(pString.charAt(nIndex)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Ersetzt in einem StringTemplate alle Platzhalter durch das korrespondierende Pattern,
     * (z.B. {yyyyMMdd}
     *
     * @param pString Stringtemplate,das evtl. DatumsPlatzhalter enthaelt
     *
     * @return String
     *
     */
    public static String replaceDatePattern(final Date pDate, final char pBeginPattern,
                                           final char pEndPattern, final String pString) {
        int posOfBeginPattern = -1;
        int posOfEndPattern   = -1;
        String replacedString = "";
        String              string            = pString;

        // Handles one placeholder per call: with '{', '}' and "LOG_{yyyyMMdd}.txt", "LOG_" is
        // kept, "yyyyMMdd" is formatted through DateHelper.getStringFromDate, and ".txt" is
        // handled by a recursive call.
        posOfBeginPattern = string.indexOf(pBeginPattern);
        // String vor dem BeginPattern auslesen
        if (posOfBeginPattern > 0) {
            replacedString = string.substring(0, posOfBeginPattern);
        }
        // Pattern ersetzt ggf. Datumsplatzhalter
        if (posOfBeginPattern >= 0) {
            posOfEndPattern = string.indexOf(pEndPattern, posOfBeginPattern);
            if (posOfEndPattern > 0) {
                String              pattern           = string.substring(posOfBeginPattern + 1, posOfEndPattern);
                String              replacedPart      = "";
                try {
                    replacedPart = DateHelper.getStringFromDate(pDate, pattern);
                } catch (Exception e) {
                    // moegliche Exception beim getStringFromDate intern behandeln
                    // dann wird im naechsten Schritt der Originalplatzhalter ausgegeben
                    replacedPart = pattern;
                }
                replacedString += replacedPart;
                string = string.substring(posOfEndPattern + 1);
            } else {
                // With no closing char, the rest of the string, including text before the opening
                // char, is copied verbatim and recursion stops.
                replacedString = string;
                string = "";
            }
        } else {
            replacedString = string;
            string = "";
        }
        if (string.length() > 0) {
            // Each further placeholder adds one nested call on the remaining text.
            replacedString += replaceDatePattern(pDate, pBeginPattern, pEndPattern, string);
        }
        return replacedString;
    }
	
}
