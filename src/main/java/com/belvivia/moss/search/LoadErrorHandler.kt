/*
 * Handles a database error from contact loading only by passing it to L.d.
 */
package com.belvivia.moss.search

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

internal class LoadErrorHandler(private val error: DBException) {
    suspend operator fun invoke() {
        L.d(error)
    }
}
