/*
 * Handles a DB exception from loading the relationship by logging it; nothing reaches the UI
 * state.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

internal class LoadContactRelationshipErrorHandler : suspend (DBException) -> Unit {
    override suspend operator fun invoke(dbException: DBException) {
        L.e(dbException)
    }
}
