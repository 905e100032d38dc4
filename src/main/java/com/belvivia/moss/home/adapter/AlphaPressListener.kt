/*
 * Dims a view to 0.8 alpha while hovered and restores full opacity once hover ends.
 */
package com.belvivia.moss.home.adapter

import com.drake.brv.listener.OnHoverAttachListener
import android.view.View

class AlphaPressListener : OnHoverAttachListener {
    override fun attachHover(v: View) {
        v.alpha = 0.8f
    }

    override fun detachHover(v: View) {
        v.alpha = 1.0f
    }

}
