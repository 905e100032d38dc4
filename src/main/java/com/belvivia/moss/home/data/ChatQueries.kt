/*
 * Reads and updates rows of the local message table for the chat screen, joining each row with the
 * sender's metadata, the sender's group member row and the chat row. Each read adds a WHERE clause
 * to ITEM_SELECT and hands the SQL and its arguments to queryItems, which binds them in order and
 * maps every row to a ConversationItemDto. The shown name falls back from the contact alias to the
 * group member alias, then display_name, then name, skipping null or empty values. The update
 * helpers write one column, read the row back and pass it to the repo's dataSource, so observers
 * of the chat see the change.
 */
package com.belvivia.moss.home.data

import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ContactRepo
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.DeletedEventRepo
import com.belvivia.moss.sdk.model.schema.DBDeletedEvent
import com.belvivia.moss.sdk.model.schema.DeletedEvent
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.dto.DBConversationItemDto
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.DBConversation
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.tencent.wcdb.core.Handle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/*
 * The message queries of the chat screen, over the message table and the chat row. Values are
 * bound as statement parameters.
 */

/** The columns of a message row with its sender's shown name and avatar, as ConversationItemDto reads them. */
private const val ITEM_SELECT = "SELECT c.id,c.created_at,c.deleted_at,c.plaintext,c.parent_id,c.type,c.state,c.temp_id,c.extra," +
        "um.picture AS user_avatar," +
        "CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END AS user_name ," +
        "c.pubkey,c.inserted_at,c.is_disappearing,c.burn_at,c.incompatible,c.chat_id " +
        "FROM message AS c LEFT JOIN user_metadata AS um ON um.pubkey = c.pubkey LEFT JOIN group_member AS gmr ON gmr.id = c.chat_id AND gmr.pubkey = c.pubkey " +
        "LEFT JOIN chat AS cr ON cr.id = c.chat_id "

/** Leaves out deleted messages and those older than the chat's "clear history" time. */
private const val VISIBLE = "c.deleted_at IS NULL AND (cr.deleted_msg_at IS NULL OR c.created_at > cr.deleted_msg_at) "

/**
 * Runs one query on its own handle and returns every row at once; the statement and handle are
 * released before it returns, so the caller gets a plain list and holds no cursor.
 */
private fun queryItems(sql: String, vararg args: Any?): ArrayList<ConversationItemDto> {
    val handle = Handle(DatabaseManager.getDatabase(), false)
    val statement = handle.preparedWithMainStatement(sql)
    // Binds args in order to placeholders 1, 2, 3, because SQLite counts from one: findAfter("a",
    // 500) binds "a" to 1 as text and 500 to 2 as an integer.
    args.forEachIndexed { i, value ->
        when (value) {
            // Long and Int are bound as integers, so tests such as created_at >= ? compare
            // numbers. Any other value is bound as its toString text, and null as SQL NULL, which
            // never satisfies an = test.
            null -> statement.bindNull(i + 1)
            is Long -> statement.bindInteger(value, i + 1)
            is Int -> statement.bindInteger(value, i + 1)
            else -> statement.bindText(value.toString(), i + 1)
        }
    }
    // The item DTO's field list drives the row mapping, and its table binding names the class to
    // build, so every column alias in ITEM_SELECT must match a field of that DTO.
    val fields = DBConversationItemDto.allFields()
    val items = statement.getAllObjects(fields, fields[0].tableBinding.bindingType())
    statement.finalizeStatement()
    handle.invalidate()
    return items
}

/** The messages of chat [chatId] created at or after [startTime], oldest first. */
fun ConversationRepo.findAfter(chatId: String, startTime: Long): List<ConversationItemDto> =
    queryItems(
        ITEM_SELECT + "WHERE c.chat_id = ? AND c.created_at >= ? AND " + VISIBLE +
                "ORDER BY c.created_at ASC,c.inserted_at ASC",
        chatId, startTime
    )

/** The newest page of chat [chatId] before [updateTime]; with [offset] it is one page of [ConversationRepo] page size. */
fun ConversationRepo.findPage(chatId: String, updateTime: Long, offset: Boolean): List<ConversationItemDto> =
    ConversationRepo.queryPageByChat(if (offset) PAGE_SIZE else Int.MAX_VALUE, updateTime, chatId, true)

/**
 * The row count findPage passes when offset is true; without offset it passes Int.MAX_VALUE
 * instead.
 */
private const val PAGE_SIZE = 20

/** One message with its sender, or null when there is none with [messageId]. */
fun ConversationRepo.findItem(messageId: String): ConversationItemDto? =
    queryItems(ITEM_SELECT + "WHERE c.id = ? AND c.deleted_at IS NULL", messageId).firstOrNull()

