package de.garravex.agv.basis.helper;

import java.util.Arrays;
import java.util.List;

/**
 * Diese Klasse bietet diverse Methoden im Kontext von Namensfeldern in den
 * Regel
 * 
 * 
 */
public final class NameHelper {

	/** Liste mit Feldinhalten fuer das Namensfeld, wenn es illegal ist. */
	private final static List<String> RESERVED_WORDS = Arrays.asList("STORNO",
			"UNBEKANNT", "GELÖSCHT", "GELOESCHT", "UNGÜLTIG", "UNGUELTIG",
			"OHNE", "HERR", "FRAU");

	/** Liste mit Feldinhalten fuer den VONA, wenn es fiktiv ist. */
	private final static List<String> FICTIONAL_VONA = Arrays.asList("OHNE",
			"UNBEKANNT", "HERR", "FRAU");

	/** Liste mit Feldinhalten fuer den NAZU. */
	private final static List<String> VALID_NAZU = Arrays.asList("BAR",
			"BARON", "BARONESSE", "BARONIN", "BARONESS", "BURGGRAF",
			"BURGGRÄFIN", "BRAND", "CONDESA", "EARL", "EDLE", "EDLER",
			"ERBGRAF", "ERBPRINZ", "FFR", "FREIFR", "FREIFRÄULEIN", "FREIH",
			"FREIHERR", "FREIIN", "FRF", "FRF.", "FRFR", "FRFR.", "FRH",
			"FRH.", "FRHR", "FRHR.", "FST", "FST.", "FSTN", "FSTN.", "FÜRST",
			"FÜRSTIN", "GR", "FUERST", "FUERSTIN", "GRAEFIN", "GRAF", "GRÄFIN",
			"GRF", "GRFN", "GROSSHERZOG", "GROSSHERZOGIN", "HERZOG",
			"HERZOGIN", "JHR", "JHR.", "JONKHEER", "JUNKER", "LANDGRAF",
			"LANDGRÄFIN", "LANDGRAEFIN", "MARQUES", "MARQUIS", "MARSCHALL",
			"OSTOJA", "PRINZ", "PRINZESSIN", "PRZIN", "RABE", "REICHSGRAF",
			"REICHSGRÄFIN", "RITTER", "RR", "TRUCHSESS", "FREIFRAU",
			"REICHSGRAEFIN", "TRUCHSEß", "GROßHERZOG", "GROßHERZOGIN",
			"ERBGRÄFIN", "ERBPRINZESSIN", "MARKGRAF", "MARKGRÄFIN",
			"BURGGRAEFIN", "ERBGRAEFIN", "FREIFRAEULEIN", "MARKGRAEFIN");

	/** Liste mit Feldinhalten fuer den VOSA. */
	private final static List<String> VALID_VOSA = Arrays.asList("A",
			"AAN DE", "AAN DEN", "AL", "AM", "AUFF", "AAN", "AN", "AN DER",
			"AUF", "AUF DEM", "AUF DER", "AUF M", "AUFF M", "AUS DEM", "AUFM",
			"AUS", "AUS DEN", "AUS DER", "B", "BE", "BEI", "BEI DER", "BEIM",
			"BEN", "BEY", "BEY DER", "CHE", "CID", "D", "D.", "D'", "DA",
			"DA COSTA", "DA LAS", "DA SILVA", "DAL", "DALL", "DALL'", "DALLA",
			"DALLE", "DALLO", "DAS", "DE", "DEGLI", "DEI", "DEN", "DE L'",
			"DE LA", "DE LAS", "DE LE", "DEL", "DEL COZ", "DELI", "DELL",
			"DELLA", "DELLE", "DELLI", "DELLO", "DE LOS", "DER", "DES", "DI",
			"DIT", "DO", "DO CEU", "DON", "DON LE", "DOS", "DOS SANTOS", "DU",
			"DY", "EL", "G", "GEN", "GIL", "GLI", "GROSSE", "GROßE", "I", "IM",
			"IN", "IN DE", "IN DEN", "IN DER", "IN HET", "IN'T", "KL",
			"KLEINE", "L", "L.",
			"L'", "LA", "LE", "LEE", "LI", "LO", "M", "MC", "MAC", "N", "O",
			"O'", "OP", "OP TE", "OP DE", "OP DEN", "OP GEN", "OP HET",
			"OP TEN", "OUDE", "PLA", "PRO", "S", "ST.",
			"T", "TE", "ST", "TEN", "TER", "THI", "THO", "THOM", "THOR",
			"THUM", "TO", "TOM", "TOR", "TU", "TUM", "UNTEN", "UNTER",
			"UNTERM", "V.",
			"V.D.",
			"V.DEM",
			"V.DEN",
			"V.DER",
			"V.D",
			"VAN", "VAN DE",
			"VAN DEM", "VAN DEN", "VAN DER", "VANDE", "VANDEM", "VANDEN",
			"VANDER", "VAN GEN", "VAN HET", "VAN T", "VEN", "VO", "VOM",
			"VOM UND ZU", "VON", "VON UND ZU", "VON UND ZU DER",
			"VON UND ZUR", "VON DE", "VON DEM", "V",
			"VON DER", "VON LA", "VON ZU",
			"VON ZUM", "VON ZUR", "VONDE", "VONDEN", "VONDEM", "VONDER",
			"VON DEN", "VEN DER", "VER", "VON EINEM", "VON MAST", "VOR",
			"VOR DEM", "VOR DEN", "VOR DER", "VORM", "VORN", "Y", "Y DEL",
			"ZU", "ZUM", "ZUR");

