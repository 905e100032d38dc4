package dao

import com.belvivia.moss.sdk.model.schema.ServerMetadata

/**
 * The callbacks registered for the server_metadata table; passes every change on to all of them.
 */
class ServerMetadataDao : BaseDao<ServerMetadata, ServerMetadataEvent>(), ServerMetadataEvent
