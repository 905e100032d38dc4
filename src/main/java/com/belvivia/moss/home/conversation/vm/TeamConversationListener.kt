/*
 * Routes conversation callbacks into the team view model, launching work in its viewModelScope:
 * creations either sync the latest team message or run TeamDbFinishLambda, deletions emit the
 * affected ids, and other callbacks launch nothing.
 */
package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.nostr.model.MessageType
import kotlinx.coroutines.launch
import listener.ConversationListener

class TeamConversationListener(private val vm: TeamVM) : ConversationListener {

    override fun onCreate(data: Any) {
        val conv = data as Conversation
        // Loop-tagged team text skips the conversations check below.
        if (conv.tags == "loop_message" && conv.type == MessageType.TEXT_TEAM.value) {
            vm.viewModelScope.launch {
                TeamConversationSyncAction(conv, vm).run()
            }
            return
        }

        // Without loaded conversations the new item is dropped.
        val key = vm.conversations ?: return
        vm.viewModelScope.launch {
            TeamDbFinishLambda(conv, key, vm).invoke()
        }
    }


    override fun notifyConversation(data: Conversation?, extra: String) {
    }

    override fun onDelete(data: Any) {
        data as Conversation
        val list = arrayListOf<String>()
        // Up to two ids, each added only when non-null.
        data.id?.let { list.add(it) }
        data.parentId?.let { list.add(it) }
        vm.viewModelScope.launch {
            EmitDeletedIdsAction(vm, list).run()
        }
    }

    override fun onUpdate(data: Any) {
        data as Conversation
    }


}
