package app.player.core;

import java.util.Locale;

/**
 * Formats a time in milliseconds as minutes:seconds, with hours first from one hour on.
 */
public class TimeFormatter {

    public String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
