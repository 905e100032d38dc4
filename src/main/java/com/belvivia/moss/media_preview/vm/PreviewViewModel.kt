/*
 * Holds the avatar screen's state as flows. uploadFile runs in viewModelScope, emits Loading, then
 * the helper's callbacks emit Success or Error. Leaving the screen cancels viewModelScope and
 * stops an upload in progress. uploadState replays its last value, so a recreated view sees the
 * current upload at once.
 */
package com.belvivia.moss.media_preview.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.model.res.FileUploadRes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.UploadFlowHelper
import java.io.File

/**
 * The avatar preview's state: the upload of a newly picked avatar, and whether today's avatar
 * changes are used up.
 */
class PreviewViewModel : ViewModel() {
    /**
     * Starts false; only a true value means the limit is reached.
     */
    private val _isDailyLimit = MutableStateFlow(false)

    /** True once the server has refused a change as over the daily limit. */
    val isDailyLimit: StateFlow<Boolean> = _isDailyLimit

    /**
     * Has no replay, so an error emitted while nothing collects is lost. The buffer of 8 lets emit
     * continue while a slow collector catches up.
     */
    private val _uiErrorStates = MutableSharedFlow<Any?>(extraBufferCapacity = 8)

    /** Errors the screen shows: a [com.belvivia.moss.media_preview.Limit] closes it. */
    val uiErrorStates: SharedFlow<Any?> = _uiErrorStates

    /**
     * Replay of 1 keeps only the latest state; a new collector never sees the Loading that came
     * before a Success.
     */
    private val _uploadState = MutableSharedFlow<UiState<FileUploadRes>>(replay = 1)

    /** The last upload: Loading, then Success with the server's answer, or Error. */
    val uploadState: SharedFlow<UiState<FileUploadRes>> = _uploadState

    /** Uploads [file] as the account's avatar. */
    fun uploadFile(file: File) {
        // Loading is emitted before the upload starts, so the screen can show progress at once.
        viewModelScope.launch {
            _uploadState.emit(UiState.Loading())
            UploadFlowHelper.startUpload(
                UploadFlowHelper.createUpload(file, FilePurpose.AVATAR),
                onSuccess = { _uploadState.emit(UiState.Success(it.response)) },
                onFailure = { _uploadState.emit(UiState.Error(UiError(it.code, it.message))) },
            )
        }
    }
}
