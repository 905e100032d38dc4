/*
 * Emits one ConversationRoomDto for a chat by joining the chat row with its user metadata and chat
 * metadata rows, and turns failures into DBException the same way safeFlowCall does.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ConversationRoomDto
import com.belvivia.moss.sdk.model.dto.DBConversationRoomDto
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import activitytracker.AppConfig
import kotlin.coroutines.coroutineContext

suspend fun FlowCollector<ConversationRoomDto?>.queryConversationRoomDto(roomId: String) {
    try {
        // The user name falls back from alias to display_name to name, skipping NULL or empty
        // values: alias '' with display_name 'Ann' gives 'Ann'. Single quotes in roomId are
        // doubled, so O'Brien becomes 'O''Brien' inside the SQL literal.
        emit(
            BaseRepo.queryOne(
                "SELECT cr.is_mute,cr.is_hide,cr.is_sticky,um.picture AS user_avatar,CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END ELSE um.alias END  AS user_name,um.pubkey,cr.deleted_msg_at,cr.last_readed_at,cr.type,crm.bar_ttl,crm.bar_type FROM chat AS cr LEFT JOIN user_metadata um ON um.pubkey = cr.id LEFT JOIN chat_metadata crm ON cr.id = crm.id WHERE cr.id = '${roomId.replace("'", "''")}'",
                DBConversationRoomDto.allFields()
            ) as ConversationRoomDto?
        )
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        L.e(e)
        if (AppConfig.isDebug) {
            com.hjq.toast.Toaster.show("DBException: ${e.message}")
        }
        val isWcdbError = e is WCDBException
        CountlyUtils.recordHandledException(e)
        // Once the coroutine is cancelled, the error is dropped and the flow ends with nothing
        // emitted.
        if (coroutineContext.isActive) {
            throw DBException(isWcdbError, -1, e.toString())
        }
    }
}
