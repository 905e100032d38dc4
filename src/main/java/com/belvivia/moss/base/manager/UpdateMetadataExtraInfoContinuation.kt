/*
 * Queries the contact tags for key and collects them into ContactExtraInfoCollector along with the
 * room and metadata info; each database error builds a MetadataExtraInfoErrorHandler and invokes
 * it at once.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import app.repo.flow.ContactTagRepo

internal class UpdateMetadataExtraInfoContinuation(
    private val key: String,
    private val room: ConversationRoom,
    private val info: MetaDataExternalInfo,
) {

    suspend fun run() {
        ContactTagRepo.instance.queryTags(key)
            .catchDBException { MetadataExtraInfoErrorHandler(it).invoke() }
            .collect(ContactExtraInfoCollector(room, key, info))
    }
}
