/*
 * Stores and reads contact rows keyed by pubkey and joins them with user_metadata to build
 * ContactItemDto list items. Writes run in blocks posted to RepoHolder.dispatcher that change the
 * contact table and then notify dao. saveContactAsync also caches new contacts in
 * SearchContactRepo. The two observe methods wrap query helpers in flows that run on
 * Dispatchers.IO and pass failures to separate handler objects.
 */
package app.repo.flow

import app.contact.ContactStore
import app.contact.ContactStoreImpl
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.DBContactItemDto
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.DBContact
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import dao.BaseDao
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ContactRepo(
    @JvmField val dao: ContactStoreImpl,
) : BaseRepo<Contact, ContactStore>() {

    fun saveContactAsync(contact: Contact) {
        RepoHolder.dispatcher.post {
            // Whether a row with this pubkey already exists decides between inserting and
            // updating, so saving a known contact again overwrites its fields instead of adding a
            // second row.
            if (DatabaseManager.getDatabase().getFirstObject(DBContact.allFields(), "contact", DBContact.pubkey.eq(contact.pubkey)) == null) {
                // The database row is written first, then the callbacks are told.
                DatabaseManager.getDatabase().insertObject(contact, DBContact.allBindingFields(), "contact")
                dao.onInsert(contact)
                // A search entry is built only for a new contact and only when user metadata
                // exists for its pubkey; otherwise the contact is stored but not cached for
                // search. The pubkey is asserted non-null below, so a contact without one throws
                // inside the posted block.
                val searchContact = SearchContact()
                searchContact.id = contact.pubkey
                val user = UserMetadataRepo.instance.findByPubkey(contact.pubkey!!)
                if (user != null) {
                    searchContact.alias = user.alias
                    searchContact.name = user.showName
                    searchContact.type = 1
                    SearchContactRepo.cacheContact(searchContact)
                }
            } else {
                DatabaseManager.getDatabase().updateObject(contact, DBContact.allBindingFields(), "contact", DBContact.pubkey.eq(contact.pubkey))
                dao.onUpdate(contact)
            }
        }
    }

    fun findByPubkey(pubkey: String): Contact? {
        return DatabaseManager.getDatabase().getFirstObject(
            DBContact.allFields(),
            "contact",
            DBContact.pubkey.eq(pubkey),
        ) as Contact?
    }

    fun getContactItem(pubkey: String): ContactItemDto? {
        return runSafely { queryContactItem(pubkey) }
    }

    fun observeContacts(): Flow<List<ContactItemDto>> {
        // flowOn sits after catch, so both the query and ContactSafeFlowHandler run on
        // Dispatchers.IO while the caller collects on its own context.
        return flow { QueryAllContactsFlow(this@ContactRepo).invoke(this) }
            .catch { ContactSafeFlowHandler().invoke(this, it) }
            .flowOn(Dispatchers.IO)
    }

    fun observeContact(pubkey: String): Flow<ContactItemDto?> {
        return flow { ContactQueryFlow(this@ContactRepo, pubkey).collectInto(this) }
            .catch { ContactErrorFlow().handle(this, it) }.flowOn(Dispatchers.IO)
    }

    fun queryContactItem(pubkey: String): ContactItemDto? {
        return try {
            // Doubling each single quote keeps the key inside the SQL string literal; for example
            // the key a'b is written as 'a''b'.
            queryOne(
                "SELECT c.pubkey,um.name,um.display_name,um.picture,c.type,um.alias,c.name_latin " +
                        "FROM contact AS c LEFT JOIN user_metadata AS um " +
                        "ON c.pubkey = um.pubkey " +
                        "WHERE c.pubkey = '" + pubkey.replace("'", "''") + "'" +
                        " ORDER BY c.name_latin",
                DBContactItemDto.allFields(),
            ) as ContactItemDto?
        } catch (e: Throwable) {
            // Any failure is logged and reported and yields null, so callers cannot tell a
            // database error from a missing contact; the toast shows only in debug builds.
            L.e(e)
            CountlyUtils.recordHandledException(e)
            if (AppConfig.debug) {
                com.hjq.toast.Toaster.show("DBException: ${e.message}")
            }
            null
        }
    }
    /**
     * Contacts with an active relationship (not blocked, not deleted), by Latin name. With
     * [withTeams] false (a share source) team entries are left out, as the list callers do for
     * server teams.
     */
    fun findContactFilterList(withTeams: Boolean): List<ContactItemDto> {
        // With withTeams true the filter is empty and no WHERE clause is added. The IS NULL test
        // is needed because != is never true for a NULL type, which would drop untyped contacts.
        val teamFilter = if (withTeams) "" else " WHERE c.type IS NULL OR c.type != '" + ConversationRoomType.TEAM.value + "'"
        return runSafely {
            // GROUP BY c.pubkey turns a contact that matches several relationship rows into a
            // single item.
            queryList(
                "SELECT c.pubkey,um.name,um.display_name,um.picture,c.type,um.alias,c.name_latin" +
                        " FROM contact AS c LEFT JOIN user_metadata AS um ON c.pubkey = um.pubkey" +
                        " JOIN contact_relation_ship AS cr ON cr.target_key = c.pubkey" +
                        " AND cr.blocked = false AND cr.deleted = false" + teamFilter +
                        " GROUP BY c.pubkey ORDER BY c.name_latin",
                DBContactItemDto.allFields(),
            )
        }.orEmpty()
    }

    /** Writes the Latin names of [contacts] on the repo dispatcher, tells the listeners, then runs [next]. */
    fun update(contacts: List<Contact>, next: () -> Any?) {
        RepoHolder.dispatcher.post {
            for (contact in contacts) {
                // A contact without a pubkey is skipped, as its row is matched by pubkey.
                if (contact.pubkey == null) continue
                // Only name_latin is written, with no onUpdate (as GroupContactTask case 4 does): the
                // contact list reloads on onUpdate and asks for the order again, which would loop.
                DatabaseManager.getDatabase().updateObject(contact, DBContact.nameLatin, "contact", DBContact.pubkey.eq(contact.pubkey))
            }
            // next runs on the dispatcher after every write in the loop, and also when contacts is
            // empty.
            next()
        }
    }

    override fun getStore(): BaseDao<Contact, ContactStore> {
        return this.dao
    }
    companion object {
        @JvmField
        val instance = ContactRepo(ContactStoreImpl())
        /**
         * INSTANCE, DEFAULT and getInstance all return the object held in instance.
         */
        val INSTANCE get() = instance
        val DEFAULT get() = instance
        fun getInstance() = instance

        /** Every contact as a list item, for rebuilding the search index. */
        fun contactItemsFlow(): Flow<List<ContactItemDto>> = instance.observeContacts()
    }
}
