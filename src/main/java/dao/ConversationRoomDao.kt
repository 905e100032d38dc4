package dao

import com.belvivia.moss.sdk.model.schema.ConversationRoom

/**
 * The callbacks registered for the chat table (conversation rooms); passes every change on to all of them.
 */
class ConversationRoomDao : BaseDao<ConversationRoom, ConversationRoomCallback>(), ConversationRoomCallback
