package com.belvivia.moss.home.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * An image part of a mixed team message, with the size to lay it out at in pixels.
 */
@Parcelize
data class TeamMixedImageData(val imageUrl: String, val width: Int, val height: Int) : Parcelable {
    /** Set once the image has loaded; only loaded images open in the preview. */
    @IgnoredOnParcel
    var isLoadSuccess: Boolean = false
}
