/*
 * Waits for the group's conversation row to be inserted, then completes the group-info flow by
 * setting the shared loadedFlag and calling finishOnSuccess with the current valueRef. Deletes,
 * updates and notifications do nothing. Both Ref.BooleanRef fields are shared with the caller, so
 * changes made here are seen there.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.contact.group.GroupInfoActivity
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import app.conversation.listener.ConversationListener
import kotlin.jvm.internal.Ref

class ConversationChangeListener(
    val chatId: String,
    val viewModel: GroupInfoVM,
    val loadedFlag: Ref.BooleanRef,
    val valueRef: Ref.BooleanRef,
    val activity: GroupInfoActivity
) : ConversationListener {

    override fun notifyConversation(
        conversation: Conversation?,
        extra: String
    ) {
    }

    override fun onDelete(data: Conversation) {
    }

    override fun onUpdate(data: Conversation) {
    }

    override fun onInsert(data: Conversation) {
        L.d("GroupInfoVM $chatId ${data.chatId} ${data.toJson()}")
        // The match is against viewModel.groupId; the chatId field only appears in the log line.
        if(data.chatId == viewModel.groupId){
            loadedFlag.element = true
            viewModel.finishOnSuccess(valueRef.element, activity)
        }
    }

}
