/*
 * Logs the held DBException through L.e whenever invoke is called.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

class MetadataExtraInfoErrorHandler(private val exception: DBException) {
    fun invoke(): Unit {
        L.e(exception)
    }
}
