/*
 * Builds and runs SQL on the message table for a single chat, either to page backwards through its
 * history or to turn a text search into display rows. Types 0 and 1 return at most 20 rows older
 * than a given time, newest first, with the sender's avatar and name joined in; type 1 also hides
 * rows that carry a deleted_at time. Any other type takes a search key and a chat id and asks
 * SearchTextUtils for matching ids and their matched content. It then loads those rows with sender
 * and group details, highlights the key, fills in blank names and sorts the rows with a comparator
 * built on the match map.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;

import com.belvivia.moss.sdk.model.dto.DBConversationItemDto;
import com.belvivia.moss.sdk.model.dto.DBSearchConversionResultDto;
import com.belvivia.moss.sdk.model.dto.SearchConversationDto;
import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto;
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils;
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType;
import com.belvivia.moss.sdk.repo.search.ConversionResultComparator;
import com.belvivia.moss.sdk.repo.search.SearchQuery;
import com.belvivia.moss.sdk.repo.search.SearchTextUtils;
import com.belvivia.moss.sdk.util.Language;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import unnamed.MessageJoiner;

/** Loads a page of chat messages (types 0 and 1) or searches the messages of one chat (type 2). */
public final class MessageQueryTask implements Function0<Object> {
    /**
     * 0 and 1 page messages, and any other value runs the search, which requires source to hold a
     * String chat id.
     */
    public final int taskType;
    public final String key;
    /**
     * Holds the chat id for a search or the ConversationRepo for paging, and only the search
     * branch reads it.
     */
    public final Object source;
    /**
     * When paging this is a created_at bound; for a search it is narrowed to int and passed to
     * searchConversations along with the chat id.
     */
    public final long time;

    /**
     * Fixes taskType at 2 so that invoke takes the search branch.
     */
    public MessageQueryTask(String key, String chatId, long time) {
        this.taskType = 2;
        this.key = key;
        this.source = chatId;
        this.time = time;
    }

    public MessageQueryTask(ConversationRepo conversationRepo, String key, long time, int taskType) {
        this.taskType = taskType;
        this.source = conversationRepo;
        this.key = key;
        this.time = time;
    }

