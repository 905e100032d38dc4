/*
 * Coroutine body that uploads a file URI for chat. Results go to the activity callback through
 * FileUploadCollector, and failures go to onError through UploadErrorHandler.
 */
package com.belvivia.moss.home.util

import android.net.Uri
import androidx.compose.runtime.a6_2
import com.belvivia.moss.home.conversation.ConversationCallback2
import com.belvivia.moss.sdk.model.req.FilePurpose
import kotlinx.coroutines.CoroutineScope
import unnamed.UploadFlowHelper

class UploadFileCoroutine(
    private val uri: Uri,
    private val purposeName:String,
    private val activity: a6_2,
    private val onError: ConversationCallback2
) : suspend (CoroutineScope) -> Unit {

     override suspend fun invoke(scope: CoroutineScope) {
         // The upload flow is built with FilePurpose.CHAT and the given purpose name, then passed
         // directly to collectUpload, which takes both handlers.
         UploadFlowHelper.createUploadFlow(
            filepath = uri,
            purposeName = purposeName,
            filePurpose = FilePurpose.CHAT
         ).apply {
            UploadFlowHelper.collectUpload(
                this,
                uploadCollector = FileUploadCollector(activity),
                errorHandler = UploadErrorHandler(onError)
            )
        }
    }

}
