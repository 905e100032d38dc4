/*
 * Loads contacts for search in one of two modes, chosen by the refresh flag. On refresh it posts a
 * lazy loader, then builds a flow of contact DTOs from the relationship repo for the current user
 * and collects it into ContactResultCollector. Otherwise it fetches team contacts and posts a lazy
 * loader with different arguments.
 */
package com.belvivia.moss.search

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.moments.util.MomentsLazyLoader
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import com.belvivia.moss.sdk.repo.search.SearchTextUtils
import app.repo.flow.ContactListErrorHandler
import app.repo.flow.ContactRelationshipBlocksFlow
import app.repo.flow.ContactRelationshipRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class LoadSearchAction(private val refresh: Boolean) {
    suspend operator fun invoke() {
        if (refresh) {
            SearchRepoHolder.searchContactRepo.post(MomentsLazyLoader(9))
            val relationshipRepo = ContactRelationshipRepo.getInstance()
            val myPubkey = UserProfileManager.getCurrentUser()?.pubkey
            val relationshipFlow = flow<List<ContactItemDto>> {
                // With no current user, the pubkey is passed as an empty string rather than null.
                ContactRelationshipBlocksFlow(relationshipRepo, myPubkey.orEmpty())(this)
            }
            // Errors from the producer go to ContactListErrorHandler, and flowOn moves only the
            // upstream to IO, so the collector still runs in the caller's context. A DBException
            // is handed to LoadErrorHandler, which just logs it.
            val caughtAndMapped = relationshipFlow
                .catch { cause -> ContactListErrorHandler(cause)(this) }
                .flowOn(Dispatchers.IO)
                .catchDBException { LoadErrorHandler(it)() }
            // Each list the flow emits is converted and cached by ContactResultCollector; collect
            // suspends until the flow completes.
            caughtAndMapped.collect(ContactResultCollector)
        } else {
            SearchContactRepo.fetchTeamContacts()
            SearchRepoHolder.searchContactRepo.post(MomentsLazyLoader(SearchTextUtils, 10))
        }
    }
}
