package com.belvivia.moss.base.util

import android.view.View

/** Sets [block] as the click listener; it gets the clicked view. */
fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

/** VISIBLE when [visible] is true, GONE otherwise (same as [setVisible]). */
fun View.visible(visible: Boolean) {
    setVisible(visible)
}

/** GONE when [condition] holds, VISIBLE otherwise. */
fun View.goneIf(condition: Boolean) {
    setVisible(!condition)
}
