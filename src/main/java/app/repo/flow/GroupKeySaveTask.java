/*
 * Saves a group key while avoiding duplicates. Modes 0 and 1 find an existing row by private key
 * through GroupKeyQuery mode 3. They insert when no row exists and otherwise save only a strictly
 * newer key. Mode 0 also reports each insert or update to the repo's dao, and mode 1 does not. Any
 * other mode inserts an admin key unless one with the same pubkey and group id is stored, then
 * reports the insert.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;
import com.belvivia.moss.sdk.model.schema.DBGroupKey;
import com.belvivia.moss.sdk.model.schema.GroupKey;
import com.belvivia.moss.sdk.nostr.model.GroupKeyType;
import com.belvivia.moss.sdk.repo.DatabaseManager;

import dao.BaseDao;
import kotlin.Unit;

public final class GroupKeySaveTask implements Function0<Object> {
   public final int mode;
   public final GroupKeyRepo repo;
   public final GroupKey groupKey;

   public GroupKeySaveTask(GroupKeyRepo repo, GroupKey groupKey, int mode) {
      this.mode = mode;
      this.repo = repo;
      this.groupKey = groupKey;
   }

   @Override
   public final Object invoke() {
      Unit result = Unit.INSTANCE;
      GroupKeyRepo instance;
      switch (this.mode) {
         case 0: {
            instance = GroupKeyRepo.instance;
            String privkey = this.groupKey.getPrivkey();
            BaseDao dao = this.repo.dao;
            // Mode 3 matches on the private key, so that key decides whether this is a new row or
            // a replacement.
            GroupKey key = (GroupKey) BaseRepo.runSafely(new GroupKeyQuery(this.repo, privkey, 3));
            if (key == null) {
               DatabaseManager.getDatabase().insertObject(this.groupKey, DBGroupKey.INSTANCE.allBindingFields(), "group_key");
               dao.onInsert(this.groupKey);
            } else if (this.groupKey.getCreatedAt() > key.getCreatedAt()) {
               // The comparison is strict: with a stored createdAt of 100, an incoming 100 changes
               // nothing while 101 is saved.
               this.repo.saveGroupKey(this.groupKey);
               dao.onUpdate(this.groupKey);
            }

            return result;
         }
         case 1: {
            instance = GroupKeyRepo.instance;
            String privkey = this.groupKey.getPrivkey();
            GroupKey key = (GroupKey) BaseRepo.runSafely(new GroupKeyQuery(this.repo, privkey, 3));
            if (key == null) {
               DatabaseManager.getDatabase().insertObject(this.groupKey, DBGroupKey.INSTANCE.allBindingFields(), "group_key");
            } else if (this.groupKey.getCreatedAt() > key.getCreatedAt()) {
               this.repo.saveGroupKey(this.groupKey);
            }

            return result;
         }
         default: {
            instance = GroupKeyRepo.instance;
            DBGroupKey schema = DBGroupKey.INSTANCE;
            // insert the admin key only when it is not stored yet
            if ((GroupKey) DatabaseManager.getDatabase().getFirstObject(schema.allBindingFields(), "group_key",
                  DBGroupKey.pubkey.eq(this.groupKey.getPubkey()).and(DBGroupKey.id.eq(this.groupKey.getId()))
                        .and(DBGroupKey.type.eq(GroupKeyType.ADMIN.getValue()))) == null) {
               // A stored normal key with the same pubkey does not block this insert, because the
               // check requires the admin type.
               DatabaseManager.getDatabase().insertObject(this.groupKey, schema.allBindingFields(), "group_key");
               this.repo.dao.onInsert(this.groupKey);
            }

            return result;
         }
      }
   }
}
