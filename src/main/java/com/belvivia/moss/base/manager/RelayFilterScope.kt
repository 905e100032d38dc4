/*
 * Holds one CoroutineScope on Dispatchers.IO. Each launchFetch call launches a coroutine that runs
 * FetchEventsCollector with the tag, filters, null, onError and onResult. The scope is recreated
 * first if it was set to null.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Filter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RelayFilterScope {
    var scope: CoroutineScope? = null

    init {
        scope = CoroutineScope(Dispatchers.IO)
    }

    fun launchFetch(
        filters: List<Filter>,
        onError: CheckAction?,
        onResult: CheckAction?,
        tag: Int
    ) {
        if (scope == null) {
            scope = CoroutineScope(Dispatchers.IO)
        }
        scope?.launch {
            FetchEventsCollector(tag, filters, null, onError, onResult)()
        }
    }
}
