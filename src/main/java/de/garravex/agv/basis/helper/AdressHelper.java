package de.garravex.agv.basis.helper;

import java.util.Arrays;
import java.util.List;

/**
 * Helper Klasse für Adressfelder (Meldeweg,Anschrift,LDKZ, ...)
 * */
public class AdressHelper {
  /**
   * Gültige LDKZ
   */
  private static final List<String> VALID_LDKZ =
    Arrays.asList("AFG", "ET ", "AL ", "DZ ", "AJ ", "AS ", "AND", "AGO",
        "ANG", "AT ", "ANT", "AQU", "RA ", "ARM", "ASE", "ETH", "AUS", "BS ",
        "BRN", "BD ", "BDS", "B  ", "BH ", "DY ", "BER", "BHT", "BOL", "BIH", 
		"RB ", "BR ", "BJ ", "BRU", "BG ", "HV ", "RU ", "CUE", "RCH", "TJ ", 
		"COI", "CR ", "CI ", "DK ", "D  ", "WD ", "DOM", "DSC", "EC ", "ES ", 
		"ERI", "EST", "FAL", "FR ", "FJI", "FIN", "F  ", "FG ", "FP ", "GAB", 
		"WAG", "GEO", "GH ", "GIB", "WG ", "GR ", "GRO", "GB ", "GUA", "GUM",
        "GCA", "RG ", "GUB", "GUY", "RH ", "HCA", "HKG", "IND", "RI ", "MAN",
        "IRQ", "IR ", "IRL", "IS ", "IL ", "I  ", "JA ", "J  ", "YEM", "JOR",
		"YU ", "KAI", "K  ", "CAM", "CDN", "KAN", "CV ", "KAS", "QAT", "EAK",
        "KIS", "KIB", "CO ", "KOM", "RCB", "ZRE", "KOR", "ROK", "HR ", "C  ",
        "KWT", "LAO", "LS ", "LV ", "RL ", "LB ", "LAR", "FL ", "LT ", "L  ",
		"MAC", "RM ", "MK ", "MW ", "MAL", "BIO", "RMM", "M  ", "MA ", "MAR",
		"MAT", "RIM", "MS ", "MAY", "MEX", "MIK", "MD ", "MC ", "MON", "MOT",
		"MOZ", "MYA", "SWA", "NAU", "NEP", "NKA", "NZ ", "NIC", "NL ", "NLA",
		"RN ", "WAN", "NIU", "NMA", "N  ", "MAO", "A  ", "PK ", "PAL", "PA ",
		"PNG", "PY ", "PIN", "PE ", "RP ", "PIT", "PL ", "P  ", "PRI", "REU",
		"RWA", "RO ", "RUS", "PIE", "SOL", "Z  ", "WS ", "RSM", "STP", "SAU",
		"S  ", "CH ", "SN ", "SY ", "WAL", "ZW ", "SGP", "SK ", "SLO", "SP ",
		"E  ", "CL ", "HEL", "SCN", "WL ", "WV ", "ZA ", "SUD", "SME", "SD ",
		"SYR", "TAD", "RC ", "EAT", "T  ", "TG ", "TOK", "TON", "TT ", "CHD",
		"CZ ", "TN ", "TR ", "TUR", "TUC", "TUV", "TWN", "EAU", "UA ", "H  ",
		"ROU", "USB", "VAN", "V  ", "YV ", "UAE", "USA", "VN ", "BY ", "RCA",
		"CY ", "OTI", "SCG", "SRB", "MNE", "KOS", "MAC");

  /**
   * Gültige Vertriebsform-Meldeweg-Kombinationen
   */
  private static final List<String> VALID_VFMM =
    Arrays.asList("KVTWL", "WLTKV", "KVTRV", "RVTKV", "BATKV", "KTTKV", 
		  		  "WDTKV", "KVTKT", "BATRV", "KTTRV", "RVTBA", "RVTKT",
		          "DSTBF", "BFTDS");
  
  private AdressHelper() {
    // hidden Constructor
  }
  
  /**
   * Prüft, ob das LDKZ in der Liste der bekannten Auslandskennzeichen enthalten ist
   * @param ldkz
   * @return true = LDKZ wurde gefunden, sonst false
   */
  public static boolean istKZAusland(String ldkz) {
	  if (StringHelper.isEmptyOrNull(ldkz)) {
		  return false;
	  }
	  // Exact, case-sensitive match against codes padded with blanks to three characters: "D" does
	  // not match, "D  " does.
	  return VALID_LDKZ.contains(ldkz);
  }

