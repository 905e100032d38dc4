/*
 * DAO for GroupMessageExtension rows, built on BaseDao and implementing
 * GroupMessageExtensionDataSource.
 */
package app.group

import dao.BaseDao
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension

class GroupMessageExtensionDao : BaseDao<GroupMessageExtension, GroupMessageExtensionDataSource>(), GroupMessageExtensionDataSource
