/*
 * Gives access to contact relationship rows through the shared BaseRepo machinery, with
 * ContactRelationshipDao as the store for change callbacks. Single lookups query the database
 * directly and return the first matching row. The observing functions wrap query-flow classes in
 * flows that run on the IO dispatcher and hand failures to error-handler classes. instance,
 * INSTANCE and getInstance all return the object itself.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.ContactRelationshipItemDto
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.DBContactRelationship
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.repo.DatabaseManager
import dao.BaseDao
import dao.ContactRelationshipDao
import dao.ContactRelationshipListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository for the rows of contact_relation_ship: how one account (source key) stands to another
 * (target key), with the callbacks told about changes.
 */
object ContactRelationshipRepo : BaseRepo<ContactRelationship, ContactRelationshipListener>() {

    /** The callbacks registered for relationship changes. */
    @JvmField
    val listener = ContactRelationshipDao()

    /**
     * BaseRepo reaches the callbacks through this store.
     */
    override fun getStore(): BaseDao<ContactRelationship, ContactRelationshipListener> = listener

    /**
     * A plain getter for instance would compile to getInstance() and clash with the function
     * below; the JVM name avoids that.
     */
    @get:JvmName("instanceValue")
    val instance: ContactRelationshipRepo get() = this

    /**
     * Renamed for the same reason, since the object already has a static INSTANCE field on the
     * JVM.
     */
    @get:JvmName("instanceAlias")
    val INSTANCE: ContactRelationshipRepo get() = this

    fun getInstance(): ContactRelationshipRepo = this

    /** The relationship of [sourceKey] to [targetKey]; null when there is none. */
    fun findRelationship(sourceKey: String?, targetKey: String?): ContactRelationship? {
        // The cast yields null when no row matches both keys.
        return DatabaseManager.getDatabase().getFirstObject(
            DBContactRelationship.allFields(),
            ContactRelationship.TABLE_NAME,
            DBContactRelationship.sourceKey.eq(sourceKey).and(DBContactRelationship.targetKey.eq(targetKey))
        ) as ContactRelationship?
    }

    /**
     * Same lookup under a shorter name.
     */
    fun find(sourceKey: String?, targetKey: String?): ContactRelationship? = findRelationship(sourceKey, targetKey)

    /** Like [findRelationship], but null also when the query fails. */
    fun queryRelationship(sourceKey: String?, targetKey: String?): ContactRelationship? =
        runSafely { findRelationship(sourceKey, targetKey) }

    /** The relationship of [sourceKey] and [targetKey] as both sides' rows make it. */
    fun observeRelationship(sourceKey: String, targetKey: String): Flow<ContactRelationship?> {
        // The catch sits before flowOn, so both the query and the error handling run on the IO
        // dispatcher.
        return flow {
            ContactRelationshipQueryFlow2(this@ContactRelationshipRepo, sourceKey, targetKey).run { collectRelationship() }
        }.catch { ContactRelationshipFlowErrorHandler().run { handle(it) } }.flowOn(Dispatchers.IO)
    }

    /**
     * Same flow under another name.
     */
    fun observeRelations(sourceKey: String, targetKey: String): Flow<ContactRelationship?> =
        observeRelationship(sourceKey, targetKey)

    /** The friend requests and friends of [pubkey] of the given type, newest first. */
    fun observeFriends(pubkey: String, friendType: FriendType): Flow<List<ContactRelationshipItemDto>> {
        // A failure goes to ContactRelationshipErrorHandler, which receives the collector to emit
        // into.
        return flow { ContactRelationshipQueryFlow(this@ContactRelationshipRepo, pubkey, friendType).invoke(this) }
            .catch { ContactRelationshipErrorHandler(it).invoke(this) }
            .flowOn(Dispatchers.IO)
    }

    /** The accounts that [ownerKey] has blocked. */
    fun queryAllBlocks(ownerKey: String): Flow<List<ContactItemDto>> {
        // Unlike the other flows, this one has no catch, so a query failure reaches the collector.
        return flow { ContactRelationshipBlocksFlow(this@ContactRelationshipRepo, ownerKey).invoke(this) }
            .flowOn(Dispatchers.IO)
    }

    /** The rows of a relationship list as the account [pubkey] sees them. */
    fun mapItems(items: List<ContactRelationshipItemDto>, pubkey: String): List<ContactRelationshipItemDto> = items
}
