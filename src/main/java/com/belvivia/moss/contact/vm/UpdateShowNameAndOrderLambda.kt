/*
 * Optionally waits, then observes contacts. Each emitted list is sent to ShowNameOrderCollector,
 * and database errors are routed to UpdateShowNameErrorHandler.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.util.catchDBException
import kotlinx.coroutines.CoroutineScope
import app.repo.flow.ContactRepo

class UpdateShowNameAndOrderLambda(private val delay: Long, private val viewModel: ContactListVM, private val roomId: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A delay of 0 skips the wait; 300 suspends about 300 milliseconds before observation
        // begins.
        if (delay !=0L) kotlinx.coroutines.delay(delay)
        ContactRepo.instance.observeContacts()
            .catchDBException(UpdateShowNameErrorHandler(viewModel))
            .collect(ShowNameOrderCollector(roomId, viewModel))
    }
}
