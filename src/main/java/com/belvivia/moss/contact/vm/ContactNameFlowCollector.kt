/*
 * Fills in a missing Latin name on each contact item from every emitted order result, then hands
 * the full item list and its single header to the view model.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.res.ContactOrderRes
import kotlinx.coroutines.flow.FlowCollector

class ContactNameFlowCollector<T : ContactOrderRes>(
    private val items: List<ContactItemDto>,
    private val vm: ContactListVM,
    val header: HeaderItem,
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        // Only items whose nameLatin is null or empty are changed; when several contact maps hold
        // the pubkey, the last one wins.
        items.filter {
            it.nameLatin.isNullOrEmpty()
        }.forEach { dto ->
            it.contacts?.forEach { contact ->
                if (dto.pubkey in contact.keys)
                    dto.nameLatin = contact[dto.pubkey]
            }
        }
        vm.applyContacts(items, listOf(header))
    }
}
