/*
 * Forwards a DBException to L.d; the contact flow in loadTransferData routes its database errors
 * here.
 */
package com.belvivia.moss.wallet.transfer

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

internal object LoadDataErrorLogger {
    fun log(error: DBException) {
        L.d(error)
    }
}
