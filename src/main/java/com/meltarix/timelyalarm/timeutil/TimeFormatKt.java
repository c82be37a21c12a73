package com.meltarix.timelyalarm.timeutil;

import java.util.concurrent.TimeUnit;

/**
 * Formats an elapsed time span in one of two layouts:
 * - one hour or more: HH:MM:SS:CC
 * - under one hour: MM:SS:CC
 *
 * where CC is hundredths of a second (2 digits).
 */
public final class TimeFormatKt {
    public static final String formatDuration(long timeMillis) {
        long hours = TimeUnit.MILLISECONDS.toHours(timeMillis);
        long totalMinutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis);
        // Minutes within the hour. For example, 3,725,430 ms gives 1 hour, 62 total minutes and 2
        // minutes, and formats as 01:02:05:43.
        long minutes = totalMinutes - TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis) - TimeUnit.MINUTES.toSeconds(totalMinutes);
        // Truncates rather than rounds: 999 ms gives 99 centiseconds.
        long centiseconds = (timeMillis % 1000) / 10;
        // Hours are not capped at 24, and values above 99 print with more than two digits.
        if (hours > 0) {
            return String.format("%02d:%02d:%02d:%02d", hours, minutes, seconds, centiseconds);
        }
        return String.format("%02d:%02d:%02d", minutes, seconds, centiseconds);
    }
}
