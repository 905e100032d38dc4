/*
 * Row model for the message table. deletedAt and burnAt are nullable Longs, so "not set" is null
 * rather than 0, unlike createdAt and insertedAt, which start at 0. extra and tags hold JSON text
 * that callers parse themselves.
 */
package com.belvivia.moss.sdk.model.schema

/**
 * One chat message, a row of the message table. type is a MessageType value, state a
 * MessageSendState value; plaintext holds the decrypted text, content the event's content.
 */
class Conversation {
    companion object {
        const val TABLE_NAME = "message"
    }

    /** Event id, or the temp id until the event is sent. */
    var id: String? = null

    var pubkey: String? = null

    var kind: Int = 0

    /** The event's tags as JSON. */
    var tags: String? = null

    var content: String? = null

    var plaintext: String? = null

    var chatId: String? = null

    var type: Int = 0

    var state: Int = 0

    var createdAt: Long = 0

    var insertedAt: Long = 0

    /** Id of the quoted message. */
    var parentId: String? = null

    /**
     * Keeps the temporary id, because id changes to the event id once the message is sent.
     */
    var tempId: String? = null

    /** Type-specific extra data as JSON. */
    var extra: String? = null

    var deletedAt: Long? = null

    var isDisappearing: Boolean = false

    var burnAt: Long? = null

    /** Set when this app version cannot show the message. */
    var incompatible: Boolean = false
}
