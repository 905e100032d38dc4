package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.repo.DatabaseManager

/**
 * Removes one entry from both contact search tables: the contact [id] itself when [groupId] is
 * null, else its row under that group (a member, or the group's own row when id is the group id).
 */
class SearchContactDeleteTask(private val id: String?, private val groupId: String?) : () -> Any? {
    override fun invoke(): Any? {
        val condition = DBSearchContact.id.eq(id).and(
            if (groupId == null) DBSearchContact.groupId.isNull() else DBSearchContact.groupId.eq(groupId)
        )
        DatabaseManager.getSearchDatabase().deleteObjects("search_contact", condition)
        DatabaseManager.getSearchDatabase().deleteObjects("search_contact_py", condition)
        return Unit
    }
}
