package com.belvivia.moss.login.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.util.FileUtils
import com.belvivia.moss.login.LoginActionFunction
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.media_preview.filetrasnfer.FileRepository
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.Event
import java.io.File
import kotlinx.coroutines.launch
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
    fun uploadAvatar(user: User, avatarFile: String?, error: LoginActionFunction, update: () -> Unit) {
        viewModelScope.launch {
            val file = avatarFile
            if (file.isNullOrEmpty()) return@launch
            val realFile = File(file)
            if (!FileUtils.isReadableFile(realFile)) {
                return@launch
            }
            // After upload, the new URL is written into the user, the profile is republished and
            // parsed locally before the caller's update runs.
            // The error callback fires only for upload failures, not for the early returns above.
            FileRepository.uploadFile(FilePurpose.AVATAR, realFile.name, realFile.readBytes())
                .catchApiHttpException { error.invoke() }
                .collect {
                    user.picture = it?.fileUrl
                    val event = NostrClient.publishProfile(user.getAccountMetadata())
                    ChatEventProcessor.parseUserMetadata(event)
                    update.invoke()
                }
        }
    }
}
