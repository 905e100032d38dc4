package app.group

import dao.BaseDao
import com.belvivia.moss.sdk.model.schema.DBGroupMember
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.repo.DatabaseManager

/**
 * Gets its behaviour from BaseDao typed by GroupMember, and serves as GroupMemberDataSource.
 */
class GroupMemberDao : BaseDao<GroupMember, GroupMemberDataSource>(), GroupMemberDataSource {

    /** The member row of [pubkey] in group [groupId]; null when there is none. */
    fun queryMember(groupId: String, pubkey: String): GroupMember? {
        return DatabaseManager.getDatabase().getFirstObject(
            DBGroupMember.allFields(),
            GroupMember.TABLE_NAME,
            DBGroupMember.id.eq(groupId).and(DBGroupMember.pubkey.eq(pubkey))
        ) as GroupMember?
    }

    /** Writes [member] as it is, replacing a row with the same key, and tells the listeners. */
    fun save(member: GroupMember) {
        DatabaseManager.getDatabase().insertOrReplaceObject(member, DBGroupMember.allFields(), GroupMember.TABLE_NAME)
        onInsert(member)
    }

    /** The alias [pubkey] goes by in group [groupId]. */
    fun queryMemberAlias(groupId: String, pubkey: String): String? = queryMember(groupId, pubkey)?.alias

    /** How many members of group [groupId] have not left it. */
    fun countMembers(groupId: String): Int {
        return DatabaseManager.getDatabase().getAllObjects(
            DBGroupMember.allFields(),
            GroupMember.TABLE_NAME,
            DBGroupMember.id.eq(groupId).and(DBGroupMember.left.eq(false))
        ).size
    }
}
