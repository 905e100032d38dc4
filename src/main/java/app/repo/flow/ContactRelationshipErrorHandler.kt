package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactRelationshipItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * 错误处理：记录错误，协程仍活跃时将非 DBException 包装为 DBException 抛出
 */
class ContactRelationshipErrorHandler(private val error: Throwable) {
    /**
     * Nothing is emitted here; the collector is unused and the handler only logs or rethrows.
     */
    suspend operator fun invoke(collector: FlowCollector<List<ContactRelationshipItemDto>>) {
        L.e(error.toString())
        // A DBException passes through without being thrown again, so an error already wrapped
        // upstream is not wrapped twice.
        if (error !is DBException && coroutineContext.isActive) throw DBException(false, -1, error.toString())
    }
}