  /**
   * Prüft, ob der VFKZ-VFMM-Meldeweg erlaubt ist
   * @param voszVFMM 
   * @return true = Meldeweg erlaubt
   */
  public static boolean istErlaubterOFWMeldeweg(String voszVFMM) {
	  if (StringHelper.isEmptyOrNull(voszVFMM)) {
		  return false;
	  }
	  
	  // Exact, case-sensitive match against the five-character combinations in VALID_VFMM, for
	  // example "KVTWL".
	  return VALID_VFMM.contains(voszVFMM); 
  }
  
  /**
   * Überprüft, ob es sich um eine Inlands-PLZ handelt.
   * Regel: PLZ ist 10stellig, und enthält in den ersten 5 Stellen eine Zahl von 1000 bis 99999
   * 
   * @param plzStr
   * @return true=Inlands-PLZ, sonst false
   */
  public static boolean istInlandPLZ(String plzStr) {
	  	
	  if (StringHelper.isEmptyOrNull(plzStr)) {
	      return false;
	    }
	  	
		// Fixed-width field: five digits followed by five blanks, for example "12345     ".
		if (plzStr.length() != 10) {
			return false;
		}
		
		//nur die ersten 5 Stellen der PLZ sind numerisch, ab der 6. Stelle sind es Blanks
		if (StringHelper.isNumeric(plzStr.substring(0, 5)) && StringHelper.isBlankOnly(plzStr.substring(5, 10))) {
			// wir haben eine Zahl von 01000 bis 99999
			int plz = Integer.valueOf(plzStr.substring(0, 5));
			// A leading zero is dropped when parsing, so "01067" gives 1067 and passes, while
			// "00999" gives 999 and is rejected.
			if (plz < 1000 || plz > 99999) {
				return false;
			}
		} else {
			return false;
		}
	  
	  return true;
  }
  
  /**
	 * In der PLZ dürfen Buchstaben (auch Umlaute und Akzente), Ziffern, Bindestrich,
	 * Unterstrich und Leerzeichen vorkommen.
	 * 
	 * @param pAdressString
	 * @return Ergebnis des Tests true = Anschrift ist erlaubt, sonst false
	 */
  public static boolean hatErlaubtePLZZeichen(String pAdressString) {
	  if (StringHelper.isEmptyOrNull(pAdressString)) {
		  return false;
	  }

	  /*
	   * Erlaubte Zeichen
		A-Z,a-z,Umlaute,Akzente werden als Unicode-Zeichen aufgeführt
		0-9,-,_,Leerzeichen 
	   */
	  if (pAdressString.matches("[ ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
        "ÄÖÜabcdefghijklmnopqrstuvwxyzäöüß\u00c0\u00c1\u00c2\u00c3\u00c5" +
        "\u00c6\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf" +
        "\u00d0\u00d1\u00d2\u00d3\u00d4\u00d5\u00d8\u00d9\u00da\u00db" +
        "\u00dd\u00de\u00e0\u00e1\u00e2\u00e3\u00e5\u00e6\u00e7\u00e8" +
        "\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0\u00f1\u00f2" +
        "\u00f3\u00f4\u00f5\u00f8\u00f9\u00fa\u00fb\u00fd\u00fe\u00ff" +
        "0123456789\\u002d\\u005f\\u0020]*")) {
	    return true;
	  }
	  else {
	    return false;
	  }
  }
  
