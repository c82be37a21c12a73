// Stands in for the outside commons library's RecyclerView subclass used in layouts.
package com.simplemobiletools.commons.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds nothing to RecyclerView, unlike the library's, which adds drag selection and pinch zoom.
 */
class MyRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs)
