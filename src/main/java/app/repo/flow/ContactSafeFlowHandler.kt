package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Flow 异常安全处理器
 *
 * 用于 BaseRepo.safeFlowCall 中联系人列表 Flow 的异常捕获
 */
class ContactSafeFlowHandler {
    /**
     * The collector is never used. Errors are logged, then rethrown as a DBException (one that
     * already is passes as it is) unless the coroutine is no longer active.
     */
    suspend fun invoke(collector: FlowCollector<List<ContactItemDto>>, throwable: Throwable) {
        L.e(throwable.toString())
        // 协程仍在活跃状态时抛出：DBException 原样抛出，其他异常包装为 DBException
        if (currentCoroutineContext().isActive) {
            throw throwable as? DBException ?: DBException(false, -1, throwable.toString())
        }
    }
}
