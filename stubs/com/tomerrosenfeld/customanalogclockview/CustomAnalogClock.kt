// Stands in for the outside analog clock view: a dial drawable with hand drawables turned to the
// current time.
package com.tomerrosenfeld.customanalogclockview

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import java.util.Calendar

class CustomAnalogClock(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var dial: Drawable? = null
    private var minuteHand: Drawable? = null
    private var secondHand: Drawable? = null
    private var hourHand: Drawable? = null
    private var autoUpdate = false
    private var scale = 1f

    // Read from the one caller: a dial, then the minute and second needles, then an hour hand (0:
    // none). Each hand spans the dial's height, pointing at 12 before it is turned. A resource id
    // of 0 means none; activity and the two flags change nothing here.
    fun init(activity: Activity?, dialRes: Int, minuteHandRes: Int, secondHandRes: Int, hourHandRes: Int,
          flag1: Boolean, flag2: Boolean) {
        dial = load(dialRes)
        minuteHand = load(minuteHandRes)
        secondHand = load(secondHandRes)
        hourHand = load(hourHandRes)
        invalidate()
    }

    fun setAutoUpdate(autoUpdate: Boolean) {
        this.autoUpdate = autoUpdate
        invalidate()
    }

    fun setScale(scale: Float) {
        this.scale = scale
        invalidate()
    }

    private fun load(res: Int) = if (res == 0) null else ContextCompat.getDrawable(context, res)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = (minOf(width, height) * scale).toInt()
        val left = (width - size) / 2
        val top = (height - size) / 2
        val now = Calendar.getInstance()
        val seconds = now.get(Calendar.SECOND)
        val minutes = now.get(Calendar.MINUTE) + seconds / 60f
        val hours = now.get(Calendar.HOUR) + minutes / 60f
        draw(canvas, dial, 0f, left, top, size)
        draw(canvas, hourHand, hours * 30f, left, top, size)
        draw(canvas, minuteHand, minutes * 6f, left, top, size)
        draw(canvas, secondHand, seconds * 6f, left, top, size)
        if (autoUpdate) {
            postInvalidateDelayed(1000)
        }
    }

    private fun draw(canvas: Canvas, drawable: Drawable?, degrees: Float, left: Int, top: Int, size: Int) {
        if (drawable == null) return
        canvas.save()
        canvas.rotate(degrees, width / 2f, height / 2f)
        // As tall as the dial and as wide as the drawable's own shape, centred: a narrow needle
        // stays narrow.
        val w = if (drawable.intrinsicHeight > 0) size * drawable.intrinsicWidth / drawable.intrinsicHeight else size
        drawable.setBounds(left + (size - w) / 2, top, left + (size + w) / 2, top + size)
        drawable.draw(canvas)
        canvas.restore()
    }
}
