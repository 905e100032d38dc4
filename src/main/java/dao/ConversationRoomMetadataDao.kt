package dao

import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata

/**
 * The callbacks registered for the chat_metadata table; passes every change on to all of them.
 */
class ConversationRoomMetadataDao : BaseDao<ConversationRoomMetadata, ConversationRoomMetadataListener>(), ConversationRoomMetadataListener
