package app.repo.flow;

import kotlin.jvm.functions.Function0;

import com.belvivia.moss.sdk.model.dto.DBConversationRoomItemDto;
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType;
import com.belvivia.moss.sdk.nostr.model.MessageType;
import com.belvivia.moss.sdk.nostr.model.TransferStatus;
import com.belvivia.moss.sdk.util.Language;
import activitytracker.AppConfig;

/**
 * Builds and runs the conversation-list SQL. Kind 0 is the full list: it adds pending-transfer
 * flags, server (team and office account) rooms and per-sender names. Every other kind runs a
 * narrower list that only covers contacts and groups the user still belongs to.
 */
public final class ConversationRoomListQuery implements Function0<Object> {
    public final int kind;
    public final ConversationRoomRepo chatRoomRepo;
    public final String pubkey;

    public ConversationRoomListQuery(ConversationRoomRepo conversationRoomRepo, String str, int i) {
        this.kind = i;
        this.chatRoomRepo = conversationRoomRepo;
        this.pubkey = str;
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final Object invoke() {
        // Escaped once here, and every splice below uses this copy. A null pubkey is spliced by
        // Java string concatenation as the text null.
        String pubkey = escapeSql(this.pubkey);
        switch (this.kind) {
            case 0:
                ConversationRoomRepo conversationRoomRepo3 = this.chatRoomRepo;
                ConversationRoomRepo conversationRoomRepo4 = ConversationRoomRepo.instance;
                // Pending transfers to this user from the last 24 hours
                long since = AppConfig.now() - 86400;
                // lasted_message ranks each chat's undeleted messages newest first. inserted_at
                // breaks ties on equal created_at, so rn = 1 picks one row per chat. message_count
                // counts messages from other senders newer than last_readed_at, grouped per
                // sender, and leaves out greeting hints, recalls and group calls. trans finds this
                // user's pending transfers sent by others after since. For example, now = 1000000
                // gives since = 913600.
                StringBuilder sb2 = new StringBuilder("WITH lasted_message AS ( SELECT m.*,ROW_NUMBER() OVER (PARTITION BY m.chat_id ORDER BY m.created_at DESC,m.inserted_at DESC) AS rn FROM message AS m WHERE m.deleted_at IS NULL ), message_count AS (SELECT m.chat_id,m.pubkey,COUNT(*) AS msg_count FROM message AS m JOIN chat c ON m.chat_id = c.id WHERE m.created_at > c.last_readed_at AND m.deleted_at IS NULL AND m.pubkey != '" + pubkey + "' AND m.type != " + MessageType.GREETING_HINT.getValue() + " AND m.type != " + MessageType.RECALL.getValue() + " AND m.type != " + MessageType.GROUP_CALL.getValue() + " GROUP BY m.chat_id, m.pubkey), trans AS (SELECT id,chat_id FROM message WHERE created_at > " + since + " AND type = " + MessageType.TRANSFER.getValue() + " AND pubkey != '" + pubkey + "' AND json_valid(extra) = 1 AND json_extract(extra, '$.status') = '" + TransferStatus.PENDING.getValue() + "' AND json_valid(plaintext) = 1 AND json_extract(plaintext, '$.to') = '" + pubkey + "')");
                // When no unread rows exist, a chat still marked unread (is_read = 0) shows a
                // count of 1. Otherwise the per-sender counts are summed. created_at takes the
                // later of request_time and the last message time, so a newer join request lifts
                // the chat up the list. The preview text is blanked when the last message predates
                // deleted_msg_at.
                sb2.append(" SELECT cr.is_mute,cr.is_hide,cr.is_sticky,CASE WHEN mc.msg_count IS NULL THEN CASE WHEN cr.is_read = 0 THEN 1 ELSE 0 END ELSE SUM(mc.msg_count) END AS count,cr.type AS chat_type,gm.request_time > cr.last_readed_at AS is_request,gm.mention_time > cr.last_readed_at AS is_mention,gm.notice_time > cr.last_readed_at AS is_notice,CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END AS sender_name,trans.id IS NOT NULL AS is_trans,cr.id,CASE WHEN lm.created_at IS NULL THEN CASE WHEN gm.request_time > gm.created_at THEN gm.request_time ELSE gm.created_at END ELSE  CASE WHEN gm.request_time IS NULL THEN lm.created_at WHEN gm.request_time > lm.created_at THEN gm.request_time ELSE lm.created_at END END AS created_at,lm.deleted_at,CASE WHEN lm.created_at < cr.deleted_msg_at THEN '' ELSE lm.plaintext END AS plaintext,lm.parent_id,lm.type,lm.state,lm.temp_id,lm.extra,CASE WHEN cr.type = ");
                conversationRoomRepo3.getClass();
                ConversationRoomType conversationRoomType2 = ConversationRoomType.PRIVATE_GROUP;
                sb2.append(conversationRoomType2.getValue());
                sb2.append(" THEN gm.picture WHEN (cr.type = ");
                sb2.append(ConversationRoomType.TEAM.getValue());
                sb2.append(" OR cr.type = ");
                sb2.append(ConversationRoomType.OFFICE_ACCOUNT.getValue());
                sb2.append(") THEN sm.avatar_url ELSE um.picture END AS user_avatar,CASE  WHEN cr.type = ");
                sb2.append(conversationRoomType2.getValue());
                sb2.append(" AND gm.remark != '' THEN gm.remark WHEN (cr.type = ");
                sb2.append(ConversationRoomType.TEAM.getValue());
                sb2.append(" OR cr.type = ");
                sb2.append(ConversationRoomType.OFFICE_ACCOUNT.getValue());
                // A non-empty name_color wraps the server name in a font tag, so the UI can render
                // it coloured.
                sb2.append(") THEN CASE WHEN sm.name_color IS NOT NULL AND sm.name_color != '' THEN '<font color=\"' || sm.name_color || '\">' || sm.name || '</font>' ELSE sm.name END WHEN cr.type = ");
                sb2.append(conversationRoomType2.getValue());
                // user_metadata matches either the chat id, for direct chats, or the sender of the
                // last message unless that sender is this user, so sender_name can fall back to
                // it.
                sb2.append(" THEN gm.name ELSE CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END ELSE um.alias END  END AS user_name,lm.pubkey,lm.inserted_at,lm.is_disappearing,lm.burn_at,lm.incompatible,lm.chat_id FROM chat AS cr LEFT JOIN lasted_message AS lm ON lm.chat_id = cr.id AND lm.rn = 1 AND (cr.deleted_msg_at IS NULL OR lm.created_at > cr.deleted_msg_at) LEFT JOIN user_metadata AS um ON um.pubkey = cr.id OR (um.pubkey = lm.pubkey AND lm.pubkey != '");
                sb2.append(pubkey);
                sb2.append("') LEFT JOIN contact AS c ON um.pubkey = c.pubkey LEFT JOIN contact_relation_ship AS crs ON crs.target_key = cr.id AND crs.blocked = false AND crs.deleted = false AND crs.source_key = '");
                sb2.append(pubkey);
                sb2.append("' LEFT JOIN message_count AS mc ON lm.chat_id = mc.chat_id LEFT JOIN group_metadata AS gm ON gm.id = cr.id LEFT JOIN group_member AS gmr ON gmr.id = cr.id AND gmr.pubkey = um.pubkey LEFT JOIN server_metadata AS sm ON sm.id = cr.id AND sm.lang = '");
                sb2.append(Language.Companion.getExportLanguage());
                // GROUP BY cr.id folds the extra rows produced by the per-sender counts and the
                // transfer join back to one row per chat. A chat is listed only if a contact,
                // group or server row backs it. Sticky chats come first, then the newest.
                sb2.append("' LEFT JOIN trans ON lm.chat_id = trans.chat_id WHERE cr.is_hide = false AND (c.pubkey IS NOT NULL OR gm.id IS NOT NULL OR sm.id IS NOT NULL) AND cr.chatting = true GROUP BY cr.id ORDER BY cr.is_sticky DESC,created_at DESC");
                return BaseRepo.queryList(sb2.toString(), DBConversationRoomItemDto.allFields());
            default:
                ConversationRoomRepo conversationRoomRepo = this.chatRoomRepo;
                ConversationRoomRepo conversationRoomRepo2 = ConversationRoomRepo.instance;
                // Same CTEs as kind 0 but without the transfer lookup, so is_trans is a constant
                // false below.
                StringBuilder sb = new StringBuilder("WITH lasted_message AS ( SELECT m.*,ROW_NUMBER() OVER (PARTITION BY m.chat_id ORDER BY m.created_at DESC,m.inserted_at DESC) AS rn FROM message AS m WHERE m.deleted_at IS NULL ), message_count AS (SELECT m.chat_id,m.pubkey,COUNT(*) AS msg_count FROM message AS m JOIN chat c ON m.chat_id = c.id WHERE m.created_at > c.last_readed_at AND m.deleted_at IS NULL AND m.pubkey != '" + pubkey + "' AND m.type != " + MessageType.GREETING_HINT.getValue() + " AND m.type != " + MessageType.RECALL.getValue() + " AND m.type != " + MessageType.GROUP_CALL.getValue() + " GROUP BY m.chat_id, m.pubkey)");
                sb.append(" SELECT cr.is_mute,cr.is_hide,cr.is_sticky,CASE WHEN mc.msg_count IS NULL THEN CASE WHEN cr.is_read = 0 THEN 1 ELSE 0 END ELSE SUM(mc.msg_count) END AS count,cr.type AS chat_type,gm.request_time > cr.last_readed_at AS is_request,gm.mention_time > cr.last_readed_at AS is_mention,gm.notice_time > cr.last_readed_at AS is_notice,CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END AS sender_name,false,cr.id,CASE WHEN lm.created_at IS NULL THEN CASE WHEN gm.request_time > gm.created_at THEN gm.request_time ELSE gm.created_at END ELSE  CASE WHEN gm.request_time IS NULL THEN lm.created_at WHEN gm.request_time > lm.created_at THEN gm.request_time ELSE lm.created_at END END AS created_at,lm.deleted_at,CASE WHEN lm.created_at < cr.deleted_msg_at THEN '' ELSE lm.plaintext END AS plaintext,lm.parent_id,lm.type,lm.state,lm.temp_id,lm.extra,CASE WHEN cr.type = ");
                conversationRoomRepo.getClass();
                ConversationRoomType conversationRoomType = ConversationRoomType.PRIVATE_GROUP;
                sb.append(conversationRoomType.getValue());
                sb.append(" THEN gm.picture ELSE um.picture END AS user_avatar,CASE WHEN cr.type = ");
                sb.append(conversationRoomType.getValue());
                // In this list burn_at comes from chat_metadata.bar_ttl rather than from the last
                // message.
                sb.append(" THEN CASE WHEN gm.remark != '' THEN gm.remark ELSE gm.name END ELSE CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END ELSE um.alias END  END AS user_name,lm.pubkey,lm.inserted_at,lm.is_disappearing,crm.bar_ttl AS burn_at,lm.incompatible,lm.chat_id FROM chat AS cr LEFT JOIN lasted_message AS lm ON lm.chat_id = cr.id AND lm.rn = 1 AND lm.created_at > cr.deleted_msg_at LEFT JOIN user_metadata AS um ON um.pubkey = cr.id LEFT JOIN chat_metadata AS crm ON crm.id = cr.id LEFT JOIN contact AS c ON um.pubkey = c.pubkey LEFT JOIN contact_relation_ship AS crs ON crs.target_key = cr.id AND crs.blocked = false AND crs.deleted = false AND crs.source_key = '" + pubkey);
                // A group chat appears only while the group is not disbanded and this user is a
                // member who has not left.
                sb.append("' LEFT JOIN message_count AS mc ON lm.chat_id = mc.chat_id LEFT JOIN group_metadata AS gm ON gm.id = cr.id AND gm.disbanded = 0 LEFT JOIN group_member AS gmr ON gmr.id = cr.id AND gmr.pubkey = '" + pubkey + "' AND gmr.left = 0 WHERE cr.is_hide = false AND cr.chatting = true AND ((gm.id IS NOT NULL AND gmr.pubkey IS NOT NULL) OR c.pubkey IS NOT NULL) GROUP BY cr.id ORDER BY cr.is_sticky DESC,created_at DESC");
                return BaseRepo.queryList(sb.toString(), DBConversationRoomItemDto.allFields());
        }
    }
}
