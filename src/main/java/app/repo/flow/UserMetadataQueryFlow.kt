/*
 * Looks up the first user_metadata row whose pubkey matches and emits it once, emitting null when
 * there is none. Failures other than cancellation are logged, with the stack trace in debug
 * builds, reported to Countly and rethrown as a DBException that records whether WCDB raised it.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.DBUserMetadata
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Emits the metadata stored for [pubkey]; database failures are reported and
 * rethrown as [DBException] while the coroutine is active.
 */
class UserMetadataQueryFlow(
    private val repo: UserMetadataRepo,
    private val pubkey: String
) : suspend (FlowCollector<UserMetadata?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UserMetadata?>) {
        try {
            // getFirstObject yields at most one row, so duplicate pubkey rows still give a single
            // value.
            val entity: UserMetadata? = DatabaseManager.getDatabase().getFirstObject(
                DBUserMetadata.allFields(),
                "user_metadata",
                DBUserMetadata.pubkey.eq(pubkey)
            )
            collector.emit(entity)
            return
        } catch (e: Throwable) {
            // Checked first, so cancelling the collector is never reported as a database error.
            if (e is CancellationException) throw e
            L.e(e)
            if (AppConfig.isDebug) {
                L.e("DBException: ${e.stackTraceToString()}")
            }

            val isWcdb = e is WCDBException

            CountlyUtils.recordHandledException(e)

            // An inactive coroutine swallows the error, leaving the flow to end without a value.
            if (coroutineContext.isActive) {
                throw DBException(
                    isWcdb,
                    -1,
                    e.toString()
                )
            }
        }
    }
}
