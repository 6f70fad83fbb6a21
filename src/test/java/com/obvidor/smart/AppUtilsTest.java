/*
 * Checks the AppUtils time helpers, which take epoch seconds as strings. Missing or unparsable
 * input gives 0 or "00:00", and progress and minutes follow the current clock.
 */
package com.obvidor.smart;

import static org.junit.Assert.assertEquals;

import com.obvidor.smart.repository.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void badTimesGiveZeroOrMidnight() {
        assertEquals(0, AppUtils.calculateProgress(null, "2000"));
        assertEquals(0, AppUtils.calculateProgress("", "2000"));
        assertEquals("00:00", AppUtils.formatTime("demain"));
        assertEquals("00:00", AppUtils.formatTime(null));
        assertEquals(0, AppUtils.minutesUntil("x"));
    }

    @Test
    public void progressAndMinutesFollowTheClock() {
        long now = System.currentTimeMillis() / 1000;
        // The span started 600 s ago and ends in 600 s, so 600 of 1200 seconds have passed, which
        // gives 50.
        assertEquals(50, AppUtils.calculateProgress(String.valueOf(now - 600), String.valueOf(now + 600)));
        // 150 s ahead is 2.5 minutes and is expected as 2, so the partial minute is dropped.
        assertEquals(2, AppUtils.minutesUntil(String.valueOf(now + 150)));
        // A time already past gives 0, not a negative count.
        assertEquals(0, AppUtils.minutesUntil(String.valueOf(now - 150)));
    }
}
