// Stand-in for OpenImage's full library (not served): where each preview page's video stopped,
// kept for the activity so a page plays on from there; under the name the app calls it by:
// a(activity) starts keeping, b(activity, page) reads, c(activity, page, position) stores.
package com.flyjingfish.openimagefulllib

import android.app.Activity
import java.util.WeakHashMap

object a0_2 {
    private val positions = WeakHashMap<Activity, HashMap<Int, Long>>()

    @JvmStatic
    fun a(activity: Activity) {
        positions.getOrPut(activity) { HashMap() }
    }

    @JvmStatic
    fun b(activity: Activity, page: Int): Long = positions[activity]?.get(page) ?: 0L

    @JvmStatic
    fun c(activity: Activity, page: Int, position: Long) {
        positions.getOrPut(activity) { HashMap() }[page] = position
    }
}
