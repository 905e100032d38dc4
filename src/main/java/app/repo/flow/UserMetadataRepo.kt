/*
 * Reads and writes user_metadata rows keyed by pubkey. Saves are queued as tasks on a shared
 * dispatcher; observeById wraps UserMetadataQueryFlow with UserMetadataErrorHandler on the IO
 * dispatcher; findByPubkey reads one row directly. updateMetadata stamps the fetch time, rewrites
 * the row and then tells the broadcaster. The companion holds one shared instance behind several
 * accessors, an in-memory map by pubkey, and the code that writes a user into the contact search
 * index.
 */
package app.repo.flow

import activitytracker.AppConfig as BuildConfig
import com.belvivia.moss.sdk.model.schema.DBUserMetadata
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchContactQuery
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import contacts.ContactItemBroadcaster
import contacts.ContactItemListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserMetadataRepo(val dao: ContactItemBroadcaster) : BaseRepo<UserMetadata, ContactItemListener>() {
    override fun getStore(): ContactItemBroadcaster = dao

    fun saveAsync(metadata: UserMetadata?) {
        // The write is not done here. It is queued as a task on the shared dispatcher, and
        // metadata is passed along even when null.
        RepoHolder.dispatcher.dispatch(RepoTask(6, this, metadata))
    }

    /**
     * flowOn applies to everything above it, so both the query and the catch handler run on
     * Dispatchers.IO, while the collector stays in the caller's context.
     */
    fun observeById(pubkey: String): Flow<UserMetadata?> {
        return flow(
            UserMetadataQueryFlow(
                this,
                pubkey
            )
        ).catch(UserMetadataErrorHandler()).flowOn(Dispatchers.IO)
    }

    /**
     * Returns the first row for the pubkey, or null when there is none. Any failure is logged,
     * reported and toasted in debug builds, and also yields null, so callers cannot tell a missing
     * row from an error.
     */
    fun findByPubkey(pubkey: String): UserMetadata? {
        try {
            val database = DatabaseManager.getDatabase()
            val userMetadata: UserMetadata? = database.getFirstObject(
                DBUserMetadata.allFields(),
                "user_metadata",
                DBUserMetadata.pubkey.eq(pubkey)
            )
            return userMetadata
        } catch (throwable: Throwable) {
            L.e(throwable)
            CountlyUtils.recordHandledException(throwable)
            if (BuildConfig.isDebug) {
                com.hjq.toast.Toaster.show("DBException: ${throwable.message}")
            }
            return null
        }
    }

    fun updateMetadata(metadata: UserMetadata) {
        // The time is set before the write so the stored row carries it. Only an existing row with
        // the same pubkey is changed; updateObject adds no new row.
        metadata.lastFetchAt = BuildConfig.currentTime()
        val universalHandle = DatabaseManager.getDatabase()
        universalHandle.updateObject(
            metadata,
            DBUserMetadata.allFields(),
            "user_metadata",
            DBUserMetadata.pubkey.eq(metadata.pubkey)
        )
        // Listeners are told only after the write returns; if the write throws, the exception
        // propagates and onUpdate is not called.
        dao.onUpdate(metadata)
    }

    companion object {
        @JvmField
        val INSTANCE = UserMetadataRepo(ContactItemBroadcaster())
        @get:JvmName("instanceValue") val instance get() = INSTANCE
        val DEFAULT get() = INSTANCE
        fun getInstance() = INSTANCE
        /** The metadata last written for each account, by pubkey. */
        private val cache = java.util.concurrent.ConcurrentHashMap<String, UserMetadata>()
        /**
         * Metadata with a null pubkey is ignored; a later call for the same pubkey replaces the
         * earlier entry.
         */
        fun updateCache(metadata: UserMetadata) {
            metadata.pubkey?.let { cache[it] = metadata }
        }
        fun indexUser(chat: UserMetadata) {
            SearchContact().apply {
                id = chat.pubkey
                alias = chat.alias
                name = chat.realName
            }
            // The index entry is keyed by pubkey and holds the real name and alias, so searching
            // by either finds the user.
            val searchIndex: SearchContactQuery = SearchContactQuery(
                chat.pubkey,
                chat.realName,
                chat.alias,
                SearchContactRepo
            )
            SearchRepoHolder.searchContactRepo.execute(searchIndex)
        }
    }
}
