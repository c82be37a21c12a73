/*
 * Mutable alarm record, one per alarms table row. minutes and status read and write time and days,
 * and enabled reads isEnabled, so both names of each pair share one field.
 */
package com.meltarix.timelyalarm.model

/**
 * time is minutes of the day. days is a weekday bit mask (bit i = R.array.week_days[i], Monday
 * first), or -1 for today, -2 for the next day. type is 1 while the alarm's row is expanded.
 */
class Alarm(
    var id: Int,
    var time: Int,
    var isEnabled: Boolean,
    var days: Int,
    var label: String,
    var repeat: Boolean,
    var vibrate: Boolean,
    var soundName: String,
    var soundUri: String,
    var type: Int,
    var nextDay: Boolean
) {
    var minutes: Int
        get() = time
        set(value) { time = value }

    var status: Int
        get() = days
        set(value) { days = value }

    val enabled: Boolean
        get() = isEnabled
}
