/*
 * Runs queued actions one at a time, in submission order, on a single background thread. The extra
 * method names all forward to execute.
 */
package com.belvivia.moss.sdk.repo

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SerialTaskRunner {
    var executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun execute(action: () -> Any?) {
        // After executor is shut down, actions are dropped without notice. Return values and
        // thrown exceptions stay in the Future, which is never read.
        if (executor.isShutdown.not()) {
            executor.submit(Runnable {
                action.invoke()
            })
        }
    }

    // The callers queue work under these names too.
    fun dispatch(action: () -> Any?) = execute(action)
    fun post(action: () -> Any?) = execute(action)
    fun submit(action: () -> Any?) = execute(action)
    fun put(action: () -> Any?) = execute(action)
}
