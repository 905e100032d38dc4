/*
 * Writes two columns of a conversation room row in the chat table, and the constructor that built
 * the task decides which pair. Mode 0 starts from the stored room when one exists, sets the
 * last-read time and read flag, writes them and reports the room to the repo's data source. Mode 1
 * sets the chatting flag and deleted-message time on a blank room. When chatting is off, it also
 * asks the contact search repo to drop the room.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;
import com.belvivia.moss.sdk.model.schema.ConversationRoom;
import com.belvivia.moss.sdk.model.schema.DBConversationRoom;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.belvivia.moss.sdk.repo.search.SearchContactRepo;
import com.belvivia.moss.sdk.repo.search.SearchContactDeleteTask;
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder;

import kotlin.Unit;
import com.tencent.wcdb.orm.Field;

public final class ConversationRoomUpdate implements Function0<Object> {
   public final int mode;
   public final ConversationRoomRepo repo;
   public final String roomId;
   public final long deletedAt;
   public final boolean flag;

   /**
    * This argument order selects mode 0, the read-state update; the other constructor selects mode
    * 1.
    */
   public ConversationRoomUpdate(ConversationRoomRepo repo, String roomId, long deletedAt, boolean flag) {
      this.mode = 0;
      this.repo = repo;
      this.roomId = roomId;
      this.deletedAt = deletedAt;
      this.flag = flag;
   }

   public ConversationRoomUpdate(boolean flag, long deletedAt, String roomId, ConversationRoomRepo repo) {
      this.mode = 1;
      this.flag = flag;
      this.deletedAt = deletedAt;
      this.roomId = roomId;
      this.repo = repo;
   }

   @Override
   public final Object invoke() {
      Object result;
      ConversationRoomRepo instance;
      ConversationRoom room;
      switch (this.mode) {
         case 0:
            instance = ConversationRoomRepo.instance;
            room = new ConversationRoom();
            // Loading the stored room lets onUpdate receive its other fields; without a stored
            // row, a blank room carrying only the three values set below is written and reported.
            ConversationRoom stored = this.repo.queryRoom(this.roomId);
            if (stored != null) {
               room = stored;
            }

            room.setLastReadedAt(this.deletedAt);
            room.setId(this.roomId);
            room.setRead(this.flag);
            // Only the listed columns are written, so the rest of the room object does not
            // overwrite stored values.
            DatabaseManager.getDatabase().updateObject(room, new Field[]{DBConversationRoom.lastReadedAt, DBConversationRoom.isRead}, "chat", DBConversationRoom.id.eq(this.roomId));
            this.repo.dataSource.onUpdate(room);
            result = Unit.INSTANCE;
            break;
         default:
            instance = ConversationRoomRepo.instance;
            room = new ConversationRoom();
            room.setChatting(this.flag);
            room.setDeletedMsgAt(this.deletedAt);
            room.setId(this.roomId);
            DatabaseManager.getDatabase().updateObject(room, new Field[]{DBConversationRoom.chatting, DBConversationRoom.deletedMsgAt}, "chat", DBConversationRoom.id.eq(this.roomId));
            // This tests the flag just set, so it is true exactly when the task was built with
            // flag false.
            if (!room.getChatting()) {
               // hand the closed room over to the contact search index
               SearchContactDeleteTask task = new SearchContactDeleteTask(this.roomId, this.roomId);
               SearchRepoHolder.INSTANCE.getSearchContactRepo().submit(task);
            }

            result = Unit.INSTANCE;
      }

      return result;
   }
}
