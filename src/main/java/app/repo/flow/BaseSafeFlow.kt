package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import activitytracker.AppConfig
import kotlin.coroutines.coroutineContext

/**
 * Emits the block's result; a failure is logged, reported and rethrown as DBException marking
 * whether WCDB raised it. A cancellation (also a collector ending the flow early) passes through
 * as it is.
 */
suspend fun <T> FlowCollector<T>.safeFlowCall(block: suspend () -> T) {
    try {
        emit(block())
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        L.e(e)
        if (AppConfig.isDebug) {
            com.hjq.toast.Toaster.show("DBException: ${e.message}")
        }
        val isWcdbError = e is WCDBException
        CountlyUtils.recordHandledException(e)
        // Skipped after cancellation so that a cancelled flow does not surface a database error.
        if (coroutineContext.isActive) {
            throw DBException(isWcdbError, -1, e.toString())
        }
    }
}
