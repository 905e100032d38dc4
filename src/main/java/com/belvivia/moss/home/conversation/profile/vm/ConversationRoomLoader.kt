package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.base.util.catchDBException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.repo.flow.ConversationRoomDtoFlow
import app.repo.flow.ConversationRoomErrorHandler
import app.repo.flow.ConversationRoomRepo

/**
 * ConversationProfileViewModel 加载会话房间的协程块。
 *
 * 延迟 200ms 后在 IO 调度器上查询会话房间，数据库异常时发出 DBError，结果交给 ConversationRoomCollector。
 */
class ConversationRoomLoader(
    private val conversationId: String,
    private val vm: ConversationProfileViewModel,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun CoroutineScope.invoke() {
        // The 200 ms delay runs before every load, so results never arrive sooner than that.
        delay(200L)

        // The ConversationRoomErrorHandler catch runs upstream of flowOn, so its errors are
        // handled on IO. catchDBException wraps the rest of the chain and turns database
        // exceptions into a DBError event.
        flow(ConversationRoomDtoFlow(null, ConversationRoomRepo.instance, conversationId))
            .catch(ConversationRoomErrorHandler(3, null))
            .flowOn(Dispatchers.IO)
            .catchDBException(ConversationProfileErrorEmitter(vm))
            .collect(ConversationRoomCollector(conversationId, vm))
    }
}
