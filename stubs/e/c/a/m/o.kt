// Stands in for the outside commons library's seconds-to-clock-text extension (mm:ss or h:mm:ss).
@file:JvmName("o")

package e.c.a.m

fun Int.e(forceHours: Boolean = false): String {
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60
    return if (hours > 0 || forceHours) {
        String.format("%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}

// The call shape Java uses: bit 0 of mask set means forceHours takes its default.
fun e(seconds: Int, forceHours: Boolean, mask: Int, marker: Any?): String =
    seconds.e(if (mask and 1 != 0) false else forceHours)
