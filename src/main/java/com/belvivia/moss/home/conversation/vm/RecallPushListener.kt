/*
 * Reacts to relay acknowledgements for the recall that ConversationVM holds in pendingRecall. onOk
 * alone does work; onEvent, onEOSE and onNotice are empty. On a matching id it saves a
 * DeletedEvent for the second component of pendingRecall. It then builds a recall PushMessage,
 * private or group depending on isGroupChat, and passes it to FirebaseNotifier.sendMessage.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.firebase.FirebaseNotifier
import com.belvivia.moss.base.firebase.model.PushMessage
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.model.schema.DeletedEvent
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.MessageType
import activitytracker.AppConfig
import app.repo.flow.ConversationRepo
import app.repo.flow.DeletedEventRepo
import app.repo.flow.RepoHolder
import com.belvivia.moss.home.data.saveEvent
import app.repo.flow.GroupMetadataRepo

class RecallPushListener(
        private val viewModel: ConversationVM
) : RelayEventListener {
    override fun onEvent(relay: String, event: Event, subId: String) {
    }

    override fun onEOSE(relay: String, subId: String) {
    }

    override fun onNotice(relay: String, message: String, subId: String) {
    }

    override fun onOk(id: String) {
        val recallEventId = id
        // Only the signal for the message being recalled here is handled
        val localEventId = viewModel.pendingRecall?.first
        // With no pending recall, localEventId is null and never equals the non-null id, so the
        // method returns at once.
        if (localEventId != recallEventId) return

        DeletedEvent().run {
            this.id = viewModel.pendingRecall?.second
            createdAt = AppConfig.now()
            // The save runs on RepoHolder.dispatcher, and it happens even when no current user is
            // found below.
            RepoHolder.dispatcher.execute { DeletedEventRepo.instance.saveEvent(this) }
        }

        val me = UserProfileManager.getCurrentUser() ?: return

        var message = PushMessage(
            MessageType.RECALL.value,
            ConversationRoomType.PRIVATE.value,
            viewModel.pubkey,
            me.showName,
            "",
            viewModel.pendingRecall?.second ?: ""
        )
        if (viewModel.isGroupChat()) {
            message = PushMessage(
                MessageType.RECALL.value,
                ConversationRoomType.PRIVATE_GROUP.value,
                viewModel.pubkey,
                me.showName,
                "",
                viewModel.pendingRecall?.second ?: "",
                null, null, null, null, null, null
            )
            // The group is looked up by message.chatId; an unknown group leaves groupName empty.
            message.groupName = GroupMetadataRepo.instance.queryGroup(message.chatId)?.name ?: ""
        }

        // kind stays null when the third component is null or matches no conversation.
        message.kind = viewModel.pendingRecall?.third?.let { ConversationRepo.instance.findByIdSafe(it) }?.kind

        FirebaseNotifier.sendMessage(message)
    }

}
