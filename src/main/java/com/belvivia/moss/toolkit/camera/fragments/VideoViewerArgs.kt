/*
 * Reads the video viewer's arguments back from a Bundle. The uri is required, and every other key
 * falls back to the same default as the constructor.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of the video viewer, as CaptureDirections.VideoViewerAction puts them. */
data class VideoViewerArgs(
    val uri: Uri,
    val duration: Long = 0L,
    val fileSize: Long = 0L,
    val formattedSize: String = "",
    val rotation: Int = 0,
    val isLandscape: Boolean = false,
    val mediaWidth: Int = 0,
    val mediaHeight: Int = 0,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoViewerArgs {
            // The class loader is set before any read, so the Uri parcelable can be unmarshalled.
            bundle.classLoader = VideoViewerArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val uri = bundle.getParcelable<Uri>("uri")
                ?: throw IllegalArgumentException("Required argument \"uri\" is missing or null")
            // A bundle holding only a uri gives duration 0, formattedSize "" and isLandscape
            // false.
            return VideoViewerArgs(
                uri,
                bundle.getLong("duration", 0L),
                bundle.getLong("fileSize", 0L),
                bundle.getString("formattedSize") ?: "",
                bundle.getInt("rotation", 0),
                bundle.getBoolean("isLandscape", false),
                bundle.getInt("mediaWidth", 0),
                bundle.getInt("mediaHeight", 0),
            )
        }
    }
}
