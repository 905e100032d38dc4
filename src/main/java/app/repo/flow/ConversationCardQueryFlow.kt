/*
 * Looks up the contact-card message that shares a given contact within the chat keyed by the
 * user's pubkey, and emits it, or null, into the collecting flow. Database failures are logged,
 * reported and rethrown as a DBException while the collector is still active, and cancellation
 * passes straight through.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.dto.DBConversationItemDto
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive

suspend fun kotlinx.coroutines.flow.FlowCollector<ConversationItemDto?>.emitContactCard(
    repo: ConversationRepo,
    userPubkey: String,
    contactPubkey: String,
) {
    try {
        // The SQL is built by string interpolation. Each single quote is doubled, so a pubkey o'k
        // becomes 'o''k' inside the literal. user_name falls back from alias to display_name to
        // name, skipping null or empty values.
        val conversationItem =
            BaseRepo.queryOne(
                "${
                    ConversationRepo.instance.run {

                        """SELECT c.id,c.created_at,c.deleted_at,c.plaintext,c.parent_id,c.type,c.state,c.temp_id,c.extra,um.picture AS user_avatar,CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END ELSE um.alias END  AS user_name,c.pubkey,c.inserted_at,c.is_disappearing,c.burn_at,c.incompatible,c.chat_id FROM user_metadata AS um JOIN message AS c ON um.pubkey = '${userPubkey.replace("'", "''")}' WHERE c.chat_id = '${userPubkey.replace("'", "''")}' AND c.type = ${MessageType.CONTACT_CARD.value} AND c.plaintext = '${EncodingUtils.npubToNostrUri(contactPubkey)?.replace("'", "''")}' """
                    }
                }",
                DBConversationItemDto.allFields(),
            ) as ConversationItemDto?
        emit(conversationItem)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        L.e(e)
        if (AppConfig.isDebug) {
            com.hjq.toast.Toaster.show("DBException: ${e.message}")
        }
        CountlyUtils.recordHandledException(e)
        // An inactive coroutine swallows the error, and nothing is emitted. Otherwise the
        // DBException's first argument records whether WCDB raised the error.
        if (coroutineContext.isActive) {
            throw DBException(e is WCDBException, -1, e.toString())
        }
    }
}
