// Stands in for the outside commons library's View extension.
package com.simplemobiletools.commons.extensions

import android.view.View

fun View.isVisible(): Boolean = visibility == View.VISIBLE
