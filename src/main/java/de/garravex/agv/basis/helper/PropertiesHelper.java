/*
 * Holds one process-wide set of key/value settings that is loaded lazily from a file and looked up
 * by the key-name constants below. init records the file name and drops any loaded set, so the
 * next getProperty call reads the file again through PropertiesReader. setProps instead installs a
 * ready Properties object and skips the file. The state is static and unsynchronized, and init has
 * to run before the first lookup unless setProps was used.
 */
package de.garravex.agv.basis.helper;

import de.garravex.agv.basis.exception.ErrorID;
import de.garravex.agv.basis.exception.ValidationException;
import de.garravex.agv.basis.file.PropertiesReader;

import java.util.Properties;

public class PropertiesHelper {

	/**
	 * Key strings under which settings are looked up; constant name and key text differ in several
	 * cases, e.g. FILEPATH_LOG maps to "LOGFILEPATH".
	 */
	public static final String FILEPATH_LOG = "LOGFILEPATH";
	public static final String FILEPATH_PROT = "PROTFILEPATH";
	public static final String FILESUFFIX = "FILESUFFIX";
	public static final String TESTERSTELLUNGSDATUM = "TESTERSTELLUNGSDATUM";
	public static final String DATABASE_URL = "DATABASE_URL";
	public static final String DATABASE_USERNAME = "DATABASE_USERNAME";
	public static final String DATABASE_PASSWORD = "DATABASE_PASSWORD";
	public static final String FILEPATH_LOG_TMP = "TMPLOGFILEPATH";
	public static final String FILEPATH_INPUT = "INPUTFILESPATH";
	public static final String FILEPATH_INPUT_ORG = "ORGINPUTFILESPATH";
	public static final String FILESUFFIX_INPUT = "INPUTFILESNAMEEXT";
	public static final String FILENAMEPATTERN_INPUT = "INPUTFILESNAMEPATTERN";
	public static final String FILEPATH_INPUT_ACCEPTED = "INFILE_PATH_ACC";
	public static final String FILEPATH_INPUT_DENIED = "INFILE_PATH_DEN";
	public static final String FILEPATH_INPUT_REJECTED = "INFILE_PATH_REJ";
	public static final String FILEPATH_INPUT_REJECTED_SEQERR = "INFILE_PATH_REJ_SEQERROR";
	public static final String FILENAME_FEHLERTEXTE = "FEHLERTEXTEFILENAME";
	public static final String FILEPATH_LOG_OLD = "OLDLOGFILEPATH";
	public static final String FILEPATH_OUTPUT = "OUTPUTFILEPATH";
	public static final String KK_EMPFAENGER_PHYSIKALISCH = "KK_EMPFAENGER_PHYSIKALISCH";
	public static final String FILENAME_EINGABEDATEINUMMER_ECHT = 
												"EINGABEDATEINUMMERFILENAME_ECHTDATEN";
	public static final String FILENAME_EINGABEDATEINUMMER_TEST = 
												"EINGABEDATEINUMMERFILENAME_TESTDATEN";
	public static final String MAX_INPUTFILES = "MAX_INPUTFILES";
	public static final String FILENAME_AUSGABEDATEINUMMER_ECHT = "AUSGABEDATEINUMMER_ECHT";
	public static final String FILENAME_AUSGABEDATEINUMMER_TEST = "AUSGABEDATEINUMMER_TEST";
	public static final String FILENAME_AGVEMPFAENGER = "AGVEMPFAENGERFILENAME";
	public static final String FILENAME_TRANSFERNUMMER = "TRANSFERNUMMERFILENAME";
	public static final String TESTFILE_OUT = "TESTFILE_OUT";
	
	
	/**
	 * null means "not loaded yet"; the first lookup after init or class load fills it.
	 */
	private static Properties props = null;
	private static String propFileName = null;
	
	public static final void init(final String propFileName) {
		// Clearing the cache makes the next lookup read the new file instead of serving values
		// from the previous one.
		props = null;
		PropertiesHelper.propFileName = propFileName;
	}
	
	public static final String getProperty(final String name) throws ValidationException {
		String prop = null;
		
		// Lazy load on first use; if init was never called, PropertiesReader.read receives a null
		// file name.
		if (props == null) {
			props = PropertiesReader.read(propFileName);
		}
		
		prop = props.getProperty(name);
		
		// Only an absent key is reported as missing; a key present with an empty value returns "".
		if (prop == null) {
			throw new ValidationException(ErrorID.OBJECT_MISSING, "Property", name, "");
		}
		
		return prop;
	}
	
	public static final String getProperty(final String name, final String defaultValue) 
												throws ValidationException {
		String prop = null;
		
		// Same lazy load as the one-argument form, so either overload can be the first call.
		if (props == null) {
			props = PropertiesReader.read(propFileName);
		}
		
		prop = props.getProperty(name);
		
		// A missing key yields defaultValue, which may itself be null; the declared
		// ValidationException can then only come from loading the file.
		if (prop == null) {
			return defaultValue;
		} 
		return prop;
	}
	
	/**
	 * Replaces the cache directly; a later init discards this set again.
	 */
	public static final void setProps(Properties pProps) {
		props = pProps;
	}
	
}
