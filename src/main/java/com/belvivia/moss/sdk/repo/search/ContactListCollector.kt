/*
 * Treats each emitted value as a nullable SearchContact list. A non-empty list has every contact's
 * type set to 5 and is passed to repository.cacheContacts as a new list of the same objects.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.schema.SearchContact
import kotlinx.coroutines.flow.FlowCollector

class ContactListCollector<T>(private val repository: SearchContactRepo) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val contacts = value as List<SearchContact>?

        if (!contacts.isNullOrEmpty()) {
            val modifyList = ArrayList<SearchContact>()
            for (contact in contacts) {
                contact.type = 5
            }
            modifyList.addAll(contacts)
            repository.cacheContacts(modifyList)
        }
    }
}
