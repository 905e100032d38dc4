package dao

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.ServerMetadata

/**
 * Told about the rows of the server_metadata table.
 */
interface ServerMetadataEvent : SubscriptionCallback<ServerMetadata>
