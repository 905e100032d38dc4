package app.repo.flow

import com.belvivia.moss.moments.util.MomentsLazyLoader
import com.belvivia.moss.sdk.model.schema.DBGroupKey
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.repo.DatabaseManager
import dao.BaseDao
import app.group.GroupKeyDao as DbGroupKey
import app.group.GroupKeyDataSource as GroupKeyStore

class GroupKeyRepo(@JvmField val dao: DbGroupKey) : BaseRepo<GroupKey, GroupKeyStore>() {
    fun saveGroupKey(groupKey: GroupKey) {
        // Writes the key row matched on both id and privkey, passing every binding field.
        DatabaseManager.getDatabase().updateObject(groupKey, DBGroupKey.allBindingFields(), "group_key", DBGroupKey.id.eq(groupKey.id).and(DBGroupKey.privkey.eq(groupKey.privkey)))
    }

    fun getAllGroupKeys(): List<GroupKey>? {
        // The cast is unchecked; a null result passes through to the caller.
        return runSafely(MomentsLazyLoader(this, 25)) as List<GroupKey>?
    }

    fun findById(id: String): GroupKey? {
        // Same query class as findByPubkey; the last argument selects a lookup by id instead of by
        // pubkey.
        return runSafely(GroupKeyQuery(this, id, 4)) as GroupKey?
    }

    fun findByUuid(uuid: String): GroupKey? {
        return runSafely(androidx.navigation.internal.n_2(7, uuid, this,
            )
        ) as GroupKey?
    }

    fun findByPubkey(pubkey: String): GroupKey? {
        return runSafely(GroupKeyQuery(this, pubkey, 0)) as GroupKey?
    }

    override fun getStore(): BaseDao {
        return this.dao
    }


    companion object {
        @JvmField
        val instance = GroupKeyRepo(DbGroupKey())

        /**
         * Posts the save to the shared repo dispatcher and returns at once, so the write finishes
         * after this call.
         */
        @JvmStatic
        fun updateAsync(groupKeyRepo: GroupKeyRepo, groupKey: GroupKey) {
            RepoHolder.dispatcher.post(GroupKeySaveTask(groupKeyRepo, groupKey, 1))
        }

        @JvmStatic
        fun insertAsync(groupKeyRepo: GroupKeyRepo, groupKey: GroupKey) {
            RepoHolder.dispatcher.post(GroupKeySaveTask(groupKeyRepo, groupKey, 0))
        }
    }
}
