// Stands in for the outside commons library's seconds picker dialog.
package com.simplemobiletools.commons.extensions

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import kotlin.math.abs

/**
 * Only these six values can be picked, and an unlisted curSeconds checks the nearest; the
 * library's picker also offers a custom value.
 */
private val secondsChoices = intArrayOf(0, 60, 5 * 60, 10 * 60, 15 * 60, 30 * 60)

// The three flags change nothing here. A pick calls callback with the seconds; closing without a
// pick calls cancelCallback.
fun Activity.showPickSecondsDialog(
    curSeconds: Int,
    isSnoozePicker: Boolean = false,
    showSecondsAtCustomDialog: Boolean = false,
    showDuringDayOption: Boolean = false,
    cancelCallback: (() -> Unit)? = null,
    callback: (Int) -> Unit
) {
    val checked = secondsChoices.indices.minByOrNull { abs(secondsChoices[it] - curSeconds) } ?: 0
    var picked = false
    AlertDialog.Builder(this)
        .setSingleChoiceItems(secondsChoices.map { getFormattedSeconds(it) }.toTypedArray(), checked) { dialog, which ->
            picked = true
            dialog.dismiss()
            callback(secondsChoices[which])
        }
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener { if (!picked) cancelCallback?.invoke() }
        .show()
}
