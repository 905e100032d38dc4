/*
 * run accepts an ApiHttpException and returns without using it.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.net.http.ApiHttpException

class FetchMomentsErrorRoutine {
    suspend fun run(exception: ApiHttpException) {

    }
}
