/*
 * Supplies a suspending DBException handler whose body is empty, for callers that require such a
 * function.
 */
package com.belvivia.moss.wallet.transfer

import com.belvivia.moss.sdk.model.DBException

class SecurityAlertLambda : suspend (DBException) -> Unit {
    // The exception is ignored.
    override suspend fun invoke(exception: DBException) {
    }
}
