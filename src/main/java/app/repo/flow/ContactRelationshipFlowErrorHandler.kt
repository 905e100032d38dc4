/*
 * Logs a contact-relationship flow failure; if it is not a DBException and the coroutine is still
 * active, it is rethrown as DBException(false, -1, its text), else handle returns.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ContactRelationshipFlowErrorHandler {
    suspend inline fun FlowCollector<ContactRelationship?>.handle(
        e: Throwable
    ) {
        L.e(e.toString())
        if (e !is DBException && currentCoroutineContext().isActive) {
            throw DBException(false, -1, e.toString())
        }
    }
}
