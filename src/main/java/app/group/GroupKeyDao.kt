/*
 * DAO for GroupKey rows, built on BaseDao and implementing GroupKeyDataSource.
 */
package app.group

import dao.BaseDao
import com.belvivia.moss.sdk.model.schema.GroupKey

class GroupKeyDao : BaseDao<GroupKey, GroupKeyDataSource>(), GroupKeyDataSource
