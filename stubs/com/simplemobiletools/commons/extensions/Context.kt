// Stands in for the outside commons library's Context toast extension.
package com.simplemobiletools.commons.extensions

import android.content.Context
import android.widget.Toast

fun Context.toast(id: Int, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, id, length).show()
}
