package de.garravex.agv.basis.file;

import de.garravex.agv.basis.data.DataError;
import de.garravex.agv.basis.exception.ValidationException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

/**
 * Zum Einlesen von Fehlertext-Dateien
 */
public final class ErrorTextReader {

  /**
   * Liest die gesamte Fehlertext-Datei in ein HashMap.
   * 
   * @param textFileName Name Fehler-Text Datei.
   * @return HashMap mit Fehler-Texten
   * @throws ValidationException 
   */
  public static final HashMap<String, DataError> read(String textFileName) throws ValidationException {
    if (textFileName == null || textFileName.trim().length() == 0) {
      throw new ValidationException("[ErrorTextReader.read] Fehlertextdateiname ist leer");
    }
    
    BufferedReader reader = null;
    try {
      HashMap<String, DataError> errors = new HashMap<String, DataError>();
      String string;
      reader = new BufferedReader(new FileReader(textFileName));

      while ((string = reader.readLine()) != null) {
        // A line whose first non-blank character is '*' is a comment and is skipped; every other
        // line, including an empty one, is passed to DataError.
        if (string.matches("\\s*\\*.*")) {
          // Dieser String besteht nur (!) aus evtl. Blanks und enthält anschl. ein "*",
          // ist also ein Kommentar vor dem eigentlichen String
        }
        else {
          DataError error = new DataError(string);
          String errorNumber = error.getFieldValue(DataError.ErrorField.NR.name());
          // Entries are keyed by error number; a later line with the same NR replaces the earlier
          // entry.
          errors.put(errorNumber, error);
        }
      }
      return errors;
    }
    catch (Exception e) {
      // Any failure, including a parse error inside DataError, becomes a ValidationException, and
      // the entries read so far are discarded.
      throw new ValidationException(e, "[ErrorTextReader.read] " + e.toString());
    }
    finally {
      // Close errors are swallowed so they cannot replace the returned map or the exception
      // already being thrown.
      if (reader != null) { try { reader.close(); } catch (Exception e) {} }
    }
  }

  private ErrorTextReader() {
    // NO_OP
  }

}
