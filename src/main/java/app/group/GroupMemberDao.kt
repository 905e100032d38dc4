package app.group

import dao.BaseDao
import com.belvivia.moss.sdk.model.schema.GroupMember

/**
 * Gets its behaviour from BaseDao typed by GroupMember, and serves as GroupMemberDataSource.
 */
class GroupMemberDao : BaseDao<GroupMember, GroupMemberDataSource>(), GroupMemberDataSource
