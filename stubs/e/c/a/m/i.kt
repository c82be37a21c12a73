// Stands in for the outside commons library's helpers: default sound of a type and duration text.
package e.c.a.m

import android.content.Context
import android.media.RingtoneManager
import e.c.a.p.a

object i {
    fun i(context: Context, type: Int): a {
        val uri = RingtoneManager.getDefaultUri(type)
        val title = RingtoneManager.getRingtone(context, uri)?.getTitle(context) ?: uri.toString()
        return a(title, uri.toString())
    }

    // For example 90 gives "1 minute 30 seconds" and 0 gives "0 seconds".
    fun d(context: Context, seconds: Int): String {
        val parts = listOf(seconds / 3600 to "hour", seconds % 3600 / 60 to "minute", seconds % 60 to "second")
            .filter { it.first > 0 }
            .map { "${it.first} ${it.second}${if (it.first == 1) "" else "s"}" }
        return if (parts.isEmpty()) "0 seconds" else parts.joinToString(" ")
    }

    fun c(context: Context, minutes: Int) = d(context, minutes * 60)
}
