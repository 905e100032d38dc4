package dao

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata

/**
 * Told about the rows of the chat_metadata table.
 */
interface ConversationRoomMetadataListener : SubscriptionCallback<ConversationRoomMetadata>
