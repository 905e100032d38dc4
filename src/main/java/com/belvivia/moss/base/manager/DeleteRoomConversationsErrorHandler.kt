/*
 * Adapts a DBException handler to a DBError callback: the exception is ignored and a new
 * DBError.DBError is always passed on.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.DBException

class DeleteRoomConversationsErrorHandler(
    private val function: suspend (DBError.DBError) -> Unit
) {

    suspend operator fun invoke(exception: DBException) {
        function(DBError.DBError())
    }
}
