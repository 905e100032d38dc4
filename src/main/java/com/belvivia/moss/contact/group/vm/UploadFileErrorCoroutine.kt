/*
 * Turns an upload failure into a UiState.Error with the failure's code and message, emitted on the
 * view model's applyChannel.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState

internal class UploadFileErrorCoroutine(private val viewModel: GroupInfoVM) : suspend (UploadStage.UploadFailure) -> Unit {

    override suspend operator fun invoke(it: UploadStage.UploadFailure) {
        viewModel.applyChannel.emit(UiState.Error(UiError(it.code, it.message)))
    }

}
