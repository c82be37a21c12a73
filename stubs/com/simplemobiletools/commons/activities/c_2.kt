// Stands in for the outside commons library's splash base activity: onCreate hands over to N().
package com.simplemobiletools.commons.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class c_2 : AppCompatActivity() {
    abstract fun N()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        N()
    }
}
