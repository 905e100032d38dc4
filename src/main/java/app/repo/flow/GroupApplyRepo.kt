/*
 * Serves GroupApply records through a GroupApplyDao given as its store, with one shared instance
 * held in the companion object.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.schema.GroupApply
import app.group.GroupApplyDao
import app.group.GroupApplyDataSource as GroupApplyRecord
import dao.BaseDao

class GroupApplyRepo(private val dataSource: GroupApplyDao) : BaseRepo<GroupApply, GroupApplyRecord>() {
    override fun getStore(): BaseDao<GroupApply, GroupApplyRecord> = dataSource

    companion object {
        val instance: GroupApplyRepo = GroupApplyRepo(GroupApplyDao())
    }
}
