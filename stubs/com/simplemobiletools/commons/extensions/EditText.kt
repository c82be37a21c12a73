// Stands in for the outside commons library's EditText extension.
package com.simplemobiletools.commons.extensions

import android.widget.EditText

/**
 * Untrimmed here, unlike the library's value, which trims surrounding whitespace.
 */
val EditText.value: String get() = text.toString()
