package com.belvivia.moss.home.adapter

import com.luck.picture.lib.entity.LocalMedia
import com.belvivia.moss.home.conversation.MessageTypeHandler
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import com.belvivia.moss.toolkit.camera.CaptureResult
import com.xiaojinzi.component.bean.ActivityResult

/**
 * Result handler for module more
 *
 * @property kind more module kind
 */
class ModuleMoreResultHandler(
    private val resultCallback: MessageTypeHandler,
    private val kind: Int
) : (Any?) -> Unit {
    companion object {
        const val CAMERA = 0
    }

    /**
     * The kind decides the cast. CAMERA expects a CaptureResult (none when the camera was left
     * without one) and any other kind expects an ActivityResult.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            CAMERA -> (p1 as? CaptureResult)?.run {
                L.v("ModuleMoreAdapter captureResult: $this")
                val result = LocalMedia().apply {
                    path = this@run.srcFile.path
                    // The MIME type follows the capture subtype, and the when must cover every
                    // subtype to compile.
                    mimeType = when (this@run) {
                        is CaptureResult.ImageResult -> "image/jpeg"
                        is CaptureResult.VideoResult -> "video/mp4"
                    }
                }
                // Wrapped in a single-item list so camera results have the same shape as picker
                // results.
                listOf(result).let {
                    L.i("onResult: ${it.toJson()}")
                    resultCallback("camera", it)
                }
            }

            else -> {
                (p1 as ActivityResult).run {
                    resultCallback("contact_card", this)
                }
            }
        }
    }
}
