/*
 * Logs a DBException from the unread job at error level and rethrows nothing.
 */
package com.belvivia.moss.home.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

class UnreadErrorHandler {
    suspend operator fun invoke(throwable: DBException) {
        L.e(throwable)
    }
}
