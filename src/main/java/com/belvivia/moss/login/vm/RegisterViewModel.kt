package com.belvivia.moss.login.vm

import androidx.compose.runtime.h0_2
import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.util.FileUtils
import com.belvivia.moss.login.LoginActionFunction
import com.belvivia.moss.media_preview.uploader.UploadState
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.Event
import java.io.File
import kotlinx.coroutines.launch
import unnamed.UploadFlowHelper
import app.viewmodel.StateViewModel

class RegisterViewModel: StateViewModel<User>() {
    /**
     * Set before publishing and consumed by RegisterResultObserver on the first relay success.
     */
    var pendingEvent: Event? = null

    /**
     * Does nothing when the path is null, empty or the file is not readable; no error callback is
     * raised in those cases.
     */
    fun uploadAvatar(user: User, avatarFile: String?, error: LoginActionFunction, update: h0_2) {
        viewModelScope.launch {
            val file = avatarFile
            if (file.isNullOrEmpty()) return@launch
            val realFile = File(file)
            if (!FileUtils.isReadableFile(realFile)) {
                return@launch
            }
            val stage = UploadFlowHelper.createStage(realFile, FilePurpose.AVATAR)
            // After upload, the new URL is written into the user, the profile is republished and
            // parsed locally before the caller's update runs.
            val action: suspend (UploadState.Success) -> Unit = {
                user.picture = it.response.fileUrl
                val event = NostrClient.publishProfile(user.accountMetadata)
                ChatEventProcessor.parseUserMetadata(event)
                update.invoke()
            }
            // The error callback fires only for upload failures, not for the early returns above.
            UploadFlowHelper.upload(stage, action, { error.invoke() })
        }
    }
}
