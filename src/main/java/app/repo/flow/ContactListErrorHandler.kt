package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * 错误处理：记录错误，协程仍活跃时将非 DBException 包装为 DBException 抛出
 */
class ContactListErrorHandler(private val error: Throwable) {
    /**
     * Never emits; the collector parameter only matches the flow's signature.
     */
    suspend operator fun invoke(collector: FlowCollector<List<ContactItemDto>>) {
        L.e(error.toString())
        // A DBException is left as is; any other error is wrapped only while the coroutine is
        // active.
        if (error !is DBException && coroutineContext.isActive) throw DBException(false, -1, error.toString())
    }
}
