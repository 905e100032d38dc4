/*
 * Number picker over years, with its range fixed from the device calendar when the view is built.
 */
package com.belvivia.moss.wallet.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import java.util.Calendar
import java.util.Date

/** Picks a year, from ten years ago to this one; the selected date is the year's first day. */
class YearPickerView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    init {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // If the current year is Y, the range is Y-10 to Y, eleven entries, starting on Y.
        minValue = year - 10
        maxValue = year
        value = year
        // No wrapping, so scrolling past the current year does not jump to the oldest one.
        wrapSelectorWheel = false
    }

    fun getSelectedDate(): Date = Calendar.getInstance().apply {
        // clear() resets every field, so with only the year set the date is January 1 at
        // 00:00:00.000 in the default time zone.
        clear()
        set(Calendar.YEAR, value)
    }.time
}
