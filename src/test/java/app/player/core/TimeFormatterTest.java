/*
 * Covers the format's boundaries: zero, a plain 125 s, 3599999 ms truncated to 59:59 just under an
 * hour, and 3725000 ms, the first value with an hours field.
 */
package app.player.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void formatsMinutesAndSecondsThenHoursFromOneHourOn() {
        TimeFormatter formatter = new TimeFormatter();
        assertEquals("0:00", formatter.formatDuration(0));
        assertEquals("2:05", formatter.formatDuration(125000));
        assertEquals("59:59", formatter.formatDuration(3599999));
        assertEquals("1:02:05", formatter.formatDuration(3725000));
    }
}
