/*
 * Checks that a Gueltigkeit period includes both its first and its last day, stays open when the
 * end is an empty string, and accepts any date when both bounds are null.
 */
package de.garravex.agv.basis.data;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class GueltigkeitTest {

	@Test
	void grenzenEinschliesslich() {
		Gueltigkeit jahr2025 = new Gueltigkeit("20250101", "20251231");
		assertFalse(jahr2025.isGueltig(datum(2024, 12, 31, 23)));
		assertTrue(jahr2025.isGueltig(datum(2025, 1, 1, 0)));
		// 23:00 on 31.12. still counts as valid, so the end bound covers the whole last day and
		// not just its midnight.
		assertTrue(jahr2025.isGueltig(datum(2025, 12, 31, 23)));
		assertFalse(jahr2025.isGueltig(datum(2026, 1, 1, 0)));

		Gueltigkeit offenesEnde = new Gueltigkeit("20250101", "");
		assertTrue(offenesEnde.isGueltig(datum(2099, 1, 1, 0)));
		assertFalse(offenesEnde.isGueltig(datum(2024, 12, 31, 0)));

		assertTrue(new Gueltigkeit((Date) null, null).isGueltig(datum(1900, 1, 1, 0)));
	}

	/**
	 * monat is 1-based here, while GregorianCalendar counts months from 0, hence the minus one.
	 */
	private static Date datum(int jahr, int monat, int tag, int stunde) {
		return new GregorianCalendar(jahr, monat - 1, tag, stunde, 0).getTime();
	}
}
