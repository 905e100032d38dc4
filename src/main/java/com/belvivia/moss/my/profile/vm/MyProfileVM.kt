package com.belvivia.moss.my.profile.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.observer.PendingRequestObserver
import com.belvivia.moss.base.observer.PendingRequests
import com.belvivia.moss.my.profile.MyProfileActivity
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import kotlinx.coroutines.launch
import app.viewmodel.StateViewModel

class MyProfileVM : StateViewModel<User>() {
    // Id of the last published profile event, cleared when it comes back from a relay.
    var profileEventId: String? = null

    /**
     * Emits the cached user first, then registers a listener for relay updates.
     */
    fun loadUser(activity: MyProfileActivity) {
        //先设置一次数据
        val user = UserProfileManager.getCurrentUser()
        user?.let {
            viewModelScope.launch {
                mutableEvents.emit(UiState.Success(user))
            }
        }
        //在设置一个监听
        val userMetadataListener = UserMetadataListener(user, this)
        // The activity hash keys the pending request, so each activity instance registers at most
        // one listener.
        val hashCode = activity.hashCode().toString()
        run {
            val key = Pair(0, hashCode)
            // An existing entry for this activity is kept, and the new listener is discarded.
            PendingRequests.requests.entries.firstOrNull { it.key.first == 0 && it.key.second == hashCode } ?: run {
                PendingRequests.requests[key] = userMetadataListener
            }
        }
        // The observer gets the same hash so it can find this entry.
        activity.lifecycle.addObserver(PendingRequestObserver(hashCode))
    }

    fun publishMetadata(metadata: AccountMetadata?) {
        metadata ?: return
        // Stored so the listener can recognise this event when a relay returns it; the lock keeps
        // an echo that comes back before the id is stored waiting for it.
        synchronized(this) { profileEventId = NostrClient.publishProfile(metadata).id }
    }

}
