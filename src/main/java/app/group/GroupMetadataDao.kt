/*
 * DAO for GroupMetadata rows, built on BaseDao and implementing GroupMetadataDataSource.
 */
package app.group

import dao.BaseDao
import com.belvivia.moss.sdk.model.schema.GroupMetadata

class GroupMetadataDao : BaseDao<GroupMetadata, GroupMetadataDataSource>(), GroupMetadataDataSource
