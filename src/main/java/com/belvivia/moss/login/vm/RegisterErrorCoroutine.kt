/*
 * Holds an ApiHttpException and, when run, passes it to L.e and does nothing else.
 */
package com.belvivia.moss.login.vm

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

class RegisterErrorCoroutine(
    private val exception: ApiHttpException
) {
    suspend fun run() {
        L.e(exception)
    }
}
