/*
 * Starts collecting the contact repository's observed contacts. Database errors are routed to
 * ContactListUpdateErrorHandler, and each emitted list goes to ContactListCollector3 with this
 * room id and the cached list.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import kotlinx.coroutines.CoroutineScope
import app.repo.flow.ContactRepo

class LoadContactsLambda(
    private val viewModel: ContactListVM,
    private val roomId: String,
    private val contacts: ArrayList<ContactItemDto>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The coroutine stays suspended in collect until the flow completes or the scope is
        // cancelled.
        ContactRepo.instance.observeContacts()
            .catchDBException(ContactListUpdateErrorHandler(viewModel))
            .collect(ContactListCollector3(roomId, viewModel, contacts))
    }
}
