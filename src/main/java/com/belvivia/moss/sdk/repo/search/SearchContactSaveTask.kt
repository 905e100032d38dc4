package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.repo.DatabaseManager

/**
 * Writes one contact to both contact search tables: the row with the same id, type and groupId
 * (a contact without groupId matches only the row without one, so one id can hold a row per group)
 * is updated, or a new row is inserted.
 */
class SearchContactSaveTask(private val searchContact: SearchContact) : () -> Any? {
    override fun invoke(): Any? {
        val groupId = searchContact.groupId
        val condition = DBSearchContact.id.eq(searchContact.id).and(DBSearchContact.type.eq(searchContact.type))
            .let { if (groupId != null) it.and(DBSearchContact.groupId.eq(groupId)) else it.and(DBSearchContact.groupId.isNull()) }
        val database = DatabaseManager.getSearchDatabase()
        val existing = database.getFirstObject(DBSearchContact.allBindingFields(), "search_contact", condition)
        // Both tables are written in the same way so that search_contact and search_contact_py
        // stay in step for every contact.
        for (table in listOf("search_contact", "search_contact_py")) {
            if (existing != null) {
                database.updateObject(searchContact, DBSearchContact.allBindingFields(), table, condition)
            } else {
                database.insertObject(searchContact, DBSearchContact.allBindingFields(), table)
            }
        }
        return Unit
    }
}
