/*
 * Reads the default display's rotation through the window service; if no WindowManager or display
 * is available, it reports ROTATION_0.
 */
package com.belvivia.moss.toolkit.camera.utils

import android.content.Context
import android.view.Surface
import android.view.WindowManager

/** The rotation of the default display: one of Surface.ROTATION_0 .. ROTATION_270. */
object DisplayRotation {
    fun getRotation(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        @Suppress("DEPRECATION")
        return windowManager?.defaultDisplay?.rotation ?: Surface.ROTATION_0
    }
}
