/*
 * Fires push requests without waiting: each call trims its input, launches a new IO coroutine not
 * tied to any caller's scope, and collects the request flow. Errors go to L.e in
 * catchApiHttpException's block, and the caller gets no result.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.PushMessage
import com.belvivia.moss.base.firebase.model.PushMute
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object FirebaseNotifier {

    fun updatePushMute(mute: PushMute) {
        // Muting one's own chat is skipped
        if (mute.chatId == UserProfileManager.getCurrentUser()?.pubkey) return
        CoroutineScope(Dispatchers.IO).launch {
            ApiServiceRepository.instance.run {
                muteSafeCall(mute).flowOn(Dispatchers.IO)
                    .catchApiHttpException { L.e(it) }.collect()
            }
        }
    }

    fun sendMessage(message: PushMessage) {
        // Same self-chat guard as updatePushMute; with no current user the comparison is against
        // null.
        if (message.chatId == UserProfileManager.getCurrentUser()?.pubkey) return
        // Names longer than 32 characters are cut, so a 40-character name keeps its first 32.
        if (message.username.length > 32) {
            message.username = message.username.substring(0, 32)
        }
        // A missing event counts as length 0; an event over the remote limit is dropped rather
        // than cut.
        if ((message.event?.length ?: 0) > RemoteConfigUtils.chatMessageConfig.requestPushEventLimit) {
            message.event = null
        }

        CoroutineScope(Dispatchers.IO).launch {
            ApiServiceRepository.instance.run {
                flow<Any> { PushMessageSafeCall(message).invokeSuspend(this) }.flowOn(Dispatchers.IO)
                    .catchApiHttpException { L.e(it) }.collect(SendMessageCollector)
            }
        }

    }

}
