/*
 * Logs the failure's text, then, only for a non-DBException while the current coroutine is active,
 * throws DBException(false, -1, that text); any other case simply returns.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ContactRelationshipFlowFailureHandler {
    suspend inline fun FlowCollector<ContactRelationship?>.handle(
        e: Throwable
    ) {
        L.e(e.toString())
        if (e !is DBException && currentCoroutineContext().isActive) {
            throw DBException(false, -1, e.toString())
        }
    }
}
