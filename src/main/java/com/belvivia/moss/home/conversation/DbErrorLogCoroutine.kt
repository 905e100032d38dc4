package com.belvivia.moss.home.conversation

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

private suspend fun logDbError(e: DBException) {
    // Database errors are only logged at debug level and are not passed on.
    L.d(e)
}
