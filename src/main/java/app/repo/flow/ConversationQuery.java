/*
 * Runs one of thirteen branches on the message table, picked by the opcode given at construction.
 * The lookups return the matching rows, or the first row under a createdAt descending order. They
 * filter by message type, state or the incompatible flag, and often by one of ConversationRepo's
 * two kind filters, kindsOfChatFilter and otherKindsFilter. The recovery branches turn PENDING
 * messages into FAILED, either row by row through repo.update or in one statement. Opcode 11
 * soft-deletes disappearing messages whose burn_at falls between ttl+1 and the current time.
 * Branches that only write return Unit.
 */
package app.repo.flow;

import com.belvivia.moss.sdk.model.schema.Conversation;
import com.belvivia.moss.sdk.model.schema.DBConversation;
import com.belvivia.moss.sdk.nostr.model.MessageSendState;
import com.belvivia.moss.sdk.nostr.model.MessageType;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.winq.ExpressionOperable;
import com.tencent.wcdb.winq.Order;

import java.util.ArrayList;

import activitytracker.AppConfig;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.tencent.wcdb.orm.Field;

public final class ConversationQuery implements Function0<Object> {
    public final int opcode;
    public final ConversationRepo repository;

    public ConversationQuery(ConversationRepo repo, int code) {
        this.opcode = code;
        this.repository = repo;
    }

