/*
 * Writes the DBException passed to the constructor to L.e when log is called.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

internal class RelationshipErrorLogger(
    private val exception: DBException,
) {
    suspend fun log() {
        L.e(exception)
    }
}
