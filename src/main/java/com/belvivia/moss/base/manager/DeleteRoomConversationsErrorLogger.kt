/*
 * Wraps a block so that any DBException is replaced by a fresh DBError.DBError. The exception
 * itself is discarded.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.DBException

internal class DeleteRoomConversationsErrorLogger(
    private val block: suspend (DBError.DBError) -> Unit
){
    suspend operator fun invoke(e: DBException) {
        block(DBError.DBError())
    }
}
