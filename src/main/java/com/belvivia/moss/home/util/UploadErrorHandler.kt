/*
 * Turns any upload failure into an ApiHttpException with code -1 and the message "uri not found"
 * for the error callback; details of the failure are not passed on.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.home.conversation.ConversationCallback2
import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.sdk.net.http.ApiHttpException

class UploadErrorHandler(private val onError: ConversationCallback2) : suspend (UploadStage.UploadFailure) -> Unit {

    override suspend fun invoke(state: UploadStage.UploadFailure) {
        onError(ApiHttpException(-1, "uri not found"))
    }

}
