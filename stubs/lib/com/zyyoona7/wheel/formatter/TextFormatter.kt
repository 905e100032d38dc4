// Stand-in for WheelView's item text formatter (com.github.zyyoona7:WheelView, not served here).
package com.zyyoona7.wheel.formatter

fun interface TextFormatter {
    fun formatText(item: Any?): String
}
