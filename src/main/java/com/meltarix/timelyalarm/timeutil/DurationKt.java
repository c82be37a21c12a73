/*
 * Converts a whole number of seconds to milliseconds; for example, 5 gives 5000.
 */
package com.meltarix.timelyalarm.timeutil;

import java.util.concurrent.TimeUnit;

public final class DurationKt {
    public static final long secondsToMillis(int seconds) {
        return TimeUnit.SECONDS.toMillis((long) seconds);
    }
}
