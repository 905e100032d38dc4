package app.repo.flow;

import com.belvivia.moss.sdk.model.schema.Conversation;
import com.belvivia.moss.sdk.model.schema.DBConversation;
import com.belvivia.moss.sdk.nostr.model.MessageSendState;
import com.belvivia.moss.sdk.nostr.model.MessageType;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.core.a_2;
import com.tencent.wcdb.winq.ExpressionOperable;
import com.tencent.wcdb.winq.Order;

import java.util.ArrayList;

import activitytracker.AppConfig;
import function.Action;
import kotlin.Unit;
import orm.DbField;

/**
 * Runs one message-table query or bulk state change, picked by opcode; queries return their result
 * and updates return Unit.
 */
public final class ConversationQuery implements Action {
    public final int opcode;
    public final ConversationRepo repository;

    public ConversationQuery(ConversationRepo repo, int code) {
        this.opcode = code;
        this.repository = repo;
    }

    @Override
    public Object invoke() {
        int code = this.opcode;
        Order order = Order.Desc;
        Unit retVal = Unit.INSTANCE;
        ConversationRepo repo = this.repository;

        switch (code) {
            case 0 -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                ExpressionOperable messageColumn = DBConversation.type;
                // Returns every message of type CONTACT_CARD, with no chat or state filter.
                return db.R(fURI, "message", messageColumn
                        .B(MessageType.CONTACT_CARD.getValue()));
            }
            case 1 -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                // Incompatible messages are limited to the kinds that kindsOfChatFilter lets
                // through.
                var blockedFilter = DBConversation.incompatible.J(true)
                        .u(ConversationRepo.kindsOfChatFilter(), 18);
                return db.R(fURI, "message", blockedFilter);
            }
            case 2 -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                ExpressionOperable messageColumn = DBConversation.type;
                return db.R(fURI, "message",
                        messageColumn
                                .B(MessageType.OFFICIAL_ACCOUNT_ARTICLE.getValue())
                                .u(messageColumn.B(MessageType.OFFICIAL_ACCOUNT.getValue()), 19));
            }
            case 3 -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                // PENDING messages of the chat kinds are marked FAILED one at a time through the
                // repository, so each change goes through repo.update and not a single bulk write.
                var pendingFilter = DBConversation.state.B(MessageSendState.PENDING.getValue())
                        .u(ConversationRepo.kindsOfChatFilter(), 18);
                ArrayList<Conversation> list = (ArrayList<Conversation>) db.R(fURI, "message", pendingFilter);
                for (Conversation item : list) {
                    item.setState(MessageSendState.FAILED.getValue());
                    repo.update(item, null);
                }

            }
            case 4 -> {
                a_2 db = DatabaseManager.getDatabase();
                Conversation failedUpdate = new Conversation();
                failedUpdate.setState(MessageSendState.FAILED.getValue());
                DbField[] fURI = { DBConversation.state };
                // Unlike opcode 3, this writes FAILED in one statement to every PENDING row whose
                // kind matches false, without loading the rows.
                var pendingFilter = DBConversation.state
                        .B(MessageSendState.PENDING.getValue())
                        .u(DBConversation.kind.b0(false), 18);
                db.r0(failedUpdate, fURI, "message", pendingFilter);

            }

            case 5 -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                // Same as opcode 3 but for the kinds that otherKindsFilter lets through.
                var pendingFilter = DBConversation.state.B(MessageSendState.PENDING.getValue())
                        .u(ConversationRepo.otherKindsFilter(), 18);
                ArrayList<Conversation> list = (ArrayList<Conversation>) db.R(fURI, "message", pendingFilter);
                for (Conversation item : list) {
                    item.setState(MessageSendState.FAILED.getValue());
                    repo.update(item, null);
                }

            }
            case 6 -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                // The state test uses operator code 16 against SUCCESS, not the equality call used
                // for PENDING elsewhere.
                var successKindsFilter = DBConversation.state.o(16, MessageSendState.SUCCESS.getValue())
                        .u(ConversationRepo.kindsOfChatFilter(), 18);
                return db.R(fURI, "message", successKindsFilter);
            }

            case 7 -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                var successOtherKindsFilter = DBConversation.state
                        .o(16, MessageSendState.SUCCESS.getValue())
                        .u(ConversationRepo.otherKindsFilter(), 18);
                return db.R(fURI, "message", successOtherKindsFilter);
            }
            case 8 -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                var deletedFilter = ConversationRepo.otherKindsFilter();
                // Newest first by creation time, so the single row fetched is the latest one that
                // matches.
                var selectSql = DBConversation.createdAt.d0(order);
                Conversation item = (Conversation) db.d0(fURI, "message", deletedFilter, selectSql);
                return item;

            }

            case 9 -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                var deletedOtherFilter = DBConversation.incompatible.J(true)
                        .u(ConversationRepo.otherKindsFilter(), 18);
                return db.R(fURI, "message", deletedOtherFilter);
            }
            case 10 -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                ExpressionOperable deletedFilter = ConversationRepo.kindsOfChatFilter();
                ExpressionOperable typeColumn = DBConversation.type;
                Integer[] hintTypes = {
                        MessageType.GREETING_HINT.getValue(),
                        MessageType.GREETING.getValue(),
                        MessageType.START_CHAT_HINT.getValue(),
                        MessageType.BLOCKED_HINT.getValue(),
                        MessageType.DELETED_HINT.getValue()
                };
                // the type filter takes the hint types as long values
                long[] hintValues = new long[5];
                // The loop count must stay equal to the length of hintTypes; adding a type without
                // growing the array and the loop leaves it out.
                for (int i = 0; i < 5; i++) {
                    hintValues[i] = hintTypes[i].intValue();
                }
                var number = typeColumn.W(hintValues, true);
                var selectSql = deletedFilter
                        .u(number, 18);
                var ordering = DBConversation.createdAt.d0(order);
                Conversation item = (Conversation) db.d0(fURI, "message", selectSql, ordering);
                return item;

            }

            case 11 -> {
                // ttl is read from the JSON extra column; a message is picked when burn_at lies
                // between ttl+1 and the current time.
                String sql = "SELECT * ,json_extract(extra, '$.ttl') AS ttl FROM message WHERE "
                        + "burn_at BETWEEN (ttl+1) AND " + AppConfig.now()
                        + " AND is_disappearing = 1 AND deleted_at IS NULL";
                var fURI = DBConversation.INSTANCE.allBindingFields();
                ArrayList<Conversation> cList = (ArrayList<Conversation>) BaseRepo.queryList(sql, fURI);
                for (Conversation conv : cList) {
                    // Expired messages are marked deleted one by one through the repository.
                    repo.markDeleted(conv.getId());
                }
            }
            // Any unknown opcode marks every PENDING message FAILED, whatever its kind.
            default -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                var pendingFilter = DBConversation.state.B(MessageSendState.PENDING.getValue());
                ArrayList<Conversation> list = (ArrayList<Conversation>) db.R(fURI, "message", pendingFilter);
                for (Conversation item : list) {
                    item.setState(MessageSendState.FAILED.getValue());
                    repo.update(item, null);
                }
            }

        }
        return retVal;
    }
}
