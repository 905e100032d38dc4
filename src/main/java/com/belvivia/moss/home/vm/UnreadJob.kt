package com.belvivia.moss.home.vm

import app.repo.flow.ConversationErrorHandler
import app.repo.flow.ConversationLastMsgFlow
import repo.ConversationRepo
import com.belvivia.moss.base.util.catchDBException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class UnreadJob(
  private val conversationId: String
) {

  suspend fun run() {
    ConversationLastMsgFlow(ConversationRepo.instance, conversationId)
      .catch {
          ConversationErrorHandler().invoke(it)
      }
      .flowOn(Dispatchers.Default)
      .catchDBException {
          UnreadErrorHandler().invoke(it)
      }
      .collect(UnreadCollector(conversationId))
  }
}
