package com.belvivia.moss.sdk.repo

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SerialTaskRunner {
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Actions run one at a time in submission order on a single thread; once shut down, new
     * actions are silently dropped.
     */
    fun execute(action: () -> Any?) {
        if (executor.isShutdown.not()) {
            executor.submit(Runnable {
                action.invoke()
            })
        }
    }
}