  /**
   * Überprüft die PLZ anhand eines Landkennzeichens.
   * @param pPLZ   Postleitzahl.
   * @param pLDKZ  Landkennzeichnen
   * @return true bei korrekter PLZ.
   */
  public static boolean istAuslandsPLZFormat(String pPLZ, String pLDKZ) {
	
	  if (StringHelper.isEmptyOrNull(pPLZ)) {
		  return false;
	  }
	  
	  if (StringHelper.isEmptyOrNull(pLDKZ)) {
		  return false;
	  }

	  // Both fields are fixed width: the PLZ has 10 characters and the LDKZ has 3, padded with
	  // blanks.
	  if (pPLZ.length() != 10) {
		  return false;
	  }
	  if (pLDKZ.length() != 3) {
		  return false;
	  }

	  // For example "1010      ": four digits, then six blanks.
	  if (pLDKZ.equals("A  ") || pLDKZ.equals("B  ") || pLDKZ.equals("CH ") || pLDKZ.equals("DK ") || pLDKZ.equals("L  ")) {
		  // 4 Stellen numerisch
		  if (StringHelper.isNumeric(pPLZ.substring(0, 4)) && StringHelper.isBlankOnly(pPLZ.substring(4, 10))) {
			  return true;
		  }
		  return false;
	  	}
	  else if (pLDKZ.equals("CDN")) {
		  // Layout "A1B 2C3   ": letter, digit, letter, blank, digit, letter, digit, then three
		  // blanks.
		  if (StringHelper.isAlphaCapital(pPLZ.substring(0, 1)) && StringHelper.isNumeric(pPLZ.substring(1, 2)) 
				  									  && StringHelper.isAlphaCapital(pPLZ.substring(2, 3))
				  									  && pPLZ.charAt(3) == ' ' // Leerzeichen an Position 3
				  									  && StringHelper.isNumeric(pPLZ.substring(4, 5)) 
				  									  && StringHelper.isAlphaCapital(pPLZ.substring(5, 6)) 
				  									  && StringHelper.isNumeric(pPLZ.substring(6, 7)) 
				  									  && StringHelper.isBlankOnly(pPLZ.substring(7, 10))) {
			  return true;
		  }
		  return false;
	  }
	  else if (pLDKZ.equals("F  ")) {
		  // 5 Stellen numerisch
		  if (StringHelper.isNumeric(pPLZ.substring(0, 5)) && StringHelper.isBlankOnly(pPLZ.substring(5, 10))) {
			  return true;
		  }
		  return false;
	  }
	  else if (pLDKZ.equals("NL ")) {
		  // PLZ besteht aus 4 Zahlen, einem Leerzeichen, 2 Buchstaben und 3 Leerzeichen
		  if (StringHelper.isNumeric(pPLZ.substring(0, 4)) 
			        && pPLZ.charAt(4) == ' ' 
			        && StringHelper.isAlphaCapital(pPLZ.substring(5, 7)) 
			        && StringHelper.isBlankOnly(pPLZ.substring(7, 10))) {
			  return true;
		  }
		  return false;
	  }
	  else if (pLDKZ.equals("PL ")) {
		// PLZ besteht aus 2 Zahlen, Strich, 3 Zahlen und 4 Leerzeichen
		  if (StringHelper.isNumeric(pPLZ.substring(0, 2))
				  				  && pPLZ.charAt(2) == '-'
				  				  && StringHelper.isNumeric(pPLZ.substring(3, 6)) 
				  				  && StringHelper.isBlankOnly(pPLZ.substring(6, 10))) {  
			  
			  return true;
		  } else {
			  return false;
		  }
	  }
	  else if (pLDKZ.equals("CZ ")) {
		// PLZ besteht aus 3 Zahlen, einem Leerzeichen, 2 Zahlen und 4 Leerzeichen
		  if (StringHelper.isNumeric(pPLZ.substring(0, 3))
				  				  && pPLZ.charAt(3) == ' '
				  				  && StringHelper.isNumeric(pPLZ.substring(4, 6)) 
				  				  && StringHelper.isBlankOnly(pPLZ.substring(6, 10))) {
			  
			  return true;
		  } else {
			  return false;
		  }
	  }
	  else {
		  // Kein festes Format für die Postleitzahl
		  // case: Z  ,SP ,I  ,P  
		  // case: GR ,WG ,SCN,WL 
		  // case: GB ,WS ,USA,MAO
		  return true;
	  }
  }
  
  /**
   * Prüft, ob ein Anschriftenfeld zwei direkt aufeinanderfolgende gleiche Sonder- oder
   * Leerzeichen enthält (Leerzeichen, Punkt, Bindestrich, Komma, Schrägstrich, Apostroph, Klammern).
   * Leerzeichen am Ende werden nicht berücksichtigt.
   * @param pString
   * @return true = hat mehrfach gleiche Sonderzeichen
   */
  public static boolean hatMehrfachGleicheSonderLeerzeichen(String pString) {
	  
	  if (StringHelper.isEmptyOrNull(pString)) {
		  return false;
	  }
	  
	  if (StringHelper.isBlankOnly(pString)) {
		  return false;
	  }
	  
	  // Trailing blanks are removed first so that padding never counts as a repeated blank.
	  pString = StringHelper.rtrim(pString);
 
      // The loop stops one position early because each character is compared with the next one.
      for (int i = 0; i < (pString.length() -1); i++) {
          char zeichen = pString.charAt(i);
          if (istSonderzeichen(zeichen)) {
        	  // Only identical neighbours count: "a..b" and "a  b" give true, ".-" gives false.
        	  if(pString.charAt(i) == pString.charAt(i+1)) {
        		  return true;	  
        	  }
          }
      }
      
      return false;
  }
  
