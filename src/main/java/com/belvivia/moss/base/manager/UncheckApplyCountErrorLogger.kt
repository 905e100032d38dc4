/*
 * Error callback that logs a DBException through L.e and does nothing else with it.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

internal class UncheckApplyCountErrorLogger : suspend (DBException) -> Unit {
    override suspend operator fun invoke(error: DBException) {
        L.e(error)
    }
}