/** The stored message [id] with its sender, once, for a row of the chat that changed; nothing when it is gone. */
fun ConversationRepo.queryForUpdate(id: String?): Flow<ConversationItemDto> = flow {
    // A null id or a missing row completes the flow without emitting anything; the lookup runs
    // again each time the flow is collected.
    if (id != null) findItem(id)?.let { emit(it) }
}

/** The greeting and hint bubbles of chat [chatId], oldest first. */
fun ConversationRepo.findShowcaseConversations(chatId: String): List<ConversationItemDto> =
    queryItems(
        ITEM_SELECT + "WHERE c.chat_id = ? AND c.type IN (?,?,?) AND " + VISIBLE + "ORDER BY c.created_at ASC",
        chatId, MessageType.GREETING.value, MessageType.GREETING_HINT.value, MessageType.START_CHAT_HINT.value
    )

/** Another message of chat [chatId] that carries transfer order [orderId] in its extra. */
fun ConversationRepo.findOrderMessage(chatId: String?, orderId: String?): ConversationItemDto? =
    queryItems(
        ITEM_SELECT + "WHERE c.chat_id = ? AND c.type != ? AND json_valid(c.extra) = 1 AND json_extract(c.extra, '$.orderId') = ? AND c.deleted_at IS NULL LIMIT 1",
        chatId, MessageType.TRANSFER.value, orderId
    ).firstOrNull()

/** A reply to transfer [messageId] of chat [chatId] about order [orderId]. */
fun ConversationRepo.findOrderReply(chatId: String?, messageId: String?, orderId: String?): ConversationItemDto? =
    queryItems(
        ITEM_SELECT + "WHERE c.chat_id = ? AND c.parent_id = ? AND json_valid(c.plaintext) = 1 AND json_extract(c.plaintext, '$.orderId') = ? AND c.deleted_at IS NULL LIMIT 1",
        chatId, messageId, orderId
    ).firstOrNull()

/** The time the chat was last read up to, or null when the chat has no row. */
fun ConversationRepo.findLastReadAt(chatId: String): Long? =
    ConversationRoomRepo.instance.queryRoomSafely(chatId)?.lastReadedAt

/**
 * Marks chat [chatId] read up to [to], or up to [from] (the time it was read up to when the chat
 * was opened) if that is later.
 */
fun ConversationRepo.markMessagesAsRead(chatId: String, from: Long, to: Long) =
    ConversationRoomRepo.instance.updateRoomStatus(maxOf(from, to), chatId, true)

/** Marks the stored message [id] as failed, so it shows as not sent. */
fun ConversationRepo.updateMessageSendingForError(id: String?) {
    // A blank Conversation carries only the new state, and naming DBConversation.state as the
    // field limits the update to that one column of the row with this id.
    val message = Conversation()
    message.state = MessageSendState.FAILED_TO_SEND.value
    DatabaseManager.getDatabase().updateObject(message, DBConversation.state, "message", DBConversation.id.eq(id))
    // The row is read back after the write, so the copy given to dataSource.onUpdate already has
    // the failed state; a null id or a missing row sends no update.
    findById(id ?: return)?.let { dataSource.onUpdate(it) }
}

/** Turns the stored message [id] into a message of [type] (a hint in place of the message). */
fun ConversationRepo.updateMessageType(id: String?, type: Int) {
    // As in updateMessageSendingForError, only the type column is written, and the reloaded row
    // then goes to dataSource.onUpdate.
    val message = Conversation()
    message.type = type
    DatabaseManager.getDatabase().updateObject(message, DBConversation.type, "message", DBConversation.id.eq(id))
    findById(id ?: return)?.let { dataSource.onUpdate(it) }
}

/** Stores [extra] as the extra of message [id]. */
fun ConversationRepo.updateMessageExtra(id: String?, extra: String) = updateExtras(id, extra)

/** Removes the row of message [id] (a temp message once the real one is stored). */
fun ConversationRepo.deleteById(id: String) {
    // The row is fetched before the delete because it cannot be found afterwards.
    // dataSource.onDelete gets this copy, and nothing is sent when no row had the id.
    val stored = findById(id)
    DatabaseManager.getDatabase().deleteObjects("message", DBConversation.id.eq(id))
    stored?.let { dataSource.onDelete(it) }
}

/** Keeps the record of a deletion this device sent, so the deleted message is not shown again. */
fun DeletedEventRepo.saveEvent(event: DeletedEvent) {
    // An insert that conflicts with a stored row replaces it instead of failing, so saving the
    // same event twice leaves one row; the store is told only after the write.
    DatabaseManager.getDatabase().insertOrReplaceObject(event, DBDeletedEvent.allBindingFields(), DeletedEvent.TABLE_NAME)
    getStore().onInsert(event)
}

/** The relationship of the signed-in user to [pubkey]. */
fun ContactRepo.findRelationship(pubkey: String): ContactRelationship? =
    ContactRelationshipRepo.findRelationship(UserManager.getCurrentUser()?.pubkey, pubkey)
