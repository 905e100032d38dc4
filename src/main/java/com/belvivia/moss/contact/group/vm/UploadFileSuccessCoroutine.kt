package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.CoroutineScope

/**
 * Emits the uploaded file URL, or a network error when the upload result has none
 */
internal class UploadFileSuccessCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: GroupInfoVM,
) : suspend (UploadStage.UploadResult) -> Unit {

    override suspend operator fun invoke(it: UploadStage.UploadResult) {
        val fileUrl = it.data.fileUrl
        // A result without a file URL is reported to applyChannel as a network error.
        if (fileUrl != null){
            viewModel.applyChannel.emit(UiState.Success(fileUrl))
        }else{
            viewModel.applyChannel.emit(UiState.Error(ApiError.NetworkError()))
        }
    }

}
