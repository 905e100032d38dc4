package app.repo.flow

import app.contact.ContactStore
import app.contact.ContactStoreImpl
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.DBContactItemDto
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.DBContact
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import dao.BaseDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ContactRepo(
    @JvmField val dao: ContactStoreImpl,
) : BaseRepo<Contact, ContactStore>() {

    /**
     * Fire-and-forget: the save runs later on the shared repo dispatcher, so a read right after
     * this call may not see it yet.
     */
    fun saveContactAsync(contact: Contact) {
        RepoHolder.dispatcher.post(
            androidx.compose.runtime.h0_2(
                16,
                this,
                contact,
            ),
        )
    }

    /**
     * Reads straight from the database without runSafely, so database errors reach the caller.
     */
    fun findByPubkey(pubkey: String): Contact? {
        return DatabaseManager.getDatabase().getFirstObject(
            DBContact.allFields(),
            "contact",
            DBContact.pubkey.eq(pubkey),
        ) as Contact?
    }

    fun getContactItem(pubkey: String): ContactItemDto? {
        return runSafely(
            androidx.navigation.internal.n_2(
                6,
                pubkey,
                this,
            ),
        ) as ContactItemDto?
    }

    fun observeContacts(): Flow<ContactItemDto> {
        // Runs the query on Dispatchers.IO; catch sits before flowOn, so it handles errors from
        // the upstream query.
        return flow(QueryAllContactsFlow(null, this)).catch(ContactSafeFlowHandler(3, null))
            .flowOn(Dispatchers.IO)
    }

    fun observeContact(pubkey: String): Flow<ContactItemDto?> {
        return flow(ContactQueryFlow(
            null,
            this,
            pubkey,
        )).catch(ContactErrorFlow(3, null)).flowOn(Dispatchers.IO)
    }

    /**
     * Doubling single quotes keeps a quote inside pubkey from ending the SQL string literal, e.g.
     * a'b becomes a''b.
     */
    fun queryContactItem(pubkey: String): ContactItemDto? {
        return try {
            queryOne(
                "SELECT c.pubkey,um.name,um.display_name,um.picture,c.type,um.alias,c.name_latin " +
                        "FROM contact AS c LEFT JOIN user_metadata AS um " +
                        "ON c.pubkey = um.pubkey " +
                        "WHERE c.pubkey = '" + pubkey.replace("'", "''") + "'" +
                        " ORDER BY c.name_latin",
                DBContactItemDto.allFields(),
            ) as ContactItemDto?
        } catch (e: Throwable) {
            // Any failure is logged and reported, then turned into a null result, so null can mean
            // either no row or an error.
            L.e(e)
            CountlyUtils.recordHandledException(e)
            // Only debug builds pass the error on to the extra DBException handler.
            if (AppConfig.debug) {
                com.hjq.toast.Toaster.show("DBException: ${e.message}")
            }
            null
        }
    }
    override fun getStore(): BaseDao {
        return this.dao
    }
    companion object {
        @JvmField
        val instance = ContactRepo(ContactStoreImpl())
    }
}
