// Stands in for the outside commons library's Context extensions: toast, the default sound of a
// type and duration texts.
package com.simplemobiletools.commons.extensions

import android.content.Context
import android.media.RingtoneManager
import android.widget.Toast
import com.simplemobiletools.commons.models.AlarmSound

/**
 * Shows the toast on the calling thread, while the library's toast moves to the main thread when
 * called elsewhere.
 */
fun Context.toast(id: Int, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, id, length).show()
}

fun Context.getDefaultAlarmSound(type: Int): AlarmSound {
    val uri = RingtoneManager.getDefaultUri(type)
    val title = RingtoneManager.getRingtone(this, uri)?.getTitle(this) ?: uri.toString()
    return AlarmSound(title, uri.toString())
}

// For example 90 gives "1 minute 30 seconds" and 0 gives "0 seconds".
fun Context.getFormattedSeconds(seconds: Int): String {
    val parts = listOf(seconds / 3600 to "hour", seconds % 3600 / 60 to "minute", seconds % 60 to "second")
        .filter { it.first > 0 }
        .map { "${it.first} ${it.second}${if (it.first == 1) "" else "s"}" }
    return if (parts.isEmpty()) "0 seconds" else parts.joinToString(" ")
}

fun Context.getFormattedMinutes(minutes: Int) = getFormattedSeconds(minutes * 60)
