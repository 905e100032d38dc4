/*
 * Reads group members in one of two ways chosen by the mode. Mode 0 returns the single member with
 * the latest name change across the whole table, or null if there is none. Any other mode returns
 * one row per pubkey, ordered by created_at with the newest first.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;
import com.belvivia.moss.sdk.model.schema.DBGroupMember;
import com.belvivia.moss.sdk.model.schema.GroupMember;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.winq.Order;

public final class GroupMemberQuery2 implements Function0<Object> {
   public final int mode;
   public final GroupMemberRepo repo;

   public GroupMemberQuery2(GroupMemberRepo repo, int mode) {
      this.mode = mode;
      this.repo = repo;
   }

   @Override
   public final Object invoke() {
      GroupMemberRepo instance;
      switch (this.mode) {
         case 0:
            instance = GroupMemberRepo.DEFAULT;
            return (GroupMember) DatabaseManager.getDatabase().getFirstObject(DBGroupMember.INSTANCE.allBindingFields(), "group_member", DBGroupMember.nameChangeAt.order(Order.Desc));
         default:
            instance = GroupMemberRepo.DEFAULT;
            // GROUP BY pubkey collapses each member's rows to one.
            return BaseRepo.queryList("SELECT * FROM group_member GROUP BY pubkey ORDER BY created_at DESC", DBGroupMember.INSTANCE.allBindingFields());
      }
   }
}
