/*
 * Checks that repeatString fills the given length with copies of the pattern, cutting the last
 * copy, and that an empty pattern gives an empty string within five seconds.
 */
package de.garravex.agv.basis.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class StringHelperTest {

	@Test
	void zeichenketteWiederholen() {
		// Length 5 with "ab" gives two full copies plus one 'a'.
		assertEquals("ababa", StringHelper.repeatString(5, "ab"));
		assertEquals("", assertTimeoutPreemptively(Duration.ofSeconds(5), () -> StringHelper.repeatString(3, "")));
	}
}
