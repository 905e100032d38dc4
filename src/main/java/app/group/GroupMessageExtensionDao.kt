package app.group

import base.BaseDao
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension

/**
 * Gets its behaviour from BaseDao typed by GroupMessageExtension, and serves as its data source.
 */
class GroupMessageExtensionDao : BaseDao<GroupMessageExtension, GroupMessageExtensionDataSource>(), GroupMessageExtensionDataSource
