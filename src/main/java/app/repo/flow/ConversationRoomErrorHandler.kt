package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ConversationRoomDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

suspend fun FlowCollector<ConversationRoomDto?>.handleConversationRoomError(throwable: Throwable) {
    L.e(throwable.toString())
    // Existing DBExceptions are rethrown as they are so already-reported errors are not wrapped
    // twice.
    if (coroutineContext.isActive) {
        if (throwable is DBException) throw throwable
        throw DBException(false, -1, throwable.toString())
    }
}
