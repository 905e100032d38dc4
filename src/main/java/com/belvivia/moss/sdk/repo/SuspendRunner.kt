/*
 * Suspends the caller until RepoHolder.dispatcher runs action, then returns its result, or null if
 * it throws an Exception.
 */
package com.belvivia.moss.sdk.repo

import app.repo.flow.RepoHolder
import kotlinx.coroutines.suspendCancellableCoroutine

object SuspendRunner {
    suspend fun awaitTask(action: () -> Any?): Any? = suspendCancellableCoroutine<Any?> {
        RepoHolder.dispatcher.execute(ResumingCallback(action, it))
    }
}
