/*
 * Bundles group member lookups and updates into one callable object that can be run as a task,
 * with the integer kind choosing the work. Each branch reads or writes group_member through
 * DatabaseManager or BaseRepo.queryOne. The return type depends on the branch: a Boolean, Unit, a
 * GroupMember row, a GroupMemberDto or a plain name string. Several branches share one SQL CASE
 * that chooses a display name from user_metadata and group_member.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.dto.DBGroupMemberDto
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.model.schema.DBGroupMember
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchContactDeleteTask
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder

/**
 * Runs one of several group member lookups or updates, selected by [kind].
 */
class GroupMemberQuery(
    @JvmField val repo: GroupMemberRepo,
    @JvmField val groupId: String,
    @JvmField val pubkey: String,
    @JvmField val kind: Int,
) : () -> Any? {
    /**
     * This constructor fixes kind to 1, the branch that marks a member as having left.
     */
    constructor(groupId: String, pubkey: String, repo: GroupMemberRepo) : this(
        repo,
        groupId,
        pubkey,
        1,
    )

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val members = DatabaseManager.getDatabase().getAllObjects(
                    DBGroupMember.allBindingFields(),
                    "group_member",
                    DBGroupMember.id.eq(groupId),
                )
                if (members.isEmpty()) {
                    false
                } else {
                    // Yields the member's left flag. It is false when the group has no rows, when
                    // the pubkey is not among them or when the flag is null.
                    members.firstOrNull { it.pubkey == pubkey }?.left ?: false
                }
            }
            1 -> {
                // Only id, pubkey and left are set, and only the left column is written, so the
                // other stored fields stay as they are. Listeners then receive this partial object
                // through repo.store.onUpdate, after the search entry for this pubkey and group is
                // queued for removal.
                val member = GroupMember()
                member.id = groupId
                member.left = true
                member.pubkey = pubkey
                DatabaseManager.getDatabase().updateObject(
                    member,
                    arrayOf(DBGroupMember.left),
                    "group_member",
                    DBGroupMember.pubkey.eq(pubkey).and(DBGroupMember.id.eq(groupId)),
                )
                SearchRepoHolder.searchContactRepo.post(SearchContactDeleteTask(pubkey, groupId))
                repo.store.onUpdate(member)
                Unit
            }
            2 -> {
                DatabaseManager.getDatabase().getFirstObject(
                    DBGroupMember.allBindingFields(),
                    "group_member",
                    DBGroupMember.pubkey.eq(groupId).and(DBGroupMember.id.eq(pubkey)),
                )
            }
            3 -> {
                // Matches only a member who has not left; kind 4 below returns the row whatever
                // its left flag.
                DatabaseManager.getDatabase().getFirstObject(
                    DBGroupMember.allBindingFields(),
                    "group_member",
                    DBGroupMember.id.eq(groupId).and(DBGroupMember.pubkey.eq(pubkey))
                        .and(DBGroupMember.left.eq(false)),
                )
            }
            4 -> {
                DatabaseManager.getDatabase().getFirstObject(
                    DBGroupMember.allBindingFields(),
                    "group_member",
                    DBGroupMember.id.eq(groupId).and(DBGroupMember.pubkey.eq(pubkey)),
                )
            }
            5 -> {
                // The name CASE picks the first non-empty value of um.alias, gmr.alias and
                // um.display_name, and otherwise falls back to um.name. For example, alias '' and
                // gmr.alias 'Bob' gives 'Bob'. Both keys have their single quotes doubled so they
                // stay inside the SQL literals.
                BaseRepo.queryOne(
                    "SELECT CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END,um.picture AS name_latin FROM user_metadata AS um LEFT JOIN group_member AS gmr ON gmr.pubkey = um.pubkey AND gmr.id = '" +
                        groupId.replace("'", "''") + "' WHERE um.pubkey = '" + pubkey.replace("'", "''") + "'",
                    arrayOf(DBGroupMember.alias, DBGroupMember.nameLatin),
                ) as GroupMember?
            }
            6 -> {
                // Only a member still in the group (left = 0) is returned. When several rows
                // match, the ORDER BY puts the highest role first, then the earliest created_at.
                BaseRepo.queryOne(
                    "SELECT gmr.pubkey,CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END AS name,um.picture,gmr.role,gmr.name_latin FROM group_member AS gmr LEFT JOIN user_metadata AS um ON um.pubkey = gmr.pubkey WHERE gmr.id = '" +
                        groupId.replace("'", "''") + "' AND gmr.pubkey = '" + pubkey.replace("'", "''") +
                        "' AND gmr.left = 0 ORDER BY gmr.role DESC,gmr.created_at ASC",
                    DBGroupMemberDto.allBindingFields(),
                ) as GroupMemberDto?
            }
            7 -> {
                // The query starts from user_metadata and puts the member join in the ON clause. A
                // user who is not in the group therefore still yields a row, with pubkey, role and
                // name_latin null and the name taken from the user's own fields.
                BaseRepo.queryOne(
                    "SELECT gmr.pubkey,CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END AS name,um.picture,gmr.role,gmr.name_latin FROM user_metadata AS um LEFT JOIN group_member AS gmr ON um.pubkey = gmr.pubkey AND gmr.id = '" +
                        groupId.replace("'", "''") + "' AND gmr.pubkey = '" + pubkey.replace("'", "''") +
                        "' WHERE um.pubkey = '" + pubkey.replace("'", "''") + "'",
                    DBGroupMemberDto.allBindingFields(),
                ) as GroupMemberDto?
            }
            8 -> {
                // Uses the same columns as kind 6 but has no left filter and no ordering, so a
                // member who has left is still returned.
                BaseRepo.queryOne(
                    "SELECT gmr.pubkey,CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END AS name,um.picture,gmr.role,gmr.name_latin FROM group_member AS gmr LEFT JOIN user_metadata AS um ON um.pubkey = gmr.pubkey WHERE gmr.id = '" +
                        groupId.replace("'", "''") + "' AND gmr.pubkey = '" + pubkey.replace("'", "''") + "' ",
                    DBGroupMemberDto.allBindingFields(),
                ) as GroupMemberDto?
            }
            else -> {
                (BaseRepo.queryOne(
                    "SELECT CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END FROM user_metadata AS um LEFT JOIN group_member AS gmr ON gmr.pubkey = um.pubkey AND gmr.id = '" +
                        groupId.replace("'", "''") + "' WHERE um.pubkey = '" + pubkey.replace("'", "''") + "'",
                    arrayOf(DBGroupMember.alias),
                ) as GroupMember?)?.alias
            }
        }
    }
}
