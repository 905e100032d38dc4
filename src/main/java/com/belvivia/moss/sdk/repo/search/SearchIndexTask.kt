package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.repo.DatabaseManager
import app.repo.flow.UserMetadataRepo

/**
 * Keeps [pubkey]'s block-list entry (search type 4) in both contact search tables in step with a
 * relationship of the local user: written, with the account's name and alias, while [blocked];
 * removed otherwise. [kind] 0 is the block list, the only kind posted.
 */
class SearchIndexTask(private val blocked: Boolean, private val kind: Int, private val pubkey: String?) : () -> Any? {
    override fun invoke(): Any? {
        if (kind != 0 || pubkey.isNullOrEmpty()) return Unit
        if (blocked) {
            val user = UserMetadataRepo.INSTANCE.findByPubkey(pubkey)
            SearchContactSaveTask(SearchContact().apply {
                id = pubkey
                name = user?.realName
                alias = user?.alias
                type = SearchContact.TYPE_BLOCK
            }).invoke()
        } else {
            val condition = DBSearchContact.id.eq(pubkey).and(DBSearchContact.type.eq(SearchContact.TYPE_BLOCK))
            DatabaseManager.getSearchDatabase().deleteObjects("search_contact", condition)
            DatabaseManager.getSearchDatabase().deleteObjects("search_contact_py", condition)
        }
        return Unit
    }
}
