/*
 * Runs a login sync task's event fetch and logs the result, calling onComplete with true at once
 * when it is empty; otherwise it passes the list to fetchBatch.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson

suspend fun loginSyncFetchContinuation(
    task: AccountSwitchHolder.LoginSyncTask,
    onComplete: (Boolean) -> Unit
) {
    val fetch = task.fetchEvents()
    L.i("fetch ${fetch.toJson()}")
    if (fetch.isEmpty()) {
        onComplete.invoke(true)
    } else {
        task.fetchBatch(fetch, 0, onComplete)
    }
}
