/*
 * Decodes a fetched source by passing its file to PreviewImageUtils.loadImage and returning a
 * placeholder at once, so the real display happens outside this decode step.
 */
package com.flyjingfish.openimagecoillib

import android.graphics.drawable.ColorDrawable
import androidx.fragment.app.FragmentActivity
import com.flyjingfish.openimagelib.PreviewMedia
import com.flyjingfish.openimagelib.utils.PreviewImageUtils
import java.util.HashMap
import loader.LoadCallback
import media.MediaType

internal class ImagePreviewDecoder(
    val activity: FragmentActivity,
    val source: coil.fetch.o_2,
    val media: PreviewMedia,
    val resultMap: HashMap<*, *>,
    val key: String
) : coil.decode.i_2 {

    // Hands the file to the preview loader and returns a black placeholder right away
    override suspend fun a(): coil.decode.g_2? {
        val imageFile = source.a.a().toFile()
        // Only MediaType.VIDEO is flagged as video; every other type is loaded as an image.
        val isVideo = media.image.type == MediaType.VIDEO
        PreviewImageUtils.loadImage(
            activity,
            imageFile,
            isVideo
        ) {
            (resultMap[key] as? LoadCallback)?.onFinish()
        }
        return coil.decode.g_2(ColorDrawable(-16777216), false)
    }
}
