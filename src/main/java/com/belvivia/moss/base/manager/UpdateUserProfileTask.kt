package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Filter
import app.repo.flow.UserMetadataRepo
import unnamed.OpcodeFunction

class UpdateUserProfileTask(private val updateList: List<String>, private val notFetchFromRemote: Boolean) {

    fun run() {
        val fetchList = ArrayList<String>()
        for (pk in updateList) {
            if (UserMetadataRepo.findByPubkey(pk) == null) {
                fetchList += pk
            }
        }
        // Remote fetch runs only if at least one pubkey is missing locally and remote fetch is
        // allowed.
        if (fetchList.isNotEmpty() && !notFetchFromRemote) {
            // Chunks the full update list, not only the missing keys, so 900 keys give filters of
            // 400, 400 and 100.
            val chunks = updateList.chunked(400)
            for (chunk in chunks) {
                RelayFilterScope.launchFetch(listOf(Filter.createProfileFilter(chunk)), OpcodeFunction(25), OpcodeFunction(26), -1)
            }
        }
    }
}
