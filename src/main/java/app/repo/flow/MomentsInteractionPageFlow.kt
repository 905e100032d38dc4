/*
 * Reads one page of moments interactions directly from the database and emits it as a single list.
 * Rows come from an open window on insertedAt, so a caller pages by moving rangeStart and
 * rangeEnd; failures other than cancellation are logged, reported and rethrown as DBException
 * while the coroutine is active.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.DBMomentsInteraction
import com.belvivia.moss.sdk.model.schema.MomentsInteraction
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import com.tencent.wcdb.winq.Order
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * MomentsInteractionRepo.queryNewByPage 的 Flow 主体
 */
class MomentsInteractionPageFlow(
    private val repo: MomentsInteractionRepo,
    private val rangeStart: Long,
    private val rangeEnd: Long
) {
    suspend operator fun invoke(collector: FlowCollector<List<MomentsInteraction>>) {
        try {
            val database = DatabaseManager.getDatabase()
            // Both bounds are exclusive and rows are sorted newest first and capped at 20:
            // rangeStart 100 and rangeEnd 200 yield at most the 20 newest rows with insertedAt
            // strictly between 100 and 200.
            val result = database.getAllObjects(
                DBMomentsInteraction.allFields(),
                "moments_interaction",
                DBMomentsInteraction.insertedAt.gt(rangeStart)
                    .and(DBMomentsInteraction.insertedAt.lt(rangeEnd)),
                DBMomentsInteraction.insertedAt.order(Order.Desc),
                20
            )
            collector.emit(result)
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            L.e(error)
            if (AppConfig.isDebug) {
                L.e("DBException: $error")
            }
            CountlyUtils.recordHandledException(error)
            if (coroutineContext.isActive) throw DBException(error is WCDBException, -1, error.toString())
        }
    }
}
