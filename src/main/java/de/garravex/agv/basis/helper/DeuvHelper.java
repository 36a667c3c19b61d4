package de.garravex.agv.basis.helper;

/**
 *  Hilfsmethoden zur Versicherungsnummer (VSNR) nach DEÜV
 */
public final class DeuvHelper {

  /**
   * Hidden-Constructor.
   * 
   */
  private DeuvHelper() {
    // NO_OP 
  }

  /**
   * Prüft die Bereichsnummer (Stellen 1-2) der Versicherungsnummer. Zulässig sind nur die von der
   * Rentenversicherung vergebenen Nummern:
   * <ul>
   * <li>Regionalträger: 02, 03, 04, 08, 09, 10-21, 23-26, 28, 29</li>
   * <li>Deutsche Rentenversicherung Bund: 42, 43, 44, 48, 49, 50-61, 63-66, 68, 69 (Regionalträger + 40)</li>
   * <li>Bahn und See: 38, 39</li>
   * <li>Knappschaft-Bahn-See: 80, 81, 82, 89</li>
   * </ul>
   * 
   * @param bereich zweistellige, numerische Bereichsnummer
   * @return true, wenn die Bereichsnummer zulässig ist, sonst false
   */
  public static final boolean isValidBereich(String bereich) {
    int nummer = Integer.parseInt(bereich);

    // Die Nummern der Deutschen Rentenversicherung Bund sind die der Regionalträger + 40
    if (nummer >= 40 && nummer < 70) {
      nummer -= 40;
    }

    return (nummer >= 2 && nummer <= 4) || (nummer >= 8 && nummer <= 21) || (nummer >= 23 && nummer <= 26)
        || nummer == 28 || nummer == 29 || nummer == 38 || nummer == 39
        || (nummer >= 80 && nummer <= 82) || nummer == 89;
  }

  /**
   * Prüft das Geburtsdatum (Stellen 3-8) der Versicherungsnummer im Format TTMMJJ.
   * <p>
   * Tag und Monat dürfen jeweils 00 (unbekannt) sein. Sind die Seriennummern eines Tages erschöpft,
   * ist der Tag um 32 erhöht, auch mehrfach (33 und 65 stehen für den 01).
   * 
   * @param geburtsdatum Geburtsdatum als TTMMJJ
   * @return true, wenn das Datum existiert, sonst false
   */
  public static final boolean isValidBirthDayInVSNR(String geburtsdatum) {
    int tag = Integer.parseInt(geburtsdatum.substring(0, 2));
    String monat = geburtsdatum.substring(2, 4);

    // Erhöhung um 32 zurücknehmen
    while (tag >= 32) {
      tag -= 32;
    }

    // Unbekannter Tag bzw. Monat wird als 01 geprüft
    if (tag == 0) {
      tag = 1;
    }
    if ("00".equals(monat)) {
      monat = "01";
    }

    return DateHelper.isLogicalDate(String.format("%02d", tag) + monat + geburtsdatum.substring(4, 6),
        DateHelper.DateFormat.ddMMyy);
  }

  /**
   * Prüft die Prüfziffer (Stelle 12) der Versicherungsnummer.
   * <p>
   * Der Buchstabe an Stelle 9 wird durch seine zweistellige Position im Alphabet ersetzt (A = 01 ...
   * Z = 26). Die so entstandenen 12 Ziffern werden mit 2, 1, 2, 5, 7, 1, 2, 1, 2, 1, 2, 1
   * multipliziert, die Quersummen der Produkte addiert und die Summe modulo 10 genommen.
   * 
   * @param vsnr komplette, 12-stellige Versicherungsnummer
   * @return true, wenn die Prüfziffer stimmt, sonst false
   */
  public static final boolean isVSNRPruefzifferCorrect(String vsnr) {
    final int[] faktoren = {2, 1, 2, 5, 7, 1, 2, 1, 2, 1, 2, 1};
    final String ziffern = vsnr.substring(0, 8) + String.format("%02d", vsnr.charAt(8) - 'A' + 1)
        + vsnr.substring(9, 11);

    int summe = 0;
    for (int i = 0; i < faktoren.length; i++) {
      int produkt = Character.getNumericValue(ziffern.charAt(i)) * faktoren[i];
      // Quersumme des Produkts (höchstens zweistellig)
      summe = summe + produkt / 10 + produkt % 10;
    }

    return Character.getNumericValue(vsnr.charAt(11)) == summe % 10;
  }
}
