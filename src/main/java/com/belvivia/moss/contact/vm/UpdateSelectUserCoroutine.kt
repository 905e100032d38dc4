/*
 * Coroutine body that observes the contact repository and passes database failures to
 * ContactListUpdateErrorHandler as error states. Each contact list goes to
 * SelectableContactCollector with the given header and selection map.
 */
package com.belvivia.moss.contact.vm

import app.repo.flow.ContactRepo
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import kotlinx.coroutines.CoroutineScope

internal class UpdateSelectUserCoroutine(
    private val vm: ContactListVM,
    private val header: HeaderItem,
    private val selectedMap: Map<String, *>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val flow = ContactRepo.instance.observeContacts()
            .catchDBException(ContactListUpdateErrorHandler(vm))
        // collect keeps this coroutine suspended while the contacts flow emits, so each new
        // contact list rebuilds the selection rows.
        flow.collect(SelectableContactCollector(vm, header, selectedMap))
    }
}
