package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector

// Logs a failure of the type 3 contact flow while fixing search contacts.
internal class FixSearchContactsErrorLogger :
    suspend (FlowCollector<List<SearchContact>>, Throwable) -> Unit {

    /**
     * Only logs the error. The collector is never used, so nothing is emitted in place of the
     * failed list.
     */
    override suspend fun invoke(collector: FlowCollector<List<SearchContact>>, error: Throwable) {
        L.d(error)
    }
}