  private static boolean istSonderzeichen(char pZeichen) {
	  
	 // The checked set is blank . - , / ' ( ).
	 if (" .-,/'()".indexOf(pZeichen) != -1) {
		 return true;
	 } else {
		 return false;
	 }
  }
  	
  /*
   * Prüft, ob die Anschrift mit drei gleichen Buchstaben (ohne Beachtung der Groß-/Kleinschreibung) beginnt
   */
  public static boolean hatDreiGleicheAnfangsbuchstaben(String pString) {

		if (StringHelper.isEmptyOrNull(pString)) {
			return false;
		}
		
		if (pString.length() < 3) {
			return false;
		}
	  
		String char1 = pString.substring(0, 1);
		
		// The first character must be a letter as judged by isAlphaText, so "111x" gives false.
		if (!StringHelper.isAlphaText(char1)) {
			return false;
		}
		
		// Case is ignored, so "Aab" passes this step and "Aaa" gives true.
		if (!char1.equalsIgnoreCase(pString.substring(1, 2))) {
			return false;
		}
		
		if (!char1.equalsIgnoreCase(pString.substring(2, 3))) {
			return false;
		}
	  
	  	return true;
  }
  
  /**
   * Ein Anschriftenfeld muss mindestens zwei Buchstaben beinhalten
   * @param pString
   * @return true = enthält mindestens zwei Buchstaben.
   */
  public static boolean hatMinZweiBuchstaben(String pString) {
	  
	  if (StringHelper.isEmptyOrNull(pString)) {
		  return false;
	  }
	  
	  int countBuchstabe = 0;
	  
      for (int i = 0; i < pString.length(); i++) {
    	  if(StringHelper.isAlphaText(pString.substring(i, i+1))) {
    		  countBuchstabe++;
    	  }
          // Returns as soon as a second letter is counted; the letters need not be adjacent, so
          // "1a2b" gives true.
          if(countBuchstabe >= 2) {
        	  return true;	  
          }
      }
	  
	  return false;
  }
  
  
  /**
   * Prüft das Zeichen vor dem ersten Punkt. Variante 1: es muss ein Buchstabe sein,
   * Variante 2: es muss ein Buchstabe oder eine Ziffer sein.
   * 
   * @param variante 1 oder 2, andere Werte liefern false
   * @param pString Anschrift Teil
   * @return true = Es steht ein gültiges Zeichen vor dem ersten Punkt oder es ist kein Punkt enthalten.
   */
  public static boolean hatRichtigesZeichenVorPunkt(final int variante, String pString) {
	  if (StringHelper.isEmptyOrNull(pString)) {
		  return false;
	  }
 
	  if((variante < 1) || (variante > 2)) {
	    return false;
	  }
	  
	  // Trailing blanks are dropped, and only the first '.' is examined.
	  pString = StringHelper.rtrim(pString);
	  int posPunkt = -1;
	  
	  // Den Punkt ermitteln.
	  for(int i = 0; i < pString.length(); i++){
		  if(pString.charAt(i) == '.') {
			  posPunkt = i;
			  break;
		  }
	  }
	  
	  if(posPunkt == -1) { // Der String enthält keinen Punkt
		  return true;
	  }
	  
	  // A leading dot fails in both variants.
	  if(posPunkt == 0) { // Der Punkt kommt am Anfang vor
		  return false;
	  }
	  
	  // Es steht ein Zeichen vor dem Punkt
	  boolean erg = true;
	  // variante is already limited to 1 or 2 here, so default never sets erg.
	  switch (variante) {
	    case 1:
	      // "Str." passes variant 1; "3." passes only variant 2.
	      if(StringHelper.istBuchstabe(pString.charAt(posPunkt - 1))) {
	        erg = true;
	      }
	      else {
	        erg = false;
	      }
	      break;
	    case 2:
	      if(StringHelper.istBuchstabe(pString.charAt(posPunkt - 1)) || 
	         StringHelper.istZiffer(pString.charAt(posPunkt - 1))) {
	        erg = true;
	      }
	      else {
	        erg = false;
	      }
	      break;
	    default:
	      // Wird nicht in Betracht gezogen.
	  }
	  
	  return erg;
  }
  
