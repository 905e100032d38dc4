/*
 * Handles a database exception by passing it to L.d; nothing is rethrown.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

private class EmitGroupTopErrorHandler : suspend (DBException) -> Unit {
    override suspend fun invoke(error: DBException) {
        L.d(error)
    }
}
