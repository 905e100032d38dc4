/*
 * Logs an upgrade-check API failure and emits no UI state or event.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

internal class AboutUpdateErrorHandler {

    fun handle(error: ApiHttpException) {
        L.e(error)
    }
}
