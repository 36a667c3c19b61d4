import de.garravex.agv.kernpruefung.ksk.KernpruefungKSKImpl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import kernpruefung.Kernpruefung;
import kernpruefung.Rueckgabe;

/**
 * Beispiel: übernimmt den Teil des Host-Programms. Liest aus der Eingabedatei den VOSZ (1. Zeile) und
 * den DSMK-Datensatz (2. Zeile), ruft die Kernprüfung auf und gibt Returncode und Meldungen aus.
 *
 * Aufruf nach dem Build: java -cp target/classes example/KernpruefungBeispiel.java &lt;Eingabedatei&gt;
 */
public class KernpruefungBeispiel {

	public static void main(String[] args) throws Exception {
		List<String> zeilen = Files.readAllLines(Path.of(args[0]), StandardCharsets.UTF_8);

		Kernpruefung kernpruefung = new KernpruefungKSKImpl();
		Rueckgabe rueckgabe = kernpruefung.pruefe(zeilen.get(1), zeilen.get(0));

		System.out.println("Returncode: " + rueckgabe.getReturnCode());
		for (String meldung : rueckgabe.getRueckgabeMeldungen()) {
			System.out.println(meldung);
		}
	}
}