	/**
	 * Privater Konstruktor
	 */
	private NameHelper() {
		// Konstruktor verstecken
	}

	/**
	 * Prueft ein Leerzeichen vor oder nach einem Bindestrich
	 * 
	 * @param text
	 *            zu pruefendes Feld
	 * @return true wenn ein Feldinhalt gefunden wurde. Wenn nicht false
	 */
	public static final boolean hatLeerzeichenVorOderNachBindestrich(
			final String text) {

		// True when any blank directly touches a hyphen, e.g. "MEIER - SCHULZ" or "MEIER- SCHULZ".
		// "MEIER-SCHULZ", empty text and strings under two characters give false.
		boolean flag = true;
		if( StringHelper.isEmptyOrNull(text) ) {
			flag = false;
		}
		else {
			if( text.length() < 2 ) {
				flag = false;
			}
			else {
				for( int i = 0; i < text.length() - 1; i++ ) {
					if( (text.charAt(i) == ' ' && text.charAt(i + 1) == '-')
							|| (text.charAt(i) == '-' && text.charAt(i + 1) == ' ') ) {
						flag = true;
						break;
					}
					else {
						// Reset on every pair; only the break keeps a true result.
						flag = false;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Prueft ob im FMNA nur erlaubte Zahlen stehen
	 * 
	 * @param fmna definiert einen Titel
	 * @return true wenn erlaubte Zahlen stehen, false wenn mehr als 2 Zahlen
	 *         oder 2 nicht aufeinanderfolgende Zahlen stehen
	 */
	public static final boolean hatRichtigeZiffernFMNA(final String fmna) {
		// At most two digits, and two must be adjacent: "HEINRICH 12" passes, while "A1B2" and
		// "123" fail. No digits passes; empty or null fails.
		int countZahl = 0;
		int posZahl = -1;
		boolean flag = true;
		if( StringHelper.isEmptyOrNull(fmna) ) {
			flag = false;
		}
		else {
			for( int i = 0; i < fmna.length(); i++ ) {
				if( StringHelper.istZiffer(fmna.charAt(i)) ) {
					countZahl++;
					if( posZahl == -1 ) {
						posZahl = i;
					}
				}
			}
			if( countZahl > 2 ) {
				flag = false;
			}
			else if( countZahl == 2
					&& !StringHelper.istZiffer(fmna.charAt(posZahl + 1)) ) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Prueft ob im FMNA nur erlaubte Punkte stehen
	 * 
	 * @param fmna definiert einen Titel
	 * @return true wenn erlaubte Punkte stehen, false wenn ein Punkt an
	 *         unzulaessiger Stelle steht
	 */
	public static final boolean hatRichtigenPunktFMNA(final String fmna) {

		// Each dot must either be the last character after trimming and follow a digit, as in
		// "HEINRICH 3.", or follow "st" in any case, as in "ST. GEORG". "A.B" fails.
		List<Integer> zeichenPositionen;
		boolean flag = true;
		if( StringHelper.isEmptyOrNull(fmna) ) {
			flag = false;
		}
		else if( StringHelper.getCharCount(fmna, '.') == 0 ) {
			flag = true;
		}
		else {
			// hole die Vorkommen von "." im String fmna
			zeichenPositionen = StringHelper.getCharPositions(fmna, '.');

			for( int i = 0; i < zeichenPositionen.size(); i++ ) {
				// The length and position tests come before each charAt, so index -1 or -2 is
				// never read.
				if( (fmna.length() < 2
						|| zeichenPositionen.get(i) == 0
                        || !StringHelper.istZiffer(fmna.charAt(zeichenPositionen
								.get(i) - 1)) || fmna.trim().length() - 1 != zeichenPositionen
								.get(i))
						&& (fmna.length() < 3
								|| zeichenPositionen.get(i) == 0
								|| zeichenPositionen.get(i) == 1
								|| fmna.toLowerCase().charAt(
										zeichenPositionen.get(i) - 1) != 't' || fmna
								.toLowerCase().charAt(
										zeichenPositionen.get(i) - 2) != 's') ) {
					return false;
				}
			}
		}
		return flag;
	}

	/**
	 * Prueft ob ein Leerzeichen vor einer Ziffer steht
	 * 
	 * @param fmna definiert einen Titel
	 * @return true wenn Leerzeichen vor den Ziffern stehen, ansonsten false
	 */
	public static final boolean hatLeerzeichenVorZifferFMNA(final String fmna) {

		// Every digit not at the start must follow a blank or another digit: "KARL 12" passes,
		// "KARL12" fails. A lone digit fails; a digit at the start is not checked.
		boolean flag = true;
		if( StringHelper.isEmptyOrNull(fmna) ) {
			flag = false;
		}
		else {
			int len = fmna.length();// speichert die Zeichenkettenlaenge
			// fall ist fmna ein zeichen dann..
			if( len == 1 && StringHelper.istZiffer(fmna.charAt(0)) ) {
				flag = false;
			}
			else {
				// erste instanz des Zeichens im String
				for( int i = 0; i < len; i++ ) {
					// wenn zeichen eine zahl ist...
					if( StringHelper.istZiffer(fmna.charAt(i)) ) {
						if( i >= 1 && fmna.charAt(i - 1) != ' '
								&& !StringHelper.istZiffer(fmna.charAt(i - 1)) ) {
							flag = false;
							break;
						}
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Prueft ob die erste Stelle korrekt ist
	 * 
	 * @param fmna
	 *            zu pruefendes Feld
	 * @return true wenn Feldinhalt gefunden wurde, ansonsten false
	 */
	public static final boolean hatRichtigeErsteStelleFMNA(String fmna) {
		// ß is rejected before istBuchstabe is asked, whatever that returns for it. Besides
		// letters, an apostrophe is allowed first.
		boolean flag = true;
		if( StringHelper.isEmptyOrNull(fmna) ) {
			flag = false;
		}
		else if( fmna.charAt(0) == 'ß' ) {
			flag = false;
		}
		else if( !(StringHelper.istBuchstabe(fmna.charAt(0)) || fmna.charAt(0) == '\'') ) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Prueft ob nur + auf der ersten Stelle steht
	 * 
	 * @param name
	 *            zu pruefendes Feld
	 * @return true wenn Feldinhalt gefunden wurde, ansonsten false
	 */
	public static final boolean hatRichtigeErsteStelleRestlicheStellen(
			String name) {

		// A name without a plus sign passes. With one, only a leading "+" followed by nothing but
		// blanks passes.
		boolean flag = true;
		if( StringHelper.isEmptyOrNull(name) ) {
			flag = false;
		}
		else if( hatPluszeichen(name) ) {
			for( int i = 0; i < name.length(); i++ ) {
				if( i != 0 && name.charAt(i) == '+' ) {
					flag = false;
				}
			}
			if( !StringHelper.isBlankOnly((name.substring(1))) ) {
				return false;
			}
		}
		return flag;
	}

	/**
	 * sucht in dem String nach "+"
	 * 
	 * @param name
	 *            zu pruefendes Feld
	 * @return true wenn Feldinhalt gefunden wurde, ansonsten false
	 */
	public static final boolean hatPluszeichen(String name) {
		boolean flag = true;
		if( StringHelper.isEmptyOrNull(name) ) {
			flag = false;
		}
		else if( !name.contains("+") ) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Prueft auf unzulaessige Namenskombinationen
	 * 
	 * @param vona
	 *            Vorname
	 * @param fmna
	 *            (Familienname) Hauptteil des Nachnamens
	 * @return <code>true</code>, Fall die Namenskombination unzulaessig ist
	 */
	public static final boolean hatUnzulaessigeNamensKombination(
			final String vona, final String fmna) {

		String trimedVONA;
		String trimedFMNA;
		boolean flag = false;
		if( StringHelper.isEmptyOrNull(vona) || StringHelper.isEmptyOrNull(fmna) ) {

			flag = false;
		}
		else if( StringHelper.isBlankOnly(vona)
				|| StringHelper.isBlankOnly(fmna) ) {
			flag = false;
		}
		else {
			// True only when both names, trimmed and upper-cased, are identical and that value is
			// a reserved word, e.g. "Herr" and "HERR ".
			trimedVONA = vona.trim().toUpperCase();
			trimedFMNA = fmna.trim().toUpperCase();
			// Wenn vona und fmna gleich sind
			if( !(trimedVONA.equals(trimedFMNA)) ) {
				flag = false;
			}
			else {
				flag = RESERVED_WORDS.contains(trimedVONA);
			}
		}
		return flag;
	}

	/**
	 * Prueft auf fiktive Vornamen
	 * 
	 * @param vona
	 *            zu pruefender Vorname
	 * @return <code>true</code> Fall ein fiktiver Vorname vorhanden ist
	 */
	public static final boolean hatFiktivenVONA(final String vona) {
		if( StringHelper.isEmptyOrNull(vona) ) {
			return false;
		}
		else if( StringHelper.isBlankOnly(vona) ) {
			return false;
		}
		else {

			// trimme den String, mache aus Kleinschreibung Grossschreibung
			String normalizedVona = vona.trim().toUpperCase();
			// Case and surrounding blanks are ignored: " unbekannt" matches.
			return FICTIONAL_VONA.contains(normalizedVona);
		}
	}

	/**
	 * Prueft ob der VONA Buchstaben auf erster UND letzter Stelle hat
	 * 
	 * @param vona
	 *            zu pruefender Vorname
	 * @return true, nur auf erster UND letzter Stelle Buchstaben auftreten,
	 *         ansonsten <code>false</code>
	 */
	public static final boolean hatRichtigeErsteLetzteStelleVONA(
			final String vona) {
		// The first character is taken untrimmed, so a leading blank fails. The last is taken
		// after trim, so trailing blanks are ignored, and it may also be an apostrophe.
		boolean flag = true;

		if( StringHelper.isEmptyOrNull(vona) ) {
			flag = false;
		}
		else if( StringHelper.isBlankOnly(vona) ) {
			return false;
		}
		else if( vona.charAt(0) == 'ß' ) {
			flag = false;
		}
		else {

			// ueberpruefe, ob die erste Stelle ein Buchstabe ist
			if( !(StringHelper.istBuchstabe(vona.charAt(0))) ) {
				flag = false;
			}
			else if( !(StringHelper.istBuchstabe((vona.trim())
					.charAt(vona.trim().length() - 1)) || (vona.trim())
					.charAt(vona.trim().length() - 1) == '\'') ) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Prueft auf zulaessige Inhalte (lt. Einheitliche Regeln zur Pruefung des
	 * VOSAs) bei der Verknuepfung von Vorsatzbuchstaben und erstem Wort des
	 * Namenszusatzes.
	 * 
	 * @param vosa
	 *            zu pruefender Vorsatzbuchstabe und -wort
	 * @return <code>true</code> Fall der Vorsatzbuchstabe erlaubt ist
	 */
	public static final boolean hatZulaessigesVOSA(final String vosa) {
		if( StringHelper.isEmptyOrNull(vosa) ) {
			return false;
		}

		String prefix;

		// Only the leading run of characters accepted by istBuchstabe is compared, upper-cased,
		// and the rest is ignored. A string that starts with a non-letter gives "", which is not
		// in the list.
		int pos = 0;

		// suche nach dem Ende des Prefixes
		while( pos < vosa.length() && StringHelper.istBuchstabe(vosa.charAt(pos)) ) {
			pos++;
		}
		// Anfangsteil bis zum Ende des Prefixes ist das Prefix
		prefix = vosa.substring(0, pos).toUpperCase();

		// Vergleiche mit der Liste der zulaessigen Prefixe
		return VALID_VOSA.contains(prefix);
	}

	/**
	 * Prueft auf zulaessige Namenszusaetze
	 * 
	 * @param nazu
	 *            zu pruefender Namenszusatz
	 * @return <code>true</code> Fall der Namenszusatz erlaubt ist
	 */
	public static final boolean hatZulaessigenNAZU(final String nazu) {
		if( StringHelper.isEmptyOrNull(nazu) ) {
			return false;
		}

		// trimme den String, mache aus Kleinschreibung Grossschreibung
		String normalizedNazu = nazu.trim().toUpperCase();
		// The whole trimmed value must match exactly. toUpperCase turns ß into SS, so "Großherzog"
		// is compared as "GROSSHERZOG".
		return VALID_NAZU.contains(normalizedNazu);
	}

}
