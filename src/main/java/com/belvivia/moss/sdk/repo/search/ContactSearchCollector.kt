/*
 * Turns each emitted batch of contact items into search rows keyed by pubkey with type 1, then
 * passes the batch to SearchContactRepo.cacheContacts.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.SearchContact

import kotlinx.coroutines.flow.FlowCollector

internal class ContactSearchCollector(
    private val repo: SearchContactRepo
): FlowCollector<List<ContactItemDto>> {
    override suspend fun emit(value: List<ContactItemDto>) {
        value.map {
            SearchContact().apply {
                if (it.pubkey.isNullOrEmpty()) {
                    // Returning from the map lambda inside apply drops items without a pubkey, and
                    // filterNotNull then removes them.
                    return@map null
                }
                id = it.pubkey ?: ""
                name = it.realName
                alias = it.alias
                type = 1
            }
        }.filterNotNull().let {
            repo.cacheContacts(ArrayList(it))
        }
    }
}
