/*
 * Holds typed navigation actions for the capture flow. Each data class pairs a navigation-graph
 * action id with a Bundle built from its fields, and the receiving screen reads the same keys
 * back. The Bundle is built afresh on each read of arguments. A key renamed here must also be
 * renamed in the matching args reader, as VideoViewerArgs.fromBundle reads these eight video keys.
 * The outer class cannot be instantiated; it only groups the actions.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import com.bW9zYXZpMTYy.android_20260217205401.R

/** The ways out of the capture screens (res/xml/nav_capture.xml), with their arguments. */
class CaptureDirections private constructor() {

    /** To the photo viewer; the keys are those of ImageViewerFragmentArgs. */
    data class ImageViewerAction(
        val aspectRatio: Int,
        val width: Int,
        val height: Int,
        val uri: Uri,
        val isLandscape: Boolean,
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_capture_to_image_viewer
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("aspectRatio", aspectRatio)
                putInt("width", width)
                putInt("height", height)
                // The uri is stored as a Parcelable, so the reader must fetch it with
                // getParcelable and not as a string.
                putParcelable("uri", uri)
                putBoolean("isLandscape", isLandscape)
            }
    }

    /** To the video viewer; the keys are those of VideoViewerArgs. */
    data class VideoViewerAction(
        val uri: Uri,
        val duration: Long,
        val fileSize: Long,
        val formattedSize: String,
        val rotation: Int,
        val isLandscape: Boolean,
        val mediaWidth: Int,
        val mediaHeight: Int,
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_capture_to_video_viewer
        override val arguments: Bundle
            get() = Bundle().apply {
                putParcelable("uri", uri)
                putLong("duration", duration)
                putLong("fileSize", fileSize)
                putString("formattedSize", formattedSize)
                putInt("rotation", rotation)
                putBoolean("isLandscape", isLandscape)
                putInt("mediaWidth", mediaWidth)
                putInt("mediaHeight", mediaHeight)
            }
    }

    /** From the video viewer to trimming; the keys are those of VideoTrimmingFragmentArgs. */
    data class VideoTrimmingAction(val uri: Uri, val width: Int, val height: Int) : NavDirections {
        /**
         * This action's id belongs to the video viewer destination, unlike the two actions above,
         * which start from the capture screen.
         */
        override val actionId: Int get() = R.id.action_video_viewer_to_video_trimming
        override val arguments: Bundle
            get() = Bundle().apply {
                putParcelable("uri", uri)
                putInt("width", width)
                putInt("height", height)
            }
    }
}
