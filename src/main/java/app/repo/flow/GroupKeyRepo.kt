/*
 * Reads and writes rows of the group_key table through DatabaseManager, mostly keys of the normal
 * type. Lookups either run inline or hand the work to GroupKeyQuery. The companion's async helpers
 * post GroupKeySaveTask objects to RepoHolder.dispatcher.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.schema.DBGroupKey
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.repo.DatabaseManager
import dao.BaseDao
import com.tencent.wcdb.winq.Order
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import app.group.GroupKeyDao as DbGroupKey
import app.group.GroupKeyDataSource as GroupKeyStore

class GroupKeyRepo(@JvmField val dao: DbGroupKey) : BaseRepo<GroupKey, GroupKeyStore>() {
    fun saveGroupKey(groupKey: GroupKey) {
        // The row is matched on both id and privkey, so a key whose privkey differs from the
        // stored one matches no row.
        DatabaseManager.getDatabase().updateObject(groupKey, DBGroupKey.allBindingFields(), "group_key", DBGroupKey.id.eq(groupKey.id).and(DBGroupKey.privkey.eq(groupKey.privkey)))
    }

    fun getAllGroupKeys(): List<GroupKey>? {
        return runSafely {
            // Latest normal group key per group id, one entry per pubkey.
            val groupKeys = queryList(
                "WITH Ranked AS (SELECT gk.*, DENSE_RANK() OVER (PARTITION BY gk.id ORDER BY gk.created_at DESC,gk.pubkey DESC) AS rank FROM group_key AS gk WHERE gk.type = "
                    + GroupKeyType.NORMAL.value + ") SELECT * FROM Ranked WHERE rank = 1",
                DBGroupKey.allBindingFields()
            )
            // distinctBy keeps the first row it sees for each pubkey, so when two groups share a
            // pubkey only one of their keys is returned.
            groupKeys.distinctBy { it.pubkey }
        }
    }

    fun findById(id: String): GroupKey? {
        return runSafely(GroupKeyQuery(this, id, 4)) as GroupKey?
    }

    /** The newest normal key of the group [groupId], or null without an id. */
    fun findGroupKey(groupId: String?): GroupKey? = groupId?.let { findByUuid(it) }

    fun findByUuid(uuid: String): GroupKey? {
        // The newest normal key of the group whose id is uuid.
        return runSafely {
            DatabaseManager.getDatabase().getFirstObject(
                DBGroupKey.allBindingFields(), "group_key",
                DBGroupKey.id.eq(uuid).and(DBGroupKey.type.eq(GroupKeyType.NORMAL.value)),
                DBGroupKey.createdAt.order(Order.Desc)
            )
        } as GroupKey?
    }

    fun findByPubkey(pubkey: String): GroupKey? {
        return runSafely(GroupKeyQuery(this, pubkey, 0)) as GroupKey?
    }

    override fun getStore(): BaseDao<GroupKey, GroupKeyStore> {
        return this.dao
    }


    companion object {
        @JvmField
        val instance = GroupKeyRepo(DbGroupKey())
        val INSTANCE get() = instance
        val DEFAULT get() = instance
        fun getInstance() = instance

        @JvmStatic
        fun updateAsync(groupKeyRepo: GroupKeyRepo, groupKey: GroupKey) {
            // Returns at once; the save happens when the dispatcher runs the task. insertAsync
            // differs only in the last argument it passes.
            RepoHolder.dispatcher.post(GroupKeySaveTask(groupKeyRepo, groupKey, 1))
        }

        @JvmStatic
        fun insertAsync(groupKeyRepo: GroupKeyRepo, groupKey: GroupKey) {
            RepoHolder.dispatcher.post(GroupKeySaveTask(groupKeyRepo, groupKey, 0))
        }
    }
}
