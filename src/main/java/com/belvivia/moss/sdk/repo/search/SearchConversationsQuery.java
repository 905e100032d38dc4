/*
 * Runs a conversation search over message ids collected earlier and passes the resulting rows to a
 * callback. The map is keyed by chat id; its values supply the ids loaded into the temporary table
 * temp_ids4 and the matched content used for snippets. One SQL query joins those ids to messages,
 * user metadata, contacts and group metadata and yields one row per chat, newest first. Each row
 * then gets a highlighted snippet when its chat had a single match, and a readable name when none
 * is stored. The callback runs on the calling thread before invoke returns.
 */
package com.belvivia.moss.sdk.repo.search;

import com.belvivia.moss.sdk.model.dto.DBSearchConversionResultDto;
import com.belvivia.moss.sdk.model.dto.SearchConversationDto;
import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto;
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils;
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType;
import com.belvivia.moss.sdk.repo.DatabaseManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SearchConversationsQuery implements Function0<Object> {
    public final Long limit;
    public final String chatId;
    public final String keyword;
    public final Function1 callback;
    public final Map conversations;

    public SearchConversationsQuery(Long limit, String chatId, String keyword, Function1 checkAction, Map map) {
        this.limit = limit;
        this.chatId = chatId;
        this.keyword = keyword;
        this.callback = checkAction;
        this.conversations = map;
    }

    @Override
    public final Object invoke() {


        DatabaseManager.getDatabase().execute("CREATE TEMP TABLE IF NOT EXISTS temp_ids4 (id TEXT,chat_id TEXT,count INTEGER)");
        // Rows left from an earlier search are cleared so that only this call's ids take part.
        DatabaseManager.getDatabase().execute("DELETE FROM  temp_ids4");
        Map map = this.conversations;
        DatabaseManager.getDatabase().runTransaction(new TempIds4InsertTransaction(map.values()));
        Long l = this.limit;
        // With limit 20 the query ends in "LIMIT 20". A null limit adds nothing, so every matching
        // chat is returned.
        String limitClause = l != null ? "LIMIT " + l : "";
        String str = this.chatId;
        // Quotes are doubled so the id cannot break out of the SQL literal.
        String chatFilter = (str == null || str.length() == 0) ? "" : "AND (gm.id = '" + str.replace("'", "''") + "' OR c.pubkey = '" + str.replace("'", "''") + "') ";
        // room_type is PRIVATE_GROUP when group metadata matched and PRIVATE otherwise. The name
        // uses a non-empty group remark first, then the group name, then the user name. The
        // picture uses the user picture first. The WHERE clause drops rows whose chat matches
        // neither a user nor a group.
        ArrayList results = SearchQuery.queryList("SELECT m.id,ti.count,m.plaintext,m.type AS msg_type,m.chat_id,m.created_at,CASE WHEN gm.id IS NOT NULL THEN " + ConversationRoomType.PRIVATE_GROUP.getValue() + " ELSE " + ConversationRoomType.PRIVATE.getValue() + " END AS room_type,c.pubkey,CASE WHEN gm.name IS NOT NULL THEN CASE WHEN gm.remark != '' THEN gm.remark ELSE gm.name END ELSE um.name END AS name,um.display_name,CASE WHEN um.picture IS NOT NULL THEN um.picture ELSE gm.picture END AS picture,c.type,um.alias,c.name_latin FROM temp_ids4 AS ti LEFT JOIN message AS m ON ti.id = m.id LEFT JOIN user_metadata AS um ON um.pubkey = m.chat_id LEFT JOIN contact AS c ON c.pubkey = um.pubkey LEFT JOIN group_metadata AS gm ON gm.id = m.chat_id WHERE (um.pubkey = m.chat_id OR gm.id = m.chat_id) " + chatFilter + "GROUP BY ti.chat_id ORDER BY m.created_at DESC " + limitClause, DBSearchConversionResultDto.allFields());
        ArrayList keywords = SearchTextUtils.splitCodePoints(this.keyword);
        Iterator it = results.iterator();
        while (it.hasNext()) {
            SearchConversionResultDto searchConversionResultDto = (SearchConversionResultDto) it.next();
            SearchConversationDto searchConversationDto = (SearchConversationDto) map.get(searchConversionResultDto.getChatId());
            // A chat with a count of 2 or more keeps the plaintext from the query. Only a chat
            // with a single match gets its stored content highlighted with the split keyword.
            if (searchConversationDto != null && searchConversionResultDto.getCount() == 1) {
                searchConversionResultDto.setPlaintext(SearchTextUtils.highlightKeyword(searchConversationDto.getContent(), keywords));
            }
            // Fall back to a short public key when no name, display name or alias is set.
            String name = searchConversionResultDto.getName();
            if (name == null || name.length() == 0) {
                String displayName = searchConversionResultDto.getDisplayName();
                if (displayName == null || displayName.length() == 0) {
                    String alias = searchConversionResultDto.getAlias();
                    if (alias == null || alias.length() == 0) {
                        EncodingUtils encodingUtils = EncodingUtils.INSTANCE;
                        searchConversionResultDto.setName(encodingUtils.pubkeyShortKey(searchConversionResultDto.getChatId()));
                    }
                }
            }
        }
        this.callback.invoke(results);
        return Unit.INSTANCE;
    }
}
