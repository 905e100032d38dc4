/*
 * Loads both directions of the relationship between sourceId and targetId, keeps the direction
 * with the later stateTime, adjusts its state from the other direction and emits it once, possibly
 * as null. Cancellation passes through unchanged; other failures are logged, reported and, while
 * the coroutine is active, rethrown as DBException.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.DBContactRelationship
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.belvivia.moss.sdk.nostr.model.RelationShipState.ACCEPT
import com.belvivia.moss.sdk.nostr.model.RelationShipState.APPLY
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ContactRelationshipQueryFlow2(
    val repo: ContactRelationshipRepo,
    val sourceId: String,
    val targetId: String,
) {
    suspend inline fun FlowCollector<ContactRelationship?>.collectRelationship() {
        try {
            // Each lookup takes the first contact_relation_ship row matching that direction; for a
            // missing side, its times count as 0 in the comparisons below.
            var sourceToTarget: ContactRelationship? = DatabaseManager.getDatabase().getFirstObject(
                DBContactRelationship.allFields(),
                "contact_relation_ship",
                DBContactRelationship.sourceKey.eq(sourceId)
                    .and(DBContactRelationship.targetKey.eq(targetId))
            )
            var targetToSource: ContactRelationship? = DatabaseManager.getDatabase().getFirstObject(
                DBContactRelationship.allFields(),
                "contact_relation_ship",
                DBContactRelationship.sourceKey.eq(targetId)
                    .and(DBContactRelationship.targetKey.eq(sourceId))
            )
            // The direction with the newer state wins; its state is adjusted by the other direction.
            val sourceToTargetTime =
                if ((sourceToTarget?.stateTime ?: 0L) > (targetToSource?.stateTime ?: 0L)) {
                    // Source-to-target wins only with a strictly later stateTime; a tie, including
                    // both rows missing, falls to the else branch. A deleted winner is reset to
                    // NONE first, so the APPLY check below no longer matches it.
                    if (sourceToTarget?.deleted == true)
                        sourceToTarget.state = RelationShipState.NONE.value
                    if (sourceToTarget?.state == APPLY.value && targetToSource?.state == APPLY.value)
                        sourceToTarget.state = ACCEPT.value
                    else if (targetToSource?.state == ACCEPT.value && sourceToTarget?.deleted == false)
                        // Reached only when the pair was not both APPLY, so a row that is not
                        // deleted is shown as accepted once the other side accepted.
                        sourceToTarget.state = ACCEPT.value
                    true
                } else {
                    // Target-to-source wins here; a source deletion newer than its stateTime, e.g.
                    // deletedTime 200 against 150, marks it deleted with state NONE.
                    if ((sourceToTarget?.deletedTime ?: 0L) > (targetToSource?.stateTime ?: 0L)) {
                        targetToSource?.deleted = true
                        targetToSource?.state = RelationShipState.NONE.value
                    }
                    // Mutual APPLY with a source row that is not deleted turns the target row into
                    // ACCEPT.
                    if (sourceToTarget?.state == APPLY.value
                        && targetToSource?.state == APPLY.value
                        && sourceToTarget?.deleted == false
                    ) {
                        targetToSource.state = ACCEPT.value
                    } else if (sourceToTarget?.state == ACCEPT.value
                        && sourceToTarget?.deleted == false
                    )
                        targetToSource?.state = ACCEPT.value
                    false
                }
            // The emitted value is null when the winning direction had no row.
            val pair = if (sourceToTargetTime) sourceToTarget else targetToSource
            emit(pair)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            L.e(e)
            if (AppConfig.debug) println("DBException: $e")
            // The first DBException argument is true only for a WCDBException.
            val recreate = e is WCDBException
            CountlyUtils.recordHandledException(e)
            if (currentCoroutineContext().isActive) {
                throw DBException(recreate, -1, e.toString())
            }
        }
    }
}
