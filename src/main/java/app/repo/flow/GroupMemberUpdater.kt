/*
 * Runs on a WCDB Handle and writes new aliases for members of one group, where each entry of
 * members is [pubkey, alias]. A row is updated only when its nameChangeAt is older than the given
 * time or null, so an older change cannot overwrite a newer one. The search index is refreshed for
 * every entry, even when no row matched. A null list writes nothing, but the handle is still
 * invalidated and true is returned.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.schema.DBGroupMember
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.tencent.wcdb.core.Handle

class GroupMemberUpdater(
    private val members: List<List<String>>?,
    private val id: String,
    private val nameChangeAt: Long,
    private val repo: GroupMemberRepo
) : (Handle) -> Boolean {
    override fun invoke(handle: Handle): Boolean {
        members?.forEach {
            val groupMember = GroupMember()
            // Each entry needs at least two items; a shorter one throws IndexOutOfBoundsException
            // and stops the remaining updates.
            groupMember.pubkey = it[0]
            groupMember.alias = it[1]
            groupMember.id = id
            groupMember.nameChangeAt = nameChangeAt

            handle.updateObject(
                groupMember,
                arrayOf(
                    DBGroupMember.pubkey,
                    DBGroupMember.alias,
                    DBGroupMember.nameChangeAt
                ),
                "group_member",
                DBGroupMember.id.eq(id)
                    .and(DBGroupMember.pubkey.eq(groupMember.pubkey))
                    .and(DBGroupMember.nameChangeAt.lt(nameChangeAt)
                            .or(DBGroupMember.nameChangeAt.isNull()))
            )

            GroupMemberRepo.updateSearchIndex(groupMember)
        }

        handle.invalidate()
        return true
    }

}
