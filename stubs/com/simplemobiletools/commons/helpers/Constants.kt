// Stands in for the outside commons library's background-thread helper.
package com.simplemobiletools.commons.helpers

import android.os.Looper

// Off the main thread the callback runs at once, on the calling thread.
fun ensureBackgroundThread(callback: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Thread { callback() }.start()
    } else {
        callback()
    }
}
