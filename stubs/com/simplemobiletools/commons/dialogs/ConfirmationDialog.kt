// Stands in for the outside commons library's confirmation dialog.
package com.simplemobiletools.commons.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog

// The dialog shows the text of descriptionId, or message when descriptionId is 0. A negative of 0
// means no negative button. The positive button calls callback.
class ConfirmationDialog(
    activity: Activity,
    message: String = "",
    descriptionId: Int = 0,
    positive: Int = android.R.string.ok,
    negative: Int = android.R.string.cancel,
    callback: () -> Unit
) {
    init {
        val builder = AlertDialog.Builder(activity)
            .setMessage(if (descriptionId == 0) message else activity.getString(descriptionId))
            .setPositiveButton(positive) { _, _ -> callback() }
        if (negative != 0) {
            builder.setNegativeButton(negative, null)
        }
        builder.show()
    }
}
