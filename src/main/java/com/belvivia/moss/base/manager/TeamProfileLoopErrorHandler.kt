/*
 * Logs the held ApiHttpException through L.e each time invoke is called and does nothing else.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

class TeamProfileLoopErrorHandler(private val exception: ApiHttpException) {
    fun invoke(): Unit {
        L.e(exception)
    }
}
