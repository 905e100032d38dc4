/*
 * Orients and sizes camera views from the capture's rotation and orientation; both helpers change
 * only properties of the view they are given.
 */
package com.belvivia.moss.toolkit.camera.extensions

import android.view.Surface
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** Turns a viewer so that media taken sideways shows upright. */
object CameraViewExtensions {
    /**
     * [rotation] is the display rotation at capture (Surface.ROTATION_*); only media taken in
     * landscape is turned, by the quarter turns that undo it.
     */
    fun applyRotation(view: View, rotation: Int, isLandscape: Boolean) {
        // Portrait always resets to 0; in landscape ROTATION_90 gives -90, ROTATION_270 gives 90,
        // and ROTATION_0 or ROTATION_180 give 0.
        view.rotation = if (isLandscape) {
            when (rotation) {
                Surface.ROTATION_90 -> -90f
                Surface.ROTATION_270 -> 90f
                else -> 0f
            }
        } else 0f
    }
}

/**
 * Sizes a preview inside a ConstraintLayout to the capture's shape: 3:4 upright, 4:3 in landscape.
 * [aspectRatio] 1 keeps the shape of the parent.
 */
fun applyAspectRatio(preview: View, aspectRatio: Int, isLandscape: Boolean) {
    // Views whose parent is not a ConstraintLayout are left unchanged.
    val params = preview.layoutParams as? ConstraintLayout.LayoutParams ?: return
    params.dimensionRatio = when {
        aspectRatio == 1 -> null
        // The "H," prefix makes ConstraintLayout derive the height from the width, so a 400 px
        // wide preview becomes 300 px tall.
        isLandscape -> "H,4:3"
        else -> "H,3:4"
    }
    preview.layoutParams = params
}
