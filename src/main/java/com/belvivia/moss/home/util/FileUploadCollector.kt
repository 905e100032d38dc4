/*
 * Passes the response from each upload result to the onUploaded callback; nothing else in the
 * result is used.
 */
package com.belvivia.moss.home.util

import androidx.compose.runtime.a6_2
import com.belvivia.moss.media_preview.uploader.UploadStage

class FileUploadCollector(private val onUploaded: a6_2) : suspend (UploadStage.UploadResult) -> Unit {

    override suspend fun invoke(result: UploadStage.UploadResult) {
        onUploaded(result.response)
    }

}
