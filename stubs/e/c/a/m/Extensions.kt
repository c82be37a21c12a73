// Stands in for the outside commons library's Context, EditText and View extensions.
package e.c.a.m

import android.content.Context
import android.view.View
import android.widget.EditText
import com.simplemobiletools.commons.extensions.toast
import e.c.a.p.a

fun Context.i(type: Int): a = i.i(this, type)

fun Context.Q(id: Int) = toast(id)

fun EditText.a(): String = text.toString()

fun View.d(): Boolean = visibility == View.VISIBLE
