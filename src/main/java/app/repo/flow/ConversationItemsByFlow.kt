/*
 * Loads the visible messages of one chat, newest first, from the newest message down to 19
 * messages older than a target message, and emits them once. Each row carries a display name
 * picked from several sources and the sender's avatar. A message is left out if it is deleted, if
 * it is not newer than the chat's deleted_msg_at, or if its sender has no user_metadata row.
 * Failures other than cancellation are logged, toasted in debug builds, reported and rethrown as a
 * DBException while the coroutine is active.
 */
package app.repo.flow

import activitytracker.AppConfig as BuildConfig
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.dto.DBConversationItemDto
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * 按 ID 查询会话消息列表流
 *
 * 根据 chat_id 和 targetId 查询消息，返回从最新消息到目标消息之后 19 条为止的消息
 * 使用 ROW_NUMBER() 窗口函数实现按行号范围查询
 *
 * @param chatId 会话 ID
 * @param targetId 目标消息 ID
 */
class ConversationItemsByFlow(
    private val repo: ConversationRepo,
    private val chatId: String,
    private val targetId: String
) {
    /**
     * Row numbers start at 1 for the newest message. If the target is row 35, the filter is
     * row_num < 55, so rows 1 to 54 come back: 34 newer messages, the target itself and 19 older
     * ones. If the target id is not among the visible messages, TargetRow is empty and the
     * subquery gives NULL. The comparison then matches nothing, and an empty list is emitted.
     */
    suspend fun invoke(collector: FlowCollector<List<ConversationItemDto>>) {
        // user_name takes the first non-empty value from the user's alias, the alias for this
        // group in group_member, and display_name. If all of these are empty it falls back to
        // name. The group_member join is a LEFT JOIN, so senders with no member row still appear.
        try {
            // 转义单引号，防止 SQL 注入
            val safeChatId = chatId.replace("'", "''")
            // Doubling a quote keeps the value intact inside the quoted SQL literals; for example
            // a'b becomes a''b, which SQL reads back as a'b.
            val safeTargetId = targetId.replace("'", "''")

            // 构建查询 SQL：使用 ROW_NUMBER() 窗口函数按时间倒序编号，取行号小于目标消息行号 + 20 的消息
            val sql = "WITH OrderedTable AS (" +
                    "SELECT " +
                    "c.id," +
                    "c.created_at," +
                    "c.deleted_at," +
                    "c.plaintext," +
                    "c.parent_id," +
                    "c.type," +
                    "c.state," +
                    "c.temp_id," +
                    "c.extra," +
                    "um.picture AS user_avatar," +
                    "CASE WHEN um.alias IS NULL OR um.alias = '' " +
                    "THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' " +
                    "THEN gmr.alias " +
                    "ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' " +
                    "THEN um.name " +
                    "ELSE um.display_name " +
                    "END END ELSE um.alias END AS user_name ," +
                    "c.pubkey," +
                    "c.inserted_at," +
                    "c.is_disappearing," +
                    "c.burn_at," +
                    "c.incompatible," +
                    "c.chat_id, " +
                    "ROW_NUMBER() OVER (ORDER BY c.created_at DESC,c.inserted_at DESC) AS row_num " +
                    "FROM message AS c " +
                    "JOIN user_metadata AS um " +
                    "ON um.pubkey = c.pubkey " +
                    "JOIN chat AS cr " +
                    "ON cr.id = '$safeChatId' " +
                    "LEFT JOIN group_member AS gmr " +
                    "ON gmr.id = '$safeChatId' " +
                    "AND gmr.pubkey = um.pubkey " +
                    "WHERE c.chat_id='$safeChatId' AND c.created_at > cr.deleted_msg_at" +
                    " AND c.deleted_at IS NULL" +
                    "),TargetRow AS ( " +
                    "SELECT row_num " +
                    "FROM OrderedTable " +
                    "WHERE id = '$safeTargetId' " +
                    ")" +
                    "SELECT * FROM OrderedTable " +
                    "WHERE row_num < (SELECT row_num FROM TargetRow) + 20 " +
                    "ORDER BY row_num"

            // 执行查询并获取结果
            val result = BaseRepo.queryList<ConversationItemDto>(
                sql,
                DBConversationItemDto.allFields()
            )

            // 发射结果到 Flow
            collector.emit(result)
        } catch (e: Throwable) {
            // A cancellation (also a collector ending the flow early) passes through as it is;
            // every other failure, including a failed emit, is logged and reported before the
            // cancellation check below.
            if (e is CancellationException) throw e
            L.e(e)
            if (BuildConfig.isDebug) {
                com.hjq.toast.Toaster.show("DBException: ${e.message}")
            }
            val isWCDBException = e is WCDBException
            CountlyUtils.recordHandledException(e)
            // 只有在协程仍在活跃状态时才抛出 DBException
            if (currentCoroutineContext().isActive) {
                // The flag tells callers whether the failure came from WCDB. When the coroutine is
                // no longer active, the error is swallowed and nothing is emitted.
                throw DBException(isWCDBException, -1, e.toString())
            }
        }
    }
}
