/*
 * Turns each emitted batch of contact DTOs into search contacts and hands the whole batch to the
 * contact search cache in one call. It is a stateless singleton that serves as the collector of a
 * contact flow.
 */
package com.belvivia.moss.search

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import kotlinx.coroutines.flow.FlowCollector

internal object ContactResultCollector : FlowCollector<List<ContactItemDto>> {
    override suspend fun emit(list: List<ContactItemDto>) {
        val cached = ArrayList<SearchContact>()
        for (item in list) {
            val contact = SearchContact().apply {
                val pubkey = item.pubkey
                // Items with a null or empty pubkey are skipped, so the cached list can be shorter
                // than the input. It can even be empty, and the empty list is still passed to the
                // cache.
                if (!pubkey.isNullOrEmpty()) {
                    id = item.pubkey ?: ""
                    name = item.realName
                    alias = item.alias
                    type = 4
                    cached.add(this)
                }
            }
        }
        SearchContactRepo.cacheContacts(cached)
    }
}
