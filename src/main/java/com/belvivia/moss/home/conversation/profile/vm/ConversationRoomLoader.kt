package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.base.util.catchDBException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.repo.flow.queryConversationRoomDto
import com.belvivia.moss.sdk.model.dto.ConversationRoomDto

/**
 * ConversationProfileViewModel 加载会话房间的协程块。
 *
 * 延迟 200ms 后在 IO 调度器上查询会话房间，数据库异常时发出 DBError，结果交给 ConversationRoomCollector。
 */
class ConversationRoomLoader(
    private val conversationId: String,
    private val vm: ConversationProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The 200 ms delay runs before every load, so results never arrive sooner than that.
        delay(200L)

        // The query runs on IO; catchDBException turns database exceptions into a DBError event.
        flow<ConversationRoomDto?> { queryConversationRoomDto(conversationId) }
            .filterNotNull()
            .flowOn(Dispatchers.IO)
            .catchDBException { ConversationProfileErrorEmitter(vm).invoke(it) }
            .collect(ConversationRoomCollector(conversationId, vm))
    }
}
