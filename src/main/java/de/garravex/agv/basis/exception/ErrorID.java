/*
 * Holds the library's error message patterns, one per constant, with MessageFormat placeholders
 * {0}, {1}, … filled from caller arguments. The instance getMessage formats a constant's pattern,
 * the static helpers accept a null id, and ValidationException builds its message text through the
 * static getMessage.
 */
package de.garravex.agv.basis.exception;

import java.text.MessageFormat;

/**
 * Enthält alle AGV-Bibliothek-Error-IDs.
 */
public enum ErrorID {
  
  // Allgemeine Fehler
  VALUE_EMPTY                                 ("{0} {1}: ist leer."),
  /**
   * Example: VALUE_LENGTH_INVALID.getMessage("Feld", "NAME", 8, 5) yields "Feld NAME: hat eine
   * unzulässige Länge. Erwartet 8, aktuell 5."; any placeholder without a matching argument is
   * left in the text as "{n}".
   */
  VALUE_LENGTH_INVALID                        ("{0} {1}: hat eine unzulässige Länge. Erwartet {2}, aktuell {3}."),
  VALUE_NOT_ALLOWED                           ("{0} {1}: {2} ist nicht erlaubt."),
  VALUE_NOT_ALPHANUMERIC                      ("{0} {1}: {2} ist nicht alphanumerisch."),
  VALUE_NOT_NUMERIC                           ("{0} {1}: {2} ist nicht numerisch."),
  OBJECT_DUPLICATE                            ("{0} {1}: ist mehrfach vorhanden."),
  OBJECT_UNKNOWN                              ("{0} {1}: ist unbekannt."),
  OBJECT_NOT_EXISTING                         ("{0} {1}: wurde nicht gefunden."),
  OBJECT_MISSING                              ("{0} {1}: {2} fehlt."),
  DATE_INVALID                                ("{0} {1}: {2} ist kein gültiges Datum."),
  DATE_ILLOGICAL                              ("{0} {1}: Das Datum {2} ist unlogisch"),
  TIME_ILLOGICAL	                          ("{0} {1}: Die Zeit {2} ist unlogisch"),
  FILE_NOT_FOUND                              ("Datei {0} existiert nicht."),
  MAKEDIR_NOT_POSSIBLE                        ("Das Verzeichnis {0} konnte nicht angelegt werden."),
  DATABASE_ERROR                              ("Datenbankfehler - ErrorCode: {0} - ErrorMessage: {1}"),
  CONFIGFILE_MISSING                          ("Es wurde keine Konfigurationsdatei als Programm-Parameter übergeben."),
  CONFIGFILE_ERROR                            ("Probleme beim Lesen der Konfigurationsdatei {0}."),
  // Fehler beim Einlesen von Dateien
  AUFTRAGSSATZ_INVALID_BEGIN                  ("Der Auftragssatz fängt falsch an. Erwartet {0}, aktuell {1}."),
  AUFTRAGSSATZ_INVALID_VFKG                   ("Die VFKG im Auftragssatz ist falsch."),
  // Betriebsnummer
  BETRIEBSNUMMER_NOT_NUMERIC                  ("{0} {1}: Die Betriebsnummer {2} besteht aus nicht numerischen Zeichen."),
  BETRIEBSNUMMER_INVALID_LENGTH               ("{0} {1}: Die Betriebsnummer {2} ist nicht 8 Zeichen lang."),
  BETRIEBSNUMMER_INVALID_PRUEFZIFFER          ("{0} {1}: Die Pruefziffer der {2} Betriebsnummer ist falsch."),
  BETRIEBSNUMMER_INVALID_BEREICH              ("{0} {1}: Die Bereichsnummer der {2} Betriebsnummer ist ungültig.");

  /**
   * Fixed per constant at construction; read by getMessage and getMessageFormat.
   */
  private final String pattern;

  private ErrorID(String pattern) {
    this.pattern = pattern;
  }

  public final String getPattern() {
    return pattern;
  }
  
  public final String getMessage(Object... args) {
    // A null or empty argument array returns the pattern unformatted, so its placeholders such as
    // "{0}" appear literally rather than going through MessageFormat.
    if (args == null || args.length == 0) {
      return pattern;
    }
    else {
      return MessageFormat.format(pattern, args);
    }
  }

  public static final String getMessage(ErrorID id, Object... args) {
    // A null id gives an empty message instead of a NullPointerException, so
    // ValidationException(null, …) still builds.
    return (id == null) ? "" : id.getMessage(args);
  }

  public static final MessageFormat getMessageFormat(ErrorID id) {
    // Builds a new MessageFormat on each call, so callers can change it without affecting others;
    // a null id gives a format with an empty pattern.
    return new MessageFormat((id == null) ? "" : id.pattern);
  }

  
}
