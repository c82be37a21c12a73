// Stands in for the outside commons library's base activity that BaseLauncherActivity extends.
package com.simplemobiletools.commons.activities

import androidx.appcompat.app.AppCompatActivity

abstract class b : AppCompatActivity() {
    abstract fun O(): ArrayList<Int>

    abstract fun P(): String
}
