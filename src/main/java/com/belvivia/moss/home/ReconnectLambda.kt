/*
 * A suspend lambda that makes one connect attempt for the home fragment through tryConnect; the
 * scope argument is never read.
 */
package com.belvivia.moss.home

import kotlinx.coroutines.CoroutineScope

/**
 * Reconnect attempt launched by [HomeSubscribeStatusRunnable] after a failed subscribe; the
 * second argument stands for the completion the compiler passes to a suspend lambda and is unused.
 */
class ReconnectLambda(private val fragment: HomeFragment, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tryConnect(fragment)
    }
}
