package de.garravex.agv.basis.helper;

/**
 *  Hilfsmethoden zu Betriebsnummer
 */
public final class BetriebsnummerHelper {

  /**
   * Konstanten
   */
  public static final int BETRIEBSNUMMER_LENGTH = 8;
  /**
   * Return codes of isPlausibel. Checks run in the order length, numeric, check digit, area, and
   * the first failure wins.
   */
  public static final int NO_ERROR              = 0;
  public static final int LENGTH_ERROR          = 1;
  public static final int PRUEFZIFFER_ERROR     = 2;
  public static final int NONNUMERIC_ERROR      = 3;
  public static final int BEREICHSNUMMER_ERROR  = 4;

  /**
   * Hidden-Constructor.
   * 
   */
  private BetriebsnummerHelper() {
    // NO_OP 
  }
  
  /**
   * Die übergebene Betriebsnummer auswerten und wenn nötig auf 8 Stellen kürzen. Es führt dazu, dass
   * zusätzliche Spaces am Ende einer Betriebsnummer weggeschnitten werden.
   * <p>
   * 
   * Wenn die Länge der übergebene String <= 8, wird alles zurückgereicht. Bei größeren Strings werden
   * die Spaces am Ende nach der 8. Stelle weggeschnitten.
   * 
   * @param str zu prüfender Betriebsnummer 
   * @return der String ohne Spaces am Ende nach der 8. Stelle (mindestens 8 Zeichen) oder wenn kleiner,
   *          der String selbst oder null, wenn er null war. 
   */
  public static final String betriebsnummerFromString(String str) {
	  return betriebsnummerFromString(str, ' ');
  }
  /**
   * Die übergebene Betriebsnummer auswerten und wenn nötig auf 8 Stellen kürzen. Es führt dazu, dass
   * zusätzliche Auffüllzeichen am Ende einer Betriebsnummer weggeschnitten werden.
   * <p>
   * 
   * Wenn die Länge der übergebene String <= 8, wird alles zurückgereicht. Bei größeren Strings werden
   * die fillChar-Zeichen am Ende nach der 8. Stelle weggeschnitten.
   * 
   * @param str zu prüfender Betriebsnummer 
   * @param fillChar mit welchen Spaces wird aufgefüllt
   * @return der String ohne Auffüllzeichen am Ende nach der 8. Stelle (mindestens 8 Zeichen) oder wenn
   *          kleiner, der String selbst oder null, wenn er null war. 
   */
  public static final String betriebsnummerFromString(String str, char fillChar) {
    if (str == null) {
      return null;
    }

    // Obere Grenze
    if (str.length() <= BETRIEBSNUMMER_LENGTH) {
      return str;
    }
    
    // Das Auffüllzeichen wird weggelassen
    for (int i=str.length(); i > BETRIEBSNUMMER_LENGTH; i--) {
      // Scans back from the end and stops at the first non-fill character after position 8:
      // "12345678AB  " gives "12345678AB", and "12345678   " gives "12345678".
      if (str.charAt(i-1) != fillChar) {
        return str.substring(0, i);
      }
    }
    
    // Wenn alles Zeichen oberhalb der 8 Stelle Auffüllzeichen waren, reicht genau diese aktuelle Länge
    return str.substring(0, BETRIEBSNUMMER_LENGTH);
  }
  
