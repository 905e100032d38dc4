package com.belvivia.moss.home.adapter

import android.view.View
import com.drake.brv.listener.f_2

/**
 * Dims a view while it is pressed and restores full opacity afterwards.
 */
class AlphaPressListener : f_2 {
    override fun a(v: View) {
        v.alpha = 0.8f
    }

    override fun b(v: View) {
        v.alpha = 1.0f
    }

}
