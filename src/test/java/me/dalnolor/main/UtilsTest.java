/*
 * Checks both duration helpers: 1h 30m reads as 5400000 ms, 30d exceeds int range, and 90s writes
 * back as 1m 30s with a trailing space.
 */
package me.dalnolor.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UtilsTest {

	@Test
	void readsAndWritesTimes(){
		assertEquals(5400000, Utils.convertFromFormattedTime("1h 30m"));
		assertEquals(2592000000l, Utils.convertFromFormattedTime("30d"));
		assertEquals("1h 30m ", Utils.convertToFormattedTime(5400000));
		assertEquals("1m 30s ", Utils.convertToFormattedTime(Utils.convertFromFormattedTime("90s")));
	}

}
