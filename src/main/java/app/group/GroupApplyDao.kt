/*
 * DAO for GroupApply rows, built on BaseDao and implementing its own subscription callback.
 */
package app.group

import dao.BaseDao
import com.belvivia.moss.sdk.model.schema.GroupApply

class GroupApplyDao : BaseDao<GroupApply, GroupApplyDataSource>(), GroupApplyDataSource
