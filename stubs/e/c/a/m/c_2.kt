// Stands in for the outside commons library's seconds picker dialog.
package e.c.a.m

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import kotlin.math.abs

object c_2 {
    private val choices = intArrayOf(0, 60, 5 * 60, 10 * 60, 15 * 60, 30 * 60)

    // The flags a, b and c change nothing here. A pick calls callback with the seconds; closing
    // without a pick calls cancelCallback.
    @JvmStatic
    fun p(
        activity: Activity,
        curSeconds: Int,
        a: Boolean = false,
        b: Boolean = false,
        c: Boolean = false,
        cancelCallback: (() -> Unit)? = null,
        callback: (Int) -> Unit
    ) {
        val checked = choices.indices.minByOrNull { abs(choices[it] - curSeconds) } ?: 0
        var picked = false
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(choices.map { i.d(activity, it) }.toTypedArray(), checked) { dialog, which ->
                picked = true
                dialog.dismiss()
                callback(choices[which])
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { if (!picked) cancelCallback?.invoke() }
            .show()
    }

    // The call shape Java uses: bits 2 to 5 of mask mark a, b, c and cancelCallback as defaulted.
    @JvmStatic
    fun p(
        activity: Activity,
        curSeconds: Int,
        a: Boolean,
        b: Boolean,
        c: Boolean,
        cancelCallback: (() -> Unit)?,
        callback: (Int) -> Unit,
        mask: Int,
        marker: Any?
    ) = p(
        activity,
        curSeconds,
        a && mask and 4 == 0,
        b && mask and 8 == 0,
        c && mask and 16 == 0,
        if (mask and 32 == 0) cancelCallback else null,
        callback
    )
}