  /**
   * Prüft die letzte Stelle des (getrimmten) Strings auf ein gültiges Zeichen. Variante 1: ein Buchstabe,
   * Variante 2: ein Buchstabe oder eine Ziffer; zusätzlich jeweils alle Zeichen aus testZeichen.
   * @param variante 1 oder 2, andere Werte liefern false
   * @param pString
   * @param testZeichen
   * @return true = Es ist ein gültiges Zeichen.
   */
  public static boolean hatRichtigeLetzteStelle(final int variante, String pString, final char ... testZeichen) {
    if (StringHelper.isEmptyOrNull(pString)) {
      return false;
    }
 
    // Blank-only input is rejected before trim, so charAt below always reads a non-empty string.
    if (StringHelper.isBlankOnly(pString)) {
      return false;
    }
    
    if((variante < 1) || (variante > 2)) {
      return false;
    }
    
    pString = pString.trim();
    char letztesZeichen = pString.charAt(pString.length() -1);
    
    switch (variante) {
      case 1:
        // testZeichen is null only when null is passed explicitly; a call with no extra characters
        // gives an empty array and takes the else branch.
        if(testZeichen == null) {
          if(StringHelper.istBuchstabe(letztesZeichen) == false) {
            return false;
          }
        }
        else {
          if(StringHelper.istBuchstabe(letztesZeichen) == false && StringHelper.istZeichen(letztesZeichen, testZeichen) == false) {
            return false;
          }
        }
        break;
      case 2:
        if(testZeichen == null) {
          if(StringHelper.istBuchstabe(letztesZeichen) == false && StringHelper.istZiffer(letztesZeichen) == false) {
            return false;
          }
        }
        else {
          if((StringHelper.istBuchstabe(letztesZeichen) == false) &&
             (StringHelper.istZiffer(letztesZeichen) == false) && 
             (StringHelper.istZeichen(letztesZeichen, testZeichen) == false)) {
            return false;
          }
        }
        break;
      default:
        // Wird nicht in Betracht gezogen.
    }
    
    return true;
  }
  
  
  /**
   * Erste Stelle der Anschrift muss einen Buchstaben oder eine Ziffer enthalten
   * @param pString
   * @return true = beginnt mit Buchstabe oder Ziffer
   */
  public static boolean hatRichtigeErsteStelle(String pString) {
	  
	  if (StringHelper.isEmptyOrNull(pString)) {
		  return false;
	  }
	  
	  // There is no trim, so a leading blank fails.
	  if(StringHelper.istBuchstabe(pString.charAt(0)) == false && StringHelper.istZiffer(pString.charAt(0)) == false) {
		 return false; 
	  }
	  
	  return true;
  }
  
  /**
   * Prüft den Anschriftenzusatz. Besteht er nur aus Leerzeichen, ist er richtig. Beginnt er mit
   * drei gleichen Buchstaben (ohne Beachtung der Groß-/Kleinschreibung), muss er mit "III." beginnen
   * und getrimmt länger als 4 Zeichen sein.
   * @param pADRZU 
   * @return true = Anschriftenzusatz ist richtig aufgebaut
   *         false = Anschriftenzusatz ist leer, kürzer als 3 Zeichen oder falsch aufgebaut
   */
  public static boolean hatRichtigenAnschriftenzusatz(String pADRZU) {
	  
	  if (StringHelper.isEmptyOrNull(pADRZU)) {
		  return false;
	  }
	  
	  // A blank-only supplement counts as valid, while null or "" counts as invalid.
	  if (StringHelper.isBlankOnly(pADRZU)) {
		  return true;
	  }
	  
	  // For example "ab" gives false.
	  if (pADRZU.length() < 3) {
		  return false;
	  }
	  
	  String sZeichen1 = "";
	  String sZeichen2 = "";
	  String sZeichen3 = "";
	  
	  // Über die ersten drei Zeichen ermitteln, ob sie gleich sind
	  sZeichen1 = pADRZU.substring(0, 1);
	  sZeichen2 = pADRZU.substring(1, 2);
	  sZeichen3 = pADRZU.substring(2, 3);
	  
	  boolean gleicheZeichen = sZeichen1.equalsIgnoreCase(sZeichen2) && sZeichen1.equalsIgnoreCase(sZeichen3); 
	  // Only three equal letters require the "III." prefix: "III.Etage" gives true, "aaa b" gives
	  // false, and "111" gives true because digits are not letters.
	  if(gleicheZeichen && StringHelper.istBuchstabe(sZeichen1.charAt(0))) {
		  // Prüfen ob "III." am Anfang des Strings vorkommt
		  if(pADRZU.trim().length() > 4 && "III.".equals(pADRZU.substring(0, 4))) {
			return true;  
		  } else {
			  return false;
		  }
		  
	  }
	  
	  return true;
  }
  
}
