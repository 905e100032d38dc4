/*
 * Saves the contact order returned by the server. Each map in the response becomes a Contact whose
 * pubkey and nameLatin come from its entry. The list goes to ContactRepo.update with a
 * GroupContactTask holding the room, raw data and view model. A null contact list skips the
 * update.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.contact.group.vm.GroupContactTask
import com.belvivia.moss.sdk.model.res.ContactOrderRes
import com.belvivia.moss.sdk.model.schema.Contact
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.ContactRepo

class ContactOrderCollector(
    private val roomId: String?,
    private val viewModel: ContactListVM,
) : FlowCollector<ContactOrderRes> {

    override suspend fun emit(value: ContactOrderRes) {
        val data = value.contacts
        if (data != null) {
            ContactRepo.instance.update(
                data.map {
                    val map = Contact()
                    // Each entry overwrites the same Contact, so only a map's last entry survives;
                    // an empty map yields a Contact with neither field set.
                    for ((key, value) in it.entries.iterator()) {
                        map.pubkey = key
                        map.nameLatin = value
                    }
                    map
                },
                GroupContactTask(roomId,data,viewModel)
            )
        }
    }
}
