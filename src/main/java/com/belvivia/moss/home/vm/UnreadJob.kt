/*
 * Reads a conversation's latest message through ConversationLastMsgFlow on Dispatchers.Default and
 * hands the result to UnreadCollector, which then updates the room status in the caller's context.
 */
package com.belvivia.moss.home.vm

import app.repo.flow.ConversationErrorHandler
import app.repo.flow.ConversationLastMsgFlow
import app.repo.flow.ConversationRepo
import com.belvivia.moss.base.util.catchDBException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import com.belvivia.moss.sdk.model.schema.Conversation
import kotlinx.coroutines.flow.flowOn

class UnreadJob(
  private val conversationId: String
) {

  suspend fun run() {
    flow<Conversation?> { ConversationLastMsgFlow(ConversationRepo.instance, conversationId).invoke(this) }
      .catch {
          // This catch sits before flowOn, so it sees every upstream failure on the Default
          // dispatcher, and anything that reaches catchDBException below has already passed
          // through ConversationErrorHandler.
          ConversationErrorHandler(it).invoke(this)
      }
      .flowOn(Dispatchers.Default)
      .catchDBException {
          UnreadErrorHandler().invoke(it)
      }
      .collect(UnreadCollector(conversationId))
  }
}
