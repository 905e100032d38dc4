package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.schema.Conversation
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.conversation.listener.ConversationListener
import app.repo.flow.ConversationRepo
import com.belvivia.moss.home.data.queryForUpdate

internal class ConversationListener2(
    private val viewModel: ConversationVM,
    private val chatId: String,
) : ConversationListener {
    override fun onDelete(value: Conversation) {
        if (value.chatId != chatId) return
        val idList = ArrayList<String>()
        value.id?.let { idList.add(it) }
        value.parentId?.let { idList.add(it) }
        viewModel.viewModelScope.launch { ConversationDeleteLambda(viewModel, idList)() }
    }

    override fun onUpdate(value: Conversation) {
        if (value.chatId != chatId) return
        viewModel.viewModelScope.launch {
            ConversationRepo.instance.queryForUpdate(value.id)
                .flowOn(Dispatchers.IO)
                .catchDBException { EmitDbErrorAction(viewModel)(it) }
                .collect(ItemListCollector(viewModel))
        }
    }

    override fun notifyConversation(conversation: Conversation?, extra: String) {
        if (conversation == null || conversation.chatId != chatId) return
        viewModel.viewModelScope.launch { OnExtraUpdateAction(conversation, viewModel).run() }
    }

    override fun onInsert(value: Conversation) {
        if (value.chatId != chatId || value.deletedAt != null) return
        // A row made on this device (a message being sent, with its tempId) always shows; a row from
        // elsewhere only when it is not older than the newest shown and not that one.
        if (value.tempId == null && (value.createdAt < (viewModel.latestItem?.createdAt ?: 0L) || value.id == viewModel.latestItem?.id)) return
        Firebase.crashlytics.setCustomKey("conversation", "create ${value.plaintext}")
        viewModel.viewModelScope.launch(Dispatchers.IO) { CreateConversationLoader(value, viewModel).load() }
    }
}
