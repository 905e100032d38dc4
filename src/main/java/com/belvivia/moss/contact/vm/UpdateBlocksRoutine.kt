/*
 * Loads the current user's blocked contacts and feeds them through ContactListCollector with the
 * given header, suspending until the flow finishes.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.util.catchDBException

import app.repo.flow.ContactListErrorHandler
import app.repo.flow.ContactRelationshipBlocksFlow
import app.repo.flow.ContactRelationshipRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateBlocksRoutine(private val viewModel: ContactListVM, private val item: HeaderItem) {
    suspend fun run() {
        // With no current user, the owner key becomes an empty string rather than null.
        val ownerKey = UserProfileManager.currentUser?.pubkey
        return flow { ContactRelationshipBlocksFlow(ContactRelationshipRepo, ownerKey.orEmpty()).invoke(this) }
            .catch { ContactListErrorHandler(it).invoke(this) }
            .flowOn(Dispatchers.IO)
            .catchDBException(UpdateBlocksErrorHandler(viewModel)::invoke)
            .collect(ContactListCollector(item, viewModel))
    }
}
