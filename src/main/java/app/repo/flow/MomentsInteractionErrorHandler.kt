package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.MomentsInteraction
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * MomentsInteractionRepo 分页查询的错误处理
 * 记录错误，协程仍活跃时将非 DBException 包装为 DBException 抛出
 */
class MomentsInteractionErrorHandler(private val error: Throwable) {
    /**
     * The collector is never used, so downstream sees no page from this handler.
     */
    suspend operator fun invoke(collector: FlowCollector<List<MomentsInteraction>>) {
        L.e(error.toString())
        // Rethrows a DBException as is and wraps any other error; throws nothing once the
        // coroutine has been cancelled.
        if (coroutineContext.isActive) throw if (error is DBException) error else DBException(false, -1, error.toString())
    }
}
