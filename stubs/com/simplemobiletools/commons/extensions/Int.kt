// Stands in for the outside commons library's seconds-to-clock-text extension (mm:ss or h:mm:ss).
package com.simplemobiletools.commons.extensions

fun Int.getFormattedDuration(forceShowHours: Boolean = false): String {
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60
    return if (hours > 0 || forceShowHours) {
        String.format("%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}
