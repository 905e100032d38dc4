/*
 * As a Function1, this can serve as a (DBException) -> Unit callback that passes the exception to
 * L.e.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

internal class DbErrorLogLambda : Function1<DBException, Unit> {
    override fun invoke(error: DBException) {
        L.e(error)
        return
    }
}
