package dao

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.ConversationRoom

/**
 * Told about the rows of the chat table (conversation rooms).
 */
interface ConversationRoomCallback : SubscriptionCallback<ConversationRoom>
