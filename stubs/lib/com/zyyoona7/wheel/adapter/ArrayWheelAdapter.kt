// Stand-in for WheelView's item adapter (com.github.zyyoona7:WheelView, JitPack only, not served
// here): the data of a wheel and how each item is shown.
package com.zyyoona7.wheel.adapter

import com.zyyoona7.wheel.formatter.TextFormatter

class ArrayWheelAdapter<T>(var data: List<T> = emptyList()) {
    var textFormatter: TextFormatter? = null

    val itemCount: Int get() = data.size

    fun getItem(position: Int): T? = data.getOrNull(position)

    fun getItemText(position: Int): String {
        val item = getItem(position) ?: return ""
        return textFormatter?.formatText(item) ?: item.toString()
    }
}
