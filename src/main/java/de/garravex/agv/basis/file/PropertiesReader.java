package de.garravex.agv.basis.file;

import de.garravex.agv.basis.exception.ErrorID;
import de.garravex.agv.basis.exception.ValidationException;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Liest eine Properties-Datei ein und reicht diese zurück.
 */
public final class PropertiesReader {

  /**
   * Liest eine Property-Datei und reicht diese zurück.
   * 
   * @param propertyFileName Gesamt-Pfad zur Property-Datei.
   * @return Properties-Objekt
   * @throws ValidationException 
   */
  public static final Properties read(String propertyFileName) throws ValidationException {
    // With no name the message reads "Probleme beim Lesen der Konfigurationsdatei (keine
    // Properties-Datei angegeben)."
    if (propertyFileName == null || propertyFileName.trim().length() == 0) {
      throw new ValidationException(ErrorID.CONFIGFILE_ERROR, "(keine Properties-Datei angegeben)");
    }

    File propertyFile = new File(propertyFileName);
    // A missing file reports the same ErrorID as a read failure, with the path as its only
    // argument.
    if (!propertyFile.exists()) {
      throw new ValidationException(ErrorID.CONFIGFILE_ERROR, propertyFileName);
      }
    Properties prop = new Properties();
    FileInputStream inStream = null;

    try {
      inStream = new FileInputStream(propertyFileName);
      prop.load(inStream);
      return prop;
    }
    catch (Exception e) {
      // Any read or parse error maps to CONFIGFILE_ERROR, and only the file name appears in the
      // message.
      throw new ValidationException(ErrorID.CONFIGFILE_ERROR, propertyFileName);
    }
    finally {
      if (inStream != null) { try { inStream.close(); } catch (Exception e) {} }
    }
  }
  
  /**
   * Hidden constructor
   */
  private PropertiesReader() {
    // NO_OP
  }

}
