/*
 * Suspends the caller until the token update finishes: UpdateTokenSafeCall runs on Dispatchers.IO
 * with this flow's collector, errors go to L.e, and values reach TokenUpdateCollector.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun updateTokenCoroutine(token: String) {
    ApiServiceRepository.instance.run {
        flow<Any> { UpdateTokenSafeCall(token).invokeSuspend(this) }.flowOn(Dispatchers.IO)
            .catchApiHttpException { L.e(it) }
            .collect(TokenUpdateCollector)
    }
}
