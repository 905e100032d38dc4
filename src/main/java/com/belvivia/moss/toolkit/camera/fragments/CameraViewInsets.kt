package com.belvivia.moss.toolkit.camera.fragments

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.belvivia.moss.base.util.DimenUtils

/** Keeps a button [padding] dp clear of the status bar, added to the top margin it has. */
fun View.applyEdgeInsets(padding: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    // Read once, so each new insets dispatch recomputes from the original margin instead of adding
    // to the previous result.
    val baseTop = params.topMargin
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = baseTop + top + DimenUtils.dp(padding)
        view.requestLayout()
        // The insets are returned unconsumed, so other views still receive them.
        insets
    }
}
