/*
 * Caches an emission as type-3 search contacts: each contact in the list gets type 3 set on the
 * object itself, and a new list holding those same objects goes to repo.cacheContacts.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.schema.SearchContact
import kotlinx.coroutines.flow.FlowCollector

// Marks every emitted contact as type 3 and hands the list to the repo.
internal class SearchContactType3Collector<T>(val repo: SearchContactRepo) :
    FlowCollector<List<SearchContact>?> {

    override suspend fun emit(value: List<SearchContact>?) {
        // Null or empty emissions are dropped without calling the repo.
        if (value != null && !value.isEmpty()) {
            val contacts = ArrayList<SearchContact>()
            val iterator = value.iterator()
            while (iterator.hasNext()) {
                iterator.next().type = 3
            }
            contacts.addAll(value)
            repo.cacheContacts(contacts)
        }
    }
}