    @Override
    public Object invoke() {
        int code = this.opcode;
        // Shared by opcodes 8 and 10, so that getFirstObject picks the newest row by createdAt.
        Order order = Order.Desc;
        Unit retVal = Unit.INSTANCE;
        ConversationRepo repo = this.repository;

        switch (code) {
            case 0 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                ExpressionOperable messageColumn = DBConversation.type;
                return db.getAllObjects(fURI, "message", messageColumn
                        .eq(MessageType.CONTACT_CARD.getValue()));
            }
            // Opcodes 1 and 9 differ only in the kind filter: chat kinds here, the other kinds in
            // 9.
            case 1 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                var blockedFilter = DBConversation.incompatible.eq(true)
                        .and(ConversationRepo.kindsOfChatFilter());
                return db.getAllObjects(fURI, "message", blockedFilter);
            }
            case 2 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                ExpressionOperable messageColumn = DBConversation.type;
                return db.getAllObjects(fURI, "message",
                        messageColumn
                                .eq(MessageType.OFFICIAL_ACCOUNT_ARTICLE.getValue())
                                .or(messageColumn.eq(MessageType.OFFICIAL_ACCOUNT.getValue())));
            }
            case 3 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                // Opcodes 3 and 5 share this loop and differ only in the kind filter; each row is
                // saved through repo.update one at a time, unlike the single bulk statement of
                // opcode 4.
                var pendingFilter = DBConversation.state.eq(MessageSendState.PENDING.getValue())
                        .and(ConversationRepo.kindsOfChatFilter());
                ArrayList<Conversation> list = (ArrayList<Conversation>) db.getAllObjects(fURI, "message", pendingFilter);
                for (Conversation item : list) {
                    item.setState(MessageSendState.FAILED.getValue());
                    repo.update(item, null);
                }

            }
            case 4 -> {
                Database db = DatabaseManager.getDatabase();
                Conversation failedUpdate = new Conversation();
                failedUpdate.setState(MessageSendState.FAILED.getValue());
                Field[] fURI = { DBConversation.state };
                // Matches pending rows whose kind is NULL and writes only the state column, so no
                // other field of the blank object reaches the table and repo.update is never
                // called.
                var pendingFilter = DBConversation.state
                        .eq(MessageSendState.PENDING.getValue())
                        .and(DBConversation.kind.isNull());
                db.updateObject(failedUpdate, fURI, "message", pendingFilter);

            }

            case 5 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                var pendingFilter = DBConversation.state.eq(MessageSendState.PENDING.getValue())
                        .and(ConversationRepo.otherKindsFilter());
                ArrayList<Conversation> list = (ArrayList<Conversation>) db.getAllObjects(fURI, "message", pendingFilter);
                for (Conversation item : list) {
                    item.setState(MessageSendState.FAILED.getValue());
                    repo.update(item, null);
                }

            }
            case 6 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                // Any state other than SUCCESS matches; opcode 7 applies the same test with the
                // other kinds.
                var successKindsFilter = DBConversation.state.notEq(MessageSendState.SUCCESS.getValue())
                        .and(ConversationRepo.kindsOfChatFilter());
                return db.getAllObjects(fURI, "message", successKindsFilter);
            }

            case 7 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                var successOtherKindsFilter = DBConversation.state
                        .notEq(MessageSendState.SUCCESS.getValue())
                        .and(ConversationRepo.otherKindsFilter());
                return db.getAllObjects(fURI, "message", successOtherKindsFilter);
            }
            case 8 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                var deletedFilter = ConversationRepo.otherKindsFilter();
                // Ordering by createdAt descending makes the first object the newest message of
                // the other kinds, or null when none match.
                var selectSql = DBConversation.createdAt.order(order);
                Conversation item = (Conversation) db.getFirstObject(fURI, "message", deletedFilter, selectSql);
                return item;

            }

            case 9 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                var deletedOtherFilter = DBConversation.incompatible.eq(true)
                        .and(ConversationRepo.otherKindsFilter());
                return db.getAllObjects(fURI, "message", deletedOtherFilter);
            }
            case 10 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                ExpressionOperable deletedFilter = ConversationRepo.kindsOfChatFilter();
                ExpressionOperable typeColumn = DBConversation.type;
                // The result is the newest chat-kind message whose type is not one of these five
                // hint types.
                Integer[] hintTypes = {
                        MessageType.GREETING_HINT.getValue(),
                        MessageType.GREETING.getValue(),
                        MessageType.START_CHAT_HINT.getValue(),
                        MessageType.BLOCKED_HINT.getValue(),
                        MessageType.DELETED_HINT.getValue()
                };
                // the type filter takes the hint types as long values
                long[] hintValues = new long[5];
                // The bound 5 must match the length of hintTypes, so adding a hint type means
                // enlarging hintValues as well.
                for (int i = 0; i < 5; i++) {
                    hintValues[i] = hintTypes[i].intValue();
                }
                var number = typeColumn.notIn(hintValues);
                var selectSql = deletedFilter
                        .and(number);
                var ordering = DBConversation.createdAt.order(order);
                Conversation item = (Conversation) db.getFirstObject(fURI, "message", selectSql, ordering);
                return item;

            }

            case 11 -> {
                // SQLite's json_extract reads ttl from the extra JSON, and the WHERE clause reuses
                // that alias. A row qualifies when burn_at lies between ttl+1 and now: with ttl 30
                // and now 2000, burn_at 1000 matches and burn_at 2500 does not. A row without a
                // ttl gives NULL, and BETWEEN with NULL matches nothing.
                String sql = "SELECT * ,json_extract(extra, '$.ttl') AS ttl FROM message WHERE "
                        + "burn_at BETWEEN (ttl+1) AND " + AppConfig.now()
                        + " AND is_disappearing = 1 AND deleted_at IS NULL";
                var fURI = DBConversation.INSTANCE.allBindingFields();
                ArrayList<Conversation> cList = (ArrayList<Conversation>) BaseRepo.queryList(sql, fURI);
                for (Conversation conv : cList) {
                    // Each expired message is soft-deleted through the repository rather than
                    // removed by the query.
                    repo.markDeleted(conv.getId());
                }
            }
            default -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                // The fallback for any opcode outside 0 to 11 marks every pending message as
                // failed regardless of kind, row by row.
                var pendingFilter = DBConversation.state.eq(MessageSendState.PENDING.getValue());
                ArrayList<Conversation> list = (ArrayList<Conversation>) db.getAllObjects(fURI, "message", pendingFilter);
                for (Conversation item : list) {
                    item.setState(MessageSendState.FAILED.getValue());
                    repo.update(item, null);
                }
            }

        }
        return retVal;
    }
}
