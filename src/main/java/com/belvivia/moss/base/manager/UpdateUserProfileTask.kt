/*
 * Collects pubkeys that have no locally stored metadata and, unless remote fetching is disabled,
 * requests profile filters from relays, parsing each returned event as user metadata.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Filter
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.sdk.nostr.model.Event

class UpdateUserProfileTask(private val updateList: List<String>, private val notFetchFromRemote: Boolean) {

    fun run() {
        val fetchList = ArrayList<String>()
        for (pk in updateList) {
            if (UserMetadataRepo.instance.findByPubkey(pk) == null) {
                fetchList += pk
            }
        }
        if (fetchList.isNotEmpty() && !notFetchFromRemote) {
            // Requests go out in chunks of at most 400 keys; 900 keys give chunks of 400, 400 and
            // 100, one fetch each.
            val chunks = updateList.chunked(400)
            for (chunk in chunks) {
                RelayFilterScope.launchFetch(listOf(Filter.createProfileFilter(chunk)), { _ -> }, { result -> (result as List<Event>).forEach { event -> ChatEventProcessor.parseUserMetadata(event) } }, -1)
            }
        }
    }
}
