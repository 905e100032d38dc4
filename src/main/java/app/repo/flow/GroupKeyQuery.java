/*
 * Looks up group keys by one string whose meaning depends on the mode. It is a group id for modes
 * 0, 1, 6, 7 and the default, a pubkey for modes 2, 4 and 5, and a private key for mode 3.
 * Single-row modes return a GroupKey or null, and mode 6 returns only a pubkey string. The other
 * modes return lists ordered newest first.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;
import com.belvivia.moss.sdk.model.schema.DBGroupKey;
import com.belvivia.moss.sdk.model.schema.GroupKey;
import com.belvivia.moss.sdk.nostr.model.GroupKeyType;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.winq.Order;

import java.util.ArrayList;
import java.util.HashSet;

public final class GroupKeyQuery implements Function0<Object> {
   public final int mode;
   public final GroupKeyRepo repo;
   public final String key;

   public GroupKeyQuery(GroupKeyRepo repo, String key, int mode) {
      this.mode = mode;
      this.repo = repo;
      this.key = key;
   }

   @Override
   public final Object invoke() {
      GroupKeyRepo instance;
      switch (this.mode) {
         case 0:
            instance = GroupKeyRepo.instance;
            // newest admin key of the group that still carries a private key
            return (GroupKey) DatabaseManager.getDatabase().getFirstObject(DBGroupKey.INSTANCE.allBindingFields(), "group_key",
                  DBGroupKey.id.eq(this.key).and(DBGroupKey.type.eq(GroupKeyType.ADMIN.getValue()))
                        .and(DBGroupKey.privkey.notNull()),
                  DBGroupKey.createdAt.order(Order.Desc));
         // Same lookup as mode 0 without the private key condition, so the newest admin key is
         // returned even when it lacks one.
         case 1:
            instance = GroupKeyRepo.instance;
            return (GroupKey) DatabaseManager.getDatabase().getFirstObject(DBGroupKey.INSTANCE.allBindingFields(), "group_key",
                  DBGroupKey.id.eq(this.key).and(DBGroupKey.type.eq(GroupKeyType.ADMIN.getValue())),
                  DBGroupKey.createdAt.order(Order.Desc));
         case 2:
            instance = GroupKeyRepo.instance;
            // No ordering is given, so when several rows share the pubkey, which one is returned
            // is not fixed.
            return (GroupKey) DatabaseManager.getDatabase().getFirstObject(DBGroupKey.INSTANCE.allBindingFields(), "group_key",
                  DBGroupKey.pubkey.eq(this.key));
         case 3:
            instance = GroupKeyRepo.instance;
            // Matching on the private key lets GroupKeySaveTask find an existing copy of a key it
            // is about to save.
            return (GroupKey) DatabaseManager.getDatabase().getFirstObject(DBGroupKey.INSTANCE.allBindingFields(), "group_key",
                  DBGroupKey.privkey.eq(this.key));
         case 4:
            instance = GroupKeyRepo.instance;
            // Runs the same lookup as mode 2.
            return (GroupKey) DatabaseManager.getDatabase().getFirstObject(DBGroupKey.INSTANCE.allBindingFields(), "group_key",
                  DBGroupKey.pubkey.eq(this.key));
         case 5:
            // Doubling each single quote keeps the key inside the SQL string literal, so a'b
            // becomes 'a''b', and a null key becomes the text null. LIMIT 1 picks one target row,
            // and gk.type = 0 is written as a literal rather than taken from GroupKeyType.
            instance = GroupKeyRepo.instance;
            // normal keys of the same group created up to the key with this pubkey
            return BaseRepo.queryList("WITH target AS(SELECT id,created_at FROM group_key WHERE pubkey = '"
                  + String.valueOf(this.key).replace("'", "''")
                  + "' LIMIT 1) SELECT gk.* FROM group_key AS gk JOIN target AS t ON gk.id = t.id WHERE gk.created_at <= t.created_at AND gk.type = 0 ORDER BY gk.created_at DESC",
                  DBGroupKey.INSTANCE.allBindingFields());
         case 6:
            instance = GroupKeyRepo.instance;
            GroupKey adminKey = (GroupKey) DatabaseManager.getDatabase().getFirstObject(DBGroupKey.INSTANCE.allBindingFields(), "group_key",
                  DBGroupKey.id.eq(this.key).and(DBGroupKey.type.eq(GroupKeyType.ADMIN.getValue())),
                  DBGroupKey.createdAt.order(Order.Desc));
            // Yields the pubkey of the group's newest admin key, or null when the group has none.
            return adminKey != null ? adminKey.getPubkey() : null;
         case 7:
            instance = GroupKeyRepo.instance;
            // Returns every normal key of the group, newest first, with no row limit.
            return DatabaseManager.getDatabase().getAllObjects(DBGroupKey.INSTANCE.allBindingFields(), "group_key",
                  DBGroupKey.id.eq(this.key).and(DBGroupKey.type.eq(GroupKeyType.NORMAL.getValue())),
                  DBGroupKey.createdAt.order(Order.Desc));
         default:
            instance = GroupKeyRepo.instance;
            // The limit of 100 applies before pubkeys are deduplicated, so the result never
            // exceeds 100 keys and may hold fewer.
            ArrayList keys = DatabaseManager.getDatabase().getAllObjects(DBGroupKey.INSTANCE.allBindingFields(), "group_key",
                  DBGroupKey.id.eq(this.key).and(DBGroupKey.type.eq(GroupKeyType.NORMAL.getValue())),
                  DBGroupKey.createdAt.order(Order.Desc), 100L);
            // keep only the first key of each pubkey
            HashSet seenPubkeys = new HashSet();
            ArrayList distinctKeys = new ArrayList();
            for (Object item : keys) {
               if (seenPubkeys.add(((GroupKey) item).getPubkey())) {
                  distinctKeys.add(item);
               }
            }
            return distinctKeys;
      }
   }
}
