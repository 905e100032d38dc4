/*
 * Adapts a media item to the OpenImage library's OpenImageUrl interface: an integer type code is
 * mapped to MediaType, and the three string fields are returned as the cover, image and video
 * URLs.
 */
package com.belvivia.moss.media_preview.model

import com.flyjingfish.openimagelib.beans.OpenImageUrl
import com.flyjingfish.openimagelib.enums.MediaType

class PreviewBean : OpenImageUrl {
    companion object {
        const val NONE = 0
        const val IMAGE = 1
        const val VIDEO = 2
    }

    var type: Int = NONE
    var videUrl: String = ""
    var smallCoverUrl: String = ""
    var imgUrl: String = ""

    override fun getType(): MediaType {
        return when(type) {
            NONE -> MediaType.NONE
            IMAGE -> MediaType.IMAGE
            VIDEO -> MediaType.VIDEO
            else -> {
                // Any code other than the three constants falls back to MediaType.NONE.
                MediaType.NONE
            }
        }
    }

    override fun getCoverImageUrl(): String {
        return smallCoverUrl
    }

    override fun getImageUrl(): String {
        return imgUrl
    }

    override fun getVideoUrl(): String {
        return videUrl
    }
}
