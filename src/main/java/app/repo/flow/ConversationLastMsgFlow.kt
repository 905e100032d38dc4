/*
 * Emits one value to a flow collector: the newest message row of a single pubkey. Cancellation is
 * rethrown. Any other error is logged and reported, then rethrown as a DBException that notes
 * whether it came from WCDB.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.DBConversation
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import com.tencent.wcdb.winq.Order
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ConversationLastMsgFlow(private val repo: ConversationRepo, private val pubkey: String) {
    suspend fun invoke(collector: FlowCollector<Conversation?>) {
        try {
            // Ordering createdAt descending makes getFirstObject return the latest matching row of
            // the message table. When no row matches, null is emitted.
            collector.emit(
                DatabaseManager.getDatabase().getFirstObject(DBConversation.allBindingFields(), "message",
                    DBConversation.pubkey.eq(pubkey),
                    DBConversation.createdAt.order(Order.Desc),
                ) as Conversation?)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            L.e(e)
            if (AppConfig.debug)
                L.e("DBException: $e")
            val isWCDBException = e is WCDBException
            CountlyUtils.recordHandledException(
                e,
            )
            // If the coroutine is no longer active, the error is swallowed and the flow ends
            // without emitting.
            if (currentCoroutineContext().isActive)
                throw DBException(
                    isWCDBException,
                    -1,
                    e.toString()
                )
        }
    }
}
