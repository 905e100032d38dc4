package event

import com.belvivia.moss.sdk.nostr.model.MessageType

/**
 * The kinds of stored message that screens listen for, by message type: SubscriptionBinder.bind
 * calls a screen back when a message of its key is stored.
 */
object EventKeys {
    /** A message of the team (official service) room. */
    @JvmField
    val TEAM_CONVERSATION = MessageType.TEXT_TEAM.value
}
