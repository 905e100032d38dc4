package com.belvivia.moss.my.settings.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import com.belvivia.moss.my.model.TerminateUserReq
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteAccountVM : StateViewModel<Any?>() {

    /**
     * The profile of the account about to be deleted, as stored on this device; null without a
     * signed-in user.
     */
    suspend fun fetchAccountInfo(): AccountMetadata? = withContext(Dispatchers.IO) {
        UserProfileManager.getMetadata()
    }

    /**
     * Launched in viewModelScope; clearing the view model cancels a pending deletion request.
     */
    fun deleteAccount(request: TerminateUserReq) {
        viewModelScope.launch {
            DeleteAccountAction(this@DeleteAccountVM, request).run()
        }
    }
}
