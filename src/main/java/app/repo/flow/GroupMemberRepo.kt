/*
 * Reads and changes the group_member table and keeps the contact search index in step with it. A
 * shared DEFAULT instance over a GroupMemberDao serves callers, with static helpers for index
 * updates and counts. The observed member list runs GroupMemberQueryFlow on the IO dispatcher and
 * hands failures to GroupMemberErrorFlow, while deletions also queue index removals and notify the
 * store.
 */
package app.repo.flow

import activitytracker.AppConfig
import app.group.GroupMemberDao
import app.group.GroupMemberDataSource as GroupMemberTable
import com.belvivia.moss.sdk.model.dto.DBGroupMemberDto
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.model.schema.DBGroupMember
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchContactDeleteTask
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GroupMemberRepo(@JvmField val store: GroupMemberDao) : BaseRepo<GroupMember, GroupMemberTable>() {
    override fun getStore(): GroupMemberDao = store


    companion object {

        @JvmField
        val DEFAULT = GroupMemberRepo(GroupMemberDao())
        /**
         * instance, INSTANCE and getInstance() all return the same DEFAULT object, so its store is
         * shared by every caller.
         */
        @get:JvmName("instanceValue") val instance get() = DEFAULT
        val INSTANCE get() = DEFAULT
        fun getInstance() = DEFAULT

        @JvmStatic
        fun updateSearchIndex(member: GroupMember) {
            // A member who left is removed from the index for this group only, keyed by pubkey and
            // group id, with no metadata lookup.
            if (member.left) {
                val pubkey = member.pubkey
                val id = member.id
                SearchRepoHolder.searchContactRepo.execute(SearchContactDeleteTask(pubkey, id))
                return
            }

            // A member with a null pubkey throws a NullPointerException here; with no stored
            // metadata, name and alias stay null and only the group alias is indexed.
            val userMetadata = UserMetadataRepo.DEFAULT.findByPubkey(member.pubkey!!)

            val entity = SearchContact().apply {
                this.id = member.pubkey
                this.groupId = member.id
                this.name = userMetadata?.realName
                this.alias = userMetadata?.alias
                this.groupAlias = member.alias
                this.type = 3
            }

            SearchContactRepo.cacheContact(entity)
        }

        /** Every member who has not left a group, as search entries, for rebuilding the index. */
        fun memberItemsFlow(): Flow<List<SearchContact>?> = flow {
            // Rows with left = true are filtered out in the query, and the whole list is emitted
            // once, so the flow completes after a single value.
            val members = DatabaseManager.getDatabase().getAllObjects(
                DBGroupMember.allFields(), GroupMember.TABLE_NAME, DBGroupMember.left.eq(false))
            emit(members.map { member ->
                val userMetadata = UserMetadataRepo.DEFAULT.findByPubkey(member.pubkey!!)
                SearchContact().apply {
                    id = member.pubkey
                    groupId = member.id
                    name = userMetadata?.realName
                    alias = userMetadata?.alias
                    groupAlias = member.alias
                    type = 3
                }
            })
        }

        @JvmStatic
        fun countMembers(groupId: String): Int? {
            return runSafely { DEFAULT.store.countMembers(groupId) }
        }
    }

    /**
     * Removes the rows of [pubkeys] from group [groupId] and their entries from the search index;
     * listeners hear of each removed member.
     */
    fun delGroupMembers(groupId: String, pubkeys: List<String>) {
        // An empty list returns early, so no delete, index task or listener call happens.
        if (pubkeys.isEmpty()) return
        DatabaseManager.getDatabase().deleteObjects(
            "group_member",
            DBGroupMember.id.eq(groupId).and(DBGroupMember.pubkey.`in`(pubkeys)),
        )
        // Index removal and the listener call run for every given pubkey after the bulk delete,
        // each listener getting a GroupMember with only group id and pubkey set.
        for (pubkey in pubkeys) {
            SearchRepoHolder.searchContactRepo.post(SearchContactDeleteTask(pubkey, groupId))
            store.onDelete(GroupMember().also {
                it.id = groupId
                it.pubkey = pubkey
            })
        }
    }

    fun hasMember(groupId: String, pubkey: String): Boolean? {
        return try {
            val member = runSafely { store.queryMember(groupId, pubkey) }
            // A row found with a null pubkey counts as absent; a thrown error is logged and
            // reported, and null then means unknown rather than false.
            member != null && member.pubkey != null
        } catch (e: Throwable) {
            L.e(e)
            CountlyUtils.recordHandledException(e)
            if (AppConfig.isDebug) {
                L.e("DBException: ${e.stackTraceToString()}")
            }
            null
        }
    }

    /**
     * Example: user alias empty, group alias 'Bo', display name 'Bob' gives 'Bo'; a set user alias
     * always wins. Left members are excluded, members without metadata are kept, highest role
     * comes first, then earliest created_at.
     */
    fun queryMembers(groupId: String): ArrayList<GroupMemberDto> {
        // Quotes are doubled so the id stays a single SQL string literal
        return BaseRepo.queryList(
            "SELECT gmr.pubkey,CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END AS name,um.picture,gmr.role,gmr.name_latin FROM group_member AS gmr LEFT JOIN user_metadata AS um ON um.pubkey = gmr.pubkey WHERE gmr.id = '"
                    + groupId.replace("'", "''") + "' AND gmr.left = 0 ORDER BY gmr.role DESC,gmr.created_at ASC",
            DBGroupMemberDto.allBindingFields()
        )
    }

    fun observeMembers(groupId: String): Flow<List<GroupMemberDto>> {
        // flowOn moves both the query and the catch handler onto the IO dispatcher; catch sees
        // only upstream errors.
        return flow { GroupMemberQueryFlow(this@GroupMemberRepo, groupId).collectInto(this) }
            .catch { GroupMemberErrorFlow().handle(this, it) }.flowOn(Dispatchers.IO)
    }

    fun queryMemberAlias(groupId: String, pubkey: String): String? {
        return runSafely { store.queryMemberAlias(groupId, pubkey) }
    }

    fun queryMember(groupId: String, pubkey: String): GroupMember? {
        return runSafely { store.queryMember(groupId, pubkey) }
    }

    fun listMembers(groupId: String): List<GroupMemberDto>? {
        return try {
            queryMembers(groupId)
        } catch (e: Throwable) {
            L.e(e)
            CountlyUtils.recordHandledException(e)
            if (AppConfig.isDebug) {
                L.e("DBException: ${e.stackTraceToString()}")
            }
            null
        }
    }
}
