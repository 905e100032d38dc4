/*
 * Applies one of three visibility changes to a contact or conversation identified by target,
 * chosen by the mode. Mode 0 sets the type column of the matching search contact rows. Mode 1
 * shows or hides a chat and keeps its chatting flag in step. Any other mode hands enabled and
 * target to ProxyIntentAct. The runtime type of target must suit the mode, a String id for modes 0
 * and 1 and a ProxyIntentAct otherwise, or the cast throws ClassCastException.
 */
package com.belvivia.moss.sdk.repo.search;

import com.belvivia.moss.sdk.model.schema.ConversationRoom;
import com.belvivia.moss.sdk.model.schema.DBConversationRoom;
import com.belvivia.moss.sdk.model.schema.DBSearchContact;
import com.belvivia.moss.sdk.model.schema.SearchContact;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.xiaojinzi.component.support.ProxyIntentAct;

import activitytracker.AppConfig;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.orm.Field;

import app.repo.flow.ConversationRoomRepo;

public final class SearchContactWriter implements Function0<Object> {
    public final int which;
    public final boolean enabled;
    public final Object target;

    /**
     * This constructor always selects mode 1; the repository argument only serves to pick it.
     */
    public SearchContactWriter(boolean z, String str, ConversationRoomRepo conversationRoomRepo) {
        this.which = 1;
        this.enabled = z;
        this.target = str;
    }

    public SearchContactWriter(boolean z, int i, Object obj) {
        this.which = i;
        this.enabled = z;
        this.target = obj;
    }

    @Override
    public final Object invoke() {

        switch (this.which) {
            case 0:

                String str = (String) this.target;
                SearchContact searchContact = new SearchContact();
                searchContact.setType(this.enabled ? 1 : 4);
                Database database = DatabaseManager.getSearchDatabase();
                Field[] fieldArr = new Field[1];
                Field dbField = DBSearchContact.type;
                Field[] fieldArr2 = {dbField};
                fieldArr[0] = dbField;
                // Only rows with this id and a null groupId change, in both search tables. For
                // example, enabled true writes type 1 and false writes type 4.
                database.updateObject(searchContact, fieldArr2, "search_contact", DBSearchContact.id.eq(str).and(DBSearchContact.groupId.isNull()));
                DatabaseManager.getSearchDatabase().updateObject(searchContact, fieldArr, "search_contact_py", DBSearchContact.id.eq(str).and(DBSearchContact.groupId.isNull()));

                return Unit.INSTANCE;
            case 1:

                String str2 = (String) this.target;
                ConversationRoomRepo conversationRoomRepo = ConversationRoomRepo.instance;
                ConversationRoom conversationRoom = new ConversationRoom();
                boolean z = this.enabled;
                // Showing resets hideAt to 0, while hiding stamps it with AppConfig.now(). In both
                // cases chatting follows enabled.
                if (z) {
                    conversationRoom.setHide(false);
                    conversationRoom.setHideAt(0L);
                } else {
                    conversationRoom.setHide(true);
                    conversationRoom.setHideAt(AppConfig.now());
                }
                conversationRoom.setChatting(z);
                conversationRoom.setId(str2);
                // Only the three named columns of the chat row with this id are written; the other
                // fields of the new ConversationRoom are not written.
                DatabaseManager.getDatabase().updateObject(conversationRoom, new Field[]{DBConversationRoom.chatting, DBConversationRoom.isHide, DBConversationRoom.hideAt}, "chat", DBConversationRoom.id.eq(str2));
                // When the chat is no longer active, removal of its search contact entry is queued
                // on the search contact repo, with the id passed as both task arguments.
                if (!conversationRoom.getChatting()) {
                    SearchContactDeleteTask task = new SearchContactDeleteTask(str2, str2);
                    SearchRepoHolder.INSTANCE.getSearchContactRepo().execute(task);
                }

                return Unit.INSTANCE;
            default:
                return ProxyIntentAct.u(this.enabled, (ProxyIntentAct) this.target);
        }
    }
}
