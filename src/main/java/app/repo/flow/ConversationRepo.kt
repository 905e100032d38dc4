/*
 * Reads and writes chat message rows in the message table and keeps a separate search table in
 * step with them. One shared instance wraps a ConversationListeners store. Insert, update and
 * markDeleted write the row and then notify that store, and text-bearing messages are indexed or
 * unindexed on the search repo's executor. The companion builds the raw SQL for single-message and
 * paged chat queries, joining sender names from metadata tables. observeMessages exposes a chat as
 * a flow running on the IO dispatcher.
 */
package app.repo.flow

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.ManagerAction
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.dto.DBConversationItemDto
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.DBConversation
import com.belvivia.moss.sdk.model.schema.DBSearchConversation
import com.belvivia.moss.sdk.model.schema.SearchConversation
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import com.belvivia.moss.sdk.repo.search.SearchTextUtils
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.Language
import com.tencent.wcdb.winq.Expression
import com.tencent.wcdb.winq.Order
import activitytracker.AppConfig
import dao.BaseDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import app.conversation.listener.ConversationListener
import app.conversation.listener.ConversationListeners

/**
 * dataSource receives the insert, update and delete notifications sent here and is also the store
 * returned by getStore.
 */
class ConversationRepo(@JvmField val dataSource: ConversationListeners)  : BaseRepo<Conversation, ConversationListener>(){
    companion object {
        @JvmField
        val instance = ConversationRepo(ConversationListeners())
        val INSTANCE get() = instance
        val DEFAULT get() = instance
        fun getInstance() = instance
        /**
         * Forwards to the shared instance, so the save is queued on the RepoHolder serial runner.
         */
        fun saveInBackground(item: Conversation, system: Boolean = false) = instance.saveInBackground(item, system)
        val upgradeRequiredPlaceholder: String = getStr(R.string.chat_upgrade_required_to_view_message_placeholder)


        /** Adds the text of message [id] of chat [chatId] to the search index. */
        @JvmStatic
        fun indexMessageText(id: String, text: String?, chatId: String, createdAt: Long) {
            // Writes with insert-or-replace, so indexing the same message again replaces the
            // conflicting row instead of failing.
            val row = SearchConversation()
            row.id = id
            row.chatId = chatId
            row.content = text
            row.createAt = createdAt
            DatabaseManager.getSearchDatabase().insertOrReplaceObject(row, DBSearchConversation.allFields(), "search_message")
        }

        /** Removes message [id] from the search index. */
        @JvmStatic
        fun removeMessageText(id: String) {
            // Only the search table is touched; the message row itself stays.
            DatabaseManager.getSearchDatabase().deleteObjects("search_message", DBSearchConversation.id.eq(id))
        }

        /** Removes every message of chat [chatId] from the search index. */
        @JvmStatic
        fun removeChatTexts(chatId: String) {
            DatabaseManager.getSearchDatabase().deleteObjects("search_message", DBSearchConversation.chatId.eq(chatId))
        }

        /**
         * Matches the two direct-message kinds, while otherKindsFilter matches the three group
         * kinds.
         */
        @JvmStatic
        fun kindsOfChatFilter(): Expression = DBConversation.kind.`in`(listOf(Event.Kind.DIRECT_MESSAGE, Event.Kind.DIRECT_BURN_MESSAGE))
        @JvmStatic
        fun otherKindsFilter(): Expression = DBConversation.kind.`in`(listOf(Event.Kind.MOSS_GROUP_MESSAGE, Event.Kind.MOSS_GROUP_BURN_MESSAGE, Event.Kind.MOSS_GROUP_TRANSFER_MESSAGE))
        /**
         * Loads one message with the sender's avatar and name from server_metadata for the current
         * export language. Single quotes in id are doubled so it stays one literal.
         */
        fun queryItemById(id : String, repo: ConversationRepo = instance) : ConversationItemDto? {
            val allFields = DBConversationItemDto.allFields()
            val sql = ("SELECT c.id,c.created_at,c.deleted_at,c.plaintext,c.parent_id,c.type,c.state,c.temp_id,c.extra," +
                    "sm.avatar_url AS user_avatar," +
                    "sm.name AS user_name," +
                    "c.pubkey,c.inserted_at,c.is_disappearing,c.burn_at,c.incompatible,c.chat_id " +
                    "FROM message AS c LEFT JOIN server_metadata AS sm ON sm.id = c.pubkey AND sm.lang = '${Language.exportLanguage}' WHERE c.id = '${id.replace("'", "''")}' ")
            return BaseRepo.queryOne(sql, allFields)
        }

        fun queryItemWithSender(id : String) : ConversationItemDto? {
            val allFields = DBConversationItemDto.allFields()
            // The sender name falls back in this order: user alias, then group-member alias for
            // this chat, then display_name, then name. Empty strings count as missing, like NULL.
            // For example, an empty user alias with group alias "Bo" gives "Bo".
            val sql = "SELECT c.id,c.created_at,c.deleted_at,c.plaintext,c.parent_id,c.type,c.state,c.temp_id,c.extra," +
                    "um.picture AS user_avatar," +
                    "CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END AS user_name ," +
                    "c.pubkey,c.inserted_at,c.is_disappearing,c.burn_at,c.incompatible,c.chat_id " +
                    "FROM message AS c LEFT JOIN user_metadata AS um ON um.pubkey = c.pubkey LEFT JOIN group_member AS gmr ON gmr.id = c.chat_id AND gmr.pubkey = um.pubkey " +
                    "WHERE c.id = '${id.replace("'", "''")}' "
            return BaseRepo.queryOne(sql, allFields)
        }

        /** Every message row of chat [chatId], newest first. */
        @JvmStatic
        fun loadByChatId(chatId: String): List<Conversation> =
            DatabaseManager.getDatabase().getAllObjects(
                DBConversation.allBindingFields(),
                "message",
                DBConversation.chatId.eq(chatId),
                DBConversation.createdAt.order(Order.Desc)
            )

        /**
         * Pages through a chat from a createdAt cursor. With before=true it walks older rows,
         * newest first. With before=false it walks newer rows, oldest first. Rows not newer than
         * the chat's deleted_msg_at and rows with deleted_at set are excluded.
         */
        @JvmStatic
        fun queryPageByChat(
            limit: Int,
            createdAt: Long,
            chatId: String,
            before: Boolean,
        ): ArrayList<ConversationItemDto> {
            val comparison = if (before) "<" else ">"
            val direction = if (before) "DESC" else "ASC"
            // Greeting, greeting-hint and start-chat-hint messages are left out only when paging
            // backwards.
            val where = if (before) "AND c.type != ${MessageType.GREETING.value} AND c.type != ${MessageType.GREETING_HINT.value} AND c.type != ${MessageType.START_CHAT_HINT.value}" else ""
            val data = arrayListOf<ConversationItemDto>()
            val allFields = DBConversationItemDto.allFields()
            val safeChatId = chatId.replace("'", "''")
            // The inner JOIN on chat makes the page empty when no chat row exists for chatId. Rows
            // with equal created_at are ordered by inserted_at in the same direction.
            val sql = "SELECT c.id,c.created_at,c.deleted_at,c.plaintext,c.parent_id,c.type,c.state,c.temp_id,c.extra," +
                    "um.picture AS user_avatar," +
                    "CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END AS user_name ," +
                    "c.pubkey,c.inserted_at,c.is_disappearing,c.burn_at,c.incompatible,c.chat_id " +
                    "FROM message AS c LEFT JOIN user_metadata AS um ON um.pubkey = c.pubkey JOIN chat AS cr ON cr.id = '${safeChatId}' LEFT JOIN group_member AS gmr ON gmr.pubkey = um.pubkey AND gmr.id = cr.id " +
                    "WHERE c.chat_id = '${safeChatId}' AND c.created_at $comparison $createdAt AND (c.created_at > cr.deleted_msg_at OR cr.deleted_msg_at IS NULL) AND c.deleted_at IS NULL ${where} ORDER BY c.created_at $direction,c.inserted_at ${if (before) "DESC" else "ASC"} LIMIT $limit"
            val queryList = BaseRepo.queryList(sql, allFields)
            // The last row is the page boundary. With limit 20, if the 20th row has created_at
            // 500, the follow-up query loads every row at 500 so messages sharing that timestamp
            // are not split across pages. An empty page falls back to 0.
            val first = queryList.lastOrNull()
            val firstCreatedAt = first?.createdAt ?: 0L
            val and = if (before) "AND c.type != ${MessageType.GREETING.value} AND c.type != ${MessageType.GREETING_HINT.value} AND c.type != ${MessageType.START_CHAT_HINT.value}" else ""
            // Messages sharing the last item's timestamp
            val sameTimeSql = "SELECT c.id,c.created_at,c.deleted_at,c.plaintext,c.parent_id,c.type,c.state,c.temp_id,c.extra," +
                    "um.picture AS user_avatar," +
                    "CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END AS user_name ,c.pubkey,c.inserted_at,c.is_disappearing,c.burn_at,c.incompatible,c.chat_id " +
                    "FROM message AS c LEFT JOIN user_metadata AS um ON um.pubkey = c.pubkey JOIN chat AS cr ON cr.id = '${safeChatId}' LEFT JOIN group_member AS gmr ON gmr.pubkey = um.pubkey AND gmr.id = cr.id " +
                    "WHERE c.chat_id = '${safeChatId}' AND c.created_at = $firstCreatedAt AND (c.created_at > cr.deleted_msg_at OR cr.deleted_msg_at IS NULL) AND c.deleted_at IS NULL $and ORDER BY c.created_at ${if (before) "DESC" else "ASC"},c.inserted_at ${if (before) "DESC" else "ASC"} "
            val sameTimeList = BaseRepo.queryList(sameTimeSql, allFields)
            data.addAll(queryList)
            data.addAll(sameTimeList)

            // distinctBy keeps first occurrences, so page rows are not repeated. Same-time rows
            // beyond the limit are appended after the page in the query's order.
            return data.distinctBy { it.id } as ArrayList
        }
    }

    override fun getStore(): BaseDao<Conversation, ConversationListener> {
        return dataSource
    }

    /**
     * Queues a ManagerAction on the shared RepoHolder serial runner, so queued saves run one after
     * another.
     */
    fun saveInBackground(item: Conversation, system: Boolean = false) {
        RepoHolder.dispatcher.execute(ManagerAction(1, item, this, null, system))
    }

    fun insert(item: Conversation, isSystem : Boolean) {
        // Stamped with wall-clock time at insert; the paged queries use it to order messages that
        // share a created_at.
        item.insertedAt  = System.currentTimeMillis()
        DatabaseManager.getDatabase().insertObject(item, DBConversation.allBindingFields(), "message")

        // System inserts write the row but skip the listener callback.
        if(!isSystem){
            this.dataSource.onInsert(item)
        }

        // Only non-server, undeleted text, contact-card, greeting and start-chat-hint messages are
        // indexed. The !! requires such messages to have id and chatId set, or the indexing task
        // throws.
        if((item.kind != Event.Kind.MOSS_SERVER_MESSAGE && item.deletedAt == null)
            && (item.type == MessageType.TEXT.value || item.type == MessageType.CONTACT_CARD.value || item.type == MessageType.GREETING.value || item.type == MessageType.START_CHAT_HINT.value)){
            SearchRepoHolder.searchContactRepo.execute {
                indexMessageText(item.id!!, item.plaintext, item.chatId!!, item.createdAt)
            }
        }

    }

    fun markDeleted(id : String) {
        // A partial row is written, but the update covers only deletedAt, plaintext and content,
        // so the other columns keep their values.
        val chatMessage = Conversation()
        chatMessage.id = id
        chatMessage.deletedAt = AppConfig.timestamp()
        chatMessage.plaintext = ""
        chatMessage.content = ""
        DatabaseManager.getDatabase().updateObject(chatMessage, arrayOf(DBConversation.deletedAt, DBConversation.plaintext, DBConversation.content), "message", DBConversation.id.eq(chatMessage.id))

        // The full row is reloaded after the update so listeners see the cleared fields. If it
        // isn't found, the partial object is sent instead.
        val findById = this.findById(id)

        dataSource.onDelete(findById ?: chatMessage)
        SearchRepoHolder.searchContactRepo.execute { removeMessageText(id) }
    }

    fun findById(msgId: String): Conversation? {
        return DatabaseManager.getDatabase().getFirstObject(DBConversation.allFields(), "message", DBConversation.id.eq(msgId))
    }

    fun observeMessages(roomId: String, targetPubkey: String?): Flow<List<ConversationItemDto>> {
        return flow<List<ConversationItemDto>> {
            // Errors are logged, and anything that isn't already a DBException is wrapped as one,
            // but only while the collector is still active. Cancelled flows end quietly, and
            // DBExceptions are rethrown as they are.
            ConversationItemsByFlow(this@ConversationRepo, roomId, targetPubkey.orEmpty()).invoke(this)
        }.catch { e ->
            L.e(e.toString())
            if (currentCoroutineContext().isActive) {
                throw e as? DBException ?: DBException(false, -1, e.toString())
            }
        }.flowOn(Dispatchers.IO)
    }

    fun getLatest(): Conversation? {
        // The newest message of all chats.
        return runSafely {
            DatabaseManager.getDatabase().getFirstObject(DBConversation.allFields(), "message", DBConversation.createdAt.order(Order.Desc))
        }
    }

    /**
     * Unlike findById, errors here are logged and reported, and null is returned instead of
     * throwing.
     */
    fun findByIdSafe(msgId: String): Conversation? {
        var item: Conversation? = null
        try {
            item = DatabaseManager.getDatabase().getFirstObject(DBConversation.allFields(), "message", DBConversation.id.eq(msgId))
        } catch (e: Throwable) {
            L.e(e)
            CountlyUtils.recordHandledException(e)
            if (AppConfig.debug)
                L.e("DBException: $e")
        }
        return item
    }


    /**
     * Rows are matched by tempId when the message has one, else by id, and every binding field is
     * overwritten. A non-null next replaces the dataSource.onUpdate notification rather than
     * running alongside it.
     */
    fun update(msg: Conversation, next: ((Conversation) -> Unit)?) {
        val uid = msg.tempId
        if (uid != null) {
            DatabaseManager.getDatabase().updateObject(msg, DBConversation.allBindingFields(), "message", DBConversation.tempId.eq(uid))
        } else {
            DatabaseManager.getDatabase().updateObject(msg, DBConversation.allBindingFields(), "message", DBConversation.id.eq(msg.id))
        }
        next?.invoke(msg) ?: dataSource.onUpdate(msg)
    }

    fun updateExtras(id: String?, extras: String) {
        // Queued on the same serial runner as saveInBackground, so it runs in order with queued
        // saves.
        RepoHolder.dispatcher.execute(ConversationTask(id, this, extras, 0))
    }

}