    @Override
    public final Object invoke() {
        int taskType = this.taskType;
        long time = this.time;
        Object source = this.source;
        String key = this.key;
        switch (taskType) {
            case 0: {
                ConversationRepo.Companion companion = ConversationRepo.Companion;
                // Single quotes are doubled so the chat id stays inside its SQL literal.
                String chatId = String.valueOf(key).replace("'", "''");
                // The LEFT JOIN keeps messages whose sender has no server_metadata row in the
                // export language, leaving the avatar and name null, while the inner JOIN on chat
                // yields no rows at all if the chat has no row.
                StringBuilder query = new StringBuilder("SELECT c.id,c.created_at,c.deleted_at,c.plaintext,c.parent_id,c.type,c.state,c.temp_id,c.extra,sm.avatar_url AS user_avatar,sm.name AS user_name,c.pubkey,c.inserted_at,c.is_disappearing,c.burn_at,c.incompatible,c.chat_id FROM message AS c LEFT JOIN server_metadata AS sm ON sm.id = c.pubkey AND sm.lang = '");
                query.append(Language.Companion.getExportLanguage());
                query.append("' JOIN chat AS cr ON cr.id = '");
                query.append(chatId);
                query.append("' WHERE c.chat_id = '");
                query.append(chatId);
                query.append("' AND c.created_at < ");
                query.append(time);
                // The strict created_at < time bound lets the next page start below the oldest
                // created_at already loaded, and created_at > deleted_msg_at hides everything from
                // before the chat was last cleared. Example: a time of 1000 returns up to 20 rows
                // with created_at below 1000, newest first.
                query.append(" AND c.created_at > cr.deleted_msg_at ORDER BY c.created_at DESC LIMIT 20");
                return BaseRepo.queryList(query.toString(), DBConversationItemDto.allFields());
            }
            case 1: {
                ConversationRepo.Companion companion = ConversationRepo.Companion;
                // Single quotes are doubled so the chat id stays inside its SQL literal.
                String chatId = String.valueOf(key).replace("'", "''");
                StringBuilder query = new StringBuilder("SELECT c.id,c.created_at,c.deleted_at,c.plaintext,c.parent_id,c.type,c.state,c.temp_id,c.extra,sm.avatar_url AS user_avatar,sm.name AS user_name,c.pubkey,c.inserted_at,c.is_disappearing,c.burn_at,c.incompatible,c.chat_id FROM message AS c LEFT JOIN server_metadata AS sm ON sm.id = c.pubkey AND sm.lang = '");
                query.append(Language.Companion.getExportLanguage());
                query.append("' JOIN chat AS cr ON cr.id = '");
                query.append(chatId);
                query.append("' WHERE c.chat_id = '");
                query.append(chatId);
                query.append("' AND c.created_at < ");
                query.append(time);
                // This is the same page as type 0 with c.deleted_at IS NULL added, so messages
                // marked deleted are left out.
                query.append(" AND c.created_at > cr.deleted_msg_at AND c.deleted_at IS NULL ORDER BY c.created_at DESC LIMIT 20");
                return BaseRepo.queryList(query.toString(), DBConversationItemDto.allFields());
            }
            default: {
                String chatId = (String) source;
                // The result pairs the set of matching message ids with a map from each id to its
                // matched content.
                Pair matches = SearchTextUtils.searchConversations(key, new Pair(chatId, Integer.valueOf((int) time)));
                Set set = (Set) matches.getFirst();
                Map<String, SearchConversationDto> map = (Map) matches.getSecond();
                List result = null;
                // An empty match set skips the query and returns null instead of an empty list, so
                // callers must handle null.
                if (!set.isEmpty()) {
                    // The matching ids, each already quoted by searchConversations, are joined
                    // with commas into IN. The room type says whether the chat has a group_metadata row. A
                    // group member alias takes priority over the user alias.
                    ArrayList queryList = SearchQuery.queryList(MessageJoiner.appendAll(new StringBuilder("SELECT m.id,1 AS count,m.plaintext,m.type AS msg_type,m.chat_id,m.created_at,CASE WHEN gm.id IS NOT NULL THEN ").append(ConversationRoomType.PRIVATE_GROUP.getValue()).append(" ELSE ").append(ConversationRoomType.PRIVATE.getValue()).append(" END AS room_type,c.pubkey,um.name,um.display_name,um.picture,c.type,CASE WHEN gmr.alias IS NOT NULL THEN gmr.alias ELSE um.alias END AS alias,c.name_latin FROM message AS m LEFT JOIN user_metadata AS um ON m.pubkey=um.pubkey LEFT JOIN contact AS c ON um.pubkey = c.pubkey LEFT JOIN group_metadata AS gm ON gm.id = m.chat_id LEFT JOIN group_member AS gmr ON gmr.id = m.chat_id AND gmr.pubkey = um.pubkey WHERE m.id IN ("), CollectionsKt.joinToString(set, ",", "", "", -1, "...", null), ") AND m.chat_id = '", String.valueOf(chatId).replace("'", "''"), "' ORDER BY m.created_at DESC "), DBSearchConversionResultDto.allFields());
                    // The key is split by code point, and that list is passed to highlightKeyword
                    // for each row.
                    ArrayList keywords = SearchTextUtils.splitCodePoints(key);
                    Iterator it = queryList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        SearchConversionResultDto searchConversionResultDto = (SearchConversionResultDto) it.next();
                        SearchConversationDto searchConversationDto = map.get(searchConversionResultDto.getId());
                        // Rows whose id has no entry in the map keep the plaintext loaded from the
                        // table.
                        if (searchConversationDto != null && searchConversionResultDto.getCount() == 1) {
                            searchConversionResultDto.setPlaintext(SearchTextUtils.highlightKeyword(searchConversationDto.getContent(), keywords));
                        }
                        // Only results without any display name fall back to the short chat key.
                        String name = searchConversionResultDto.getName();
                        if (name != null && name.length() != 0) {
                            continue;
                        }
                        String displayName = searchConversionResultDto.getDisplayName();
                        if (displayName != null && displayName.length() != 0) {
                            continue;
                        }
                        String alias = searchConversionResultDto.getAlias();
                        if (alias != null && alias.length() != 0) {
                            continue;
                        }
                        // Example: a row with an empty name and display name but a set alias keeps
                        // its fields. Only when all three are null or empty does name become the
                        // short form of the row's chat id.
                        searchConversionResultDto.setName(EncodingUtils.INSTANCE.pubkeyShortKey(searchConversionResultDto.getChatId()));
                    }
                    // Sorting happens after every row has been rewritten, and the comparator gets
                    // the same match map, so the final order can differ from the SQL created_at
                    // order.
                    result = CollectionsKt.sortedWith(queryList, new ConversionResultComparator(map));
                }
                return result;
            }
        }
    }
}
