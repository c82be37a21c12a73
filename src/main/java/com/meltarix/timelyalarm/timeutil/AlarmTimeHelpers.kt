/*
 * Top-level Kotlin shortcuts that forward to AlarmHelper, plus helpers that turn the weekday mask
 * and week_days names into text and indexes.
 */
package com.meltarix.timelyalarm.timeutil

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.model.Alarm
import com.meltarix.timelyalarm.model.AlarmRepository
import com.meltarix.timelyalarm.settings.Config

/**
 * Takes seconds of the day, not minutes, so multiply an Alarm's time by 60 first.
 */
fun formatAlarmTime(context: Context, seconds: Int, showSeconds: Boolean, amPmSmaller: Boolean): CharSequence =
    AlarmHelper.formatTime(context, seconds, showSeconds, amPmSmaller)

/** Short names of the chosen weekdays, or "Today" (-1) / "Tomorrow" (-2). */
fun getAlarmDaysText(context: Context, days: Int): String = when (days) {
    -1 -> "Today"
    -2 -> "Tomorrow"
    else -> context.resources.getStringArray(R.array.week_days)
        .filterIndexed { i, _ -> days > 0 && days and (1 shl i) != 0 }
        .joinToString(", ") { it.take(3) }
}

fun getConfig(context: Context): Config = AlarmHelper.getConfig(context)

/**
 * indexOf gives -1 for a name not in week_days; the match is exact, case included.
 */
fun getDayIndex(fullName: String, context: Context): Int =
    context.resources.getStringArray(R.array.week_days).indexOf(fullName)

fun getRepository(context: Context): AlarmRepository = AlarmHelper.getRepository(context)

/** Sets every enabled stored alarm again and cancels the disabled ones. */
fun notifyAlarmsChanged(context: Context) {
    // An enabled alarm with an empty mask ends up cancelled too, through scheduleAlarm's null
    // path.
    for (alarm in getRepository(context).alarms) {
        if (alarm.isEnabled) AlarmHelper.scheduleAlarm(context, alarm, false) else AlarmHelper.cancelAlarm(context, alarm)
    }
}

/**
 * Forwards to removeAlarmSound, which switches the settings and every stored alarm using uri back
 * to the default alarm sound.
 */
fun saveAlarmSound(context: Context, uri: String) = AlarmHelper.removeAlarmSound(context, uri)

fun scheduleAlarm(context: Context, alarm: Alarm, showToast: Boolean) = AlarmHelper.scheduleAlarm(context, alarm, showToast)

fun Int.secondsToMillis(): Long = DurationKt.secondsToMillis(this)

fun Fragment.hostActivity(): FragmentActivity = FragmentUtilsKt.requireActivity(this)
