package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.DBException

internal class DeleteRoomConversationsErrorHandler(
    private val block: suspend (DBError) -> Unit
) {
    /**
     * The exception itself is dropped, so the caller always receives a generic DBError whatever
     * the cause.
     */
    suspend operator fun invoke(e: DBException) {
        // 以通用数据库错误通知上层
        block(DBError.DBError())
    }
}
