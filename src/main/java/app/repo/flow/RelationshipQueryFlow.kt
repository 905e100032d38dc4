/*
 * Reads the relationship between two pubkeys through the given repository and emits it, or null,
 * into the flow. Any failure other than cancellation becomes a DBException while the coroutine is
 * still active.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive

suspend fun kotlinx.coroutines.flow.FlowCollector<ContactRelationship?>.emitRelationship(
    repo: ContactRelationshipRepo,
    ownerPubkey: String,
    relatedPubkey: String,
) {
    try {
        val relationship =
            ContactRelationshipRepo.instance.run {
                repo.findRelationship(ownerPubkey, relatedPubkey)
            }
        emit(relationship)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        L.e(e)
        if (AppConfig.isDebug) {
            com.hjq.toast.Toaster.show("DBException: ${e.message}")
        }
        CountlyUtils.recordHandledException(e)
        // When the coroutine is no longer active, the error is only logged and reported, and the
        // flow ends without emitting.
        if (coroutineContext.isActive) {
            throw DBException(e is WCDBException, -1, e.toString())
        }
    }
}
