// Stands in for the outside right-to-left view pager: here a plain ViewPager.
package com.duolingo.open.rtlviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * Pages keep left-to-right order even in right-to-left layouts, unlike the library's RtlViewPager,
 * which reverses them.
 */
class RtlViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs)
