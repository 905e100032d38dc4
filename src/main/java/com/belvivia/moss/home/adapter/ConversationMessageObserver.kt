/*
 * Queries the message's conversation on the IO dispatcher, logs database errors, and opens a
 * MessageResendDialog for every non-null result collected, so a single call can show more than one
 * dialog.
 */
package com.belvivia.moss.home.adapter

import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.home.conversation.MessageResendDialog
import com.belvivia.moss.home.model.IConversationMessage
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationQueryFlow
import kotlinx.coroutines.flow.flow

/** this class observe the conversation of a message
 * and shows the resend dialog for each loaded conversation
 * @param message message model about current message item
 * @param adapter adapter
 */
internal class ConversationMessageObserver(
    private val message: IConversationMessage,
    private val adapter: ConversationMessageAdapter
) {
    suspend fun observe() {
        // flowOn moves only the query to IO; the collect block showing the dialog runs in the
        // caller's context, so call observe from a main-thread scope.
        flow { ConversationQueryFlow(ConversationRepo.instance, message.conversation.id.orEmpty())(this) }
            .flowOn(Dispatchers.IO)
            .catchDBException({
                L.e(it)
            })
            .collect { t ->
                t?.let {
                    MessageResendDialog().also { dialog ->
                        dialog.groupId = adapter.fragment?.run {
                            // groupId is the fragment's pubkey for group conversations and null
                            // otherwise, including when the adapter has no fragment.
                            if (isGroupConversation()) {
                                this.pubkey
                            } else null
                        }
                        dialog.conversation = it
                    }.show(adapter.activity.supportFragmentManager, "MessageResendDialogFragment")
                }
            }
    }
}
