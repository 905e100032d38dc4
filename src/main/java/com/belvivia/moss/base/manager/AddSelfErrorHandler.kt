/*
 * A suspending callback that passes every DBException it receives to L.e and does nothing more.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

class AddSelfErrorHandler : suspend (DBException) -> Unit {

    override suspend operator fun invoke(exception: DBException) {
        L.e(exception)
    }

}