  /**
   * Bestimmt die Plausibilität einer Betriebsnummer. 
   * <p> 
   * Die Pr."ufziffer wird nach dem Mod10-Verfahren berechnet. Wobei in der
     Variante mod10 (Betriebsnummer) bei der Quersumme bei Ziffern 0 bis 4 keine
     Addition und bei den Ziffern 5 bis 9 ein unterschiedlicher Faktor verwendet
     wird. Es ergibt sich die Funktion f:{0,1,2,3,4,5,6,7,8,9}->
     {0,2,4,6,8,1+0,1+2,1+4,1+6,1+8}
   * <p>
   * Wenn zusätzliche Spaces vorhanden, werden diese ignoriert und die Testen nur vor die ersten 8 Zeichen durchgeführt.
   * 
   * @param bnr
   * @return 0:=keineFehler; 1:= Laengenfehler; 2:= Pruefziffernfehler; 3:= nicht numerisch,
   *         4:= Bereichnummerfehler; siehe BETRIEBSNUMMER_* Konstanten
   */
  public static final int isPlausibel(String bnr) {
	  return isPlausibel(bnr, ' ');
  }
 /**
  * Bestimmt die Plausibilität einer Betriebsnummer. 
  * <p> 
  * Die Pr."ufziffer wird nach dem Mod10-Verfahren berechnet. Wobei in der
    Variante mod10 (Betriebsnummer) bei der Quersumme bei Ziffern 0 bis 4 keine
    Addition und bei den Ziffern 5 bis 9 ein unterschiedlicher Faktor verwendet
    wird. Es ergibt sich die Funktion f:{0,1,2,3,4,5,6,7,8,9}->
    {0,2,4,6,8,1+0,1+2,1+4,1+6,1+8}
  * <p>
  * Wenn zusätzliche Spaces vorhanden, werden diese ignoriert und die Testen nur vor die ersten 8 Zeichen durchgeführt.
  * 
  * @param bnr Betriebsnummer 
  * @param fillChar mit welchen Spaces wird aufgefüllt
  * @return 0:=keineFehler; 1:= Laengenfehler; 2:= Pruefziffernfehler; 3:= nicht numerisch,
  *         4:= Bereichnummerfehler; siehe BETRIEBSNUMMER_* Konstanten
  */
  public static final int isPlausibel(String bnr, char fillChar) {

    // bnr must not be null. Fewer than 8 characters is a length error.
    if (bnr.length() < BETRIEBSNUMMER_LENGTH) {
      return BetriebsnummerHelper.LENGTH_ERROR;
    }

    // Everything after the eighth character must be fillChar padding, so "12345678 X" is a length
    // error.
    if (bnr.length() > BETRIEBSNUMMER_LENGTH) {
      String restStr = bnr.substring(BETRIEBSNUMMER_LENGTH);
      // Mit Filchar aufgefüllte String muss gebildet um zu prüfen.
      String restStrExpected = StringHelper.fillStringRight(String.valueOf(fillChar), fillChar, restStr.length());
      // Wenn es nicht gleich ist, dann ist es ein Fehler. 
      if (!restStr.equals(restStrExpected)) {
        return BetriebsnummerHelper.LENGTH_ERROR;
      }
    }

    // After the padding check this is exactly the first 8 characters, so the numeric test covers
    // only them.
    String tmpBnr = betriebsnummerFromString(bnr, fillChar);
    if (!StringHelper.isNumeric(tmpBnr)) {
    	return BetriebsnummerHelper.NONNUMERIC_ERROR;
    }

    // Quersumme bilden
    int qSumme = 0;
    // Addtion der Stellen: ungerade ab Index 0
    for (int i = 0; i <= 6; i += 2) {
      // Digits at indices 0, 2, 4 and 6 are added unweighted; index 7 holds the check digit.
      qSumme = qSumme + Character.getNumericValue(bnr.charAt(i));
    }

    // Aufbereitung: 2 * Stelle (gerade ab Index 1)
    int prod = 0;
    // Digits at indices 1, 3 and 5 are doubled and the product's digit sum is added: 7 gives 14,
    // which adds 1 + 4 = 5.
    for (int i=1; i <= 5; i+=2) {
      prod = Character.getNumericValue(bnr.charAt(i)) * 2; 
      qSumme = qSumme + prod / 10;
      qSumme = qSumme + (prod % 10);
    }

    // Vergleich mit Pruefziffer an Index 7
    int pruefZiffer = Character.getNumericValue(bnr.charAt(7));
    // Two check digits are accepted. For "1234567", the sum is 1+3+5+7 + 4+8+(1+2) = 31, so
    // "12345671" and "12345676" both pass.
    if ((pruefZiffer != qSumme % 10)
      && (pruefZiffer != (qSumme + 5) % 10)) {
    	return BetriebsnummerHelper.PRUEFZIFFER_ERROR;
    }

    // Testen, ob die Bereichsnummer i.O. ist
    String bereichsNummer = bnr.substring(0, 3);
    // The area is checked only after the checksum, so "00000000" reports PRUEFZIFFER_ERROR only if
    // its check digit fails.
    if (bereichsNummer.equals("000")) { 
      return BetriebsnummerHelper.BEREICHSNUMMER_ERROR; // Nicht zugelassen: festgelegt
    }
    // Comparing the strings works because all three characters are digits: "100" to "110" are
    // rejected, and "111" passes.
    if (bereichsNummer.compareTo("100") >= 0 && bereichsNummer.compareTo("110") <= 0) {
      return BetriebsnummerHelper.BEREICHSNUMMER_ERROR; // Für spätere n"ahere festlegung reserviert
    }
    return BetriebsnummerHelper.NO_ERROR;
  }
}
