/*
 * Checks that the one-argument isLogicalDate accepts an eight-digit leap day and returns false,
 * rather than throwing, for a seven-character string.
 */
package de.garravex.agv.basis.helper;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DateHelperTest {

	@Test
	void logischesDatumMitFalscherLaenge() {
		assertTrue(DateHelper.isLogicalDate("20240229"));
		assertFalse(DateHelper.isLogicalDate("2024010"));
	}
}
