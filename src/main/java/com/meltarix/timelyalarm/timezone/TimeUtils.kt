/*
 * Gives the local wall-clock time of day from a default Calendar, as seconds or whole minutes
 * since midnight; the top-level function forwards to the object.
 */
package com.meltarix.timelyalarm.timezone

import java.util.Calendar

object TimeUtils {
    /** Minutes since local midnight. */
    @JvmStatic
    fun getCurrentMinutes(): Int = getCurrentTimeSeconds() / 60

    /** Seconds since local midnight. */
    @JvmStatic
    fun getCurrentTimeSeconds(): Int {
        val now = Calendar.getInstance()
        return now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)
    }
}

fun getCurrentMinutes() = TimeUtils.getCurrentMinutes()
