// Stands in for the outside commons library's base activity that BaseLauncherActivity extends.
package com.simplemobiletools.commons.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Adds nothing to AppCompatActivity but two abstract methods; the library's base also handles
 * theming and permissions.
 */
abstract class BaseSimpleActivity : AppCompatActivity() {
    abstract fun getAppIconIDs(): ArrayList<Int>

    abstract fun getAppLauncherName(): String
}
