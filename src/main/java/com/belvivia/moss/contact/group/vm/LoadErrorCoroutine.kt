/*
 * Logs the ApiHttpException passed to it and does nothing else.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

internal class LoadErrorCoroutine {

    suspend operator fun invoke(it: ApiHttpException) {
        L.e(it)
    }

}
