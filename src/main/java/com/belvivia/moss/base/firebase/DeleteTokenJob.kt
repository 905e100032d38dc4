/*
 * Removes the local Firebase messaging token, then runs the flow from deleteTokenSafeCall on the
 * IO dispatcher, logging ApiHttpException errors and each emitted result.
 */
package com.belvivia.moss.base.firebase

import com.google.firebase.messaging.FirebaseMessaging
import com.belvivia.moss.base.util.catchApiHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun deleteTokenJob(token: String?) {
    // The returned Task is not awaited, so the call below starts without waiting for the local
    // deletion to finish.
    FirebaseMessaging.getInstance().deleteToken()

    (token ?: "").let {
        deleteTokenSafeCall(it).flowOn(Dispatchers.IO)
    }.catchApiHttpException(deleteTokenErrorHandler).collect(deleteTokenLogger)
}
