/*
 * Returns group keys from the group_key table, and the mode picks the query. Modes 0, 2, 4 and the
 * default read the table directly, and mode 3 returns the single newest key. Mode 1 joins the
 * default mode's admin keys with the repo's full list. Modes 4 and the default keep only the first
 * row for each pubkey, in query order.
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
import java.util.List;

public final class GroupKeyListQuery implements Function0<Object> {
   public final int mode;
   public final GroupKeyRepo repo;

   public GroupKeyListQuery(GroupKeyRepo repo, int mode) {
      this.mode = mode;
      this.repo = repo;
   }

   @Override
   public final Object invoke() {
      GroupKeyRepo instance;
      switch (this.mode) {
         case 0:
            instance = GroupKeyRepo.instance;
            // GROUP BY id returns one row per id, sorted by id in descending order.
            return BaseRepo.queryList("SELECT * FROM group_key GROUP BY id ORDER BY id DESC", DBGroupKey.INSTANCE.allBindingFields());
         case 1:
            instance = GroupKeyRepo.instance;
            ArrayList result = new ArrayList();
            // Mode 5 falls to the default branch, so the deduplicated admin keys come first in the
            // result; a null result is skipped.
            List latestAdminKeys = (List) BaseRepo.runSafely(new GroupKeyListQuery(this.repo, 5));
            if (latestAdminKeys != null) {
               result.addAll(latestAdminKeys);
            }

            // The two lists are appended without removing keys present in both.
            List allKeys = this.repo.getAllGroupKeys();
            if (allKeys != null) {
               result.addAll(allKeys);
            }

            return result;
         case 2:
            instance = GroupKeyRepo.instance;
            return DatabaseManager.getDatabase().getAllObjects(DBGroupKey.INSTANCE.allBindingFields(), "group_key",
                  DBGroupKey.type.eq(GroupKeyType.ADMIN.getValue()), DBGroupKey.createdAt.order(Order.Desc));
         case 3:
            instance = GroupKeyRepo.instance;
            // No condition is given, so this is the newest row of any id and type.
            return (GroupKey) DatabaseManager.getDatabase().getFirstObject(DBGroupKey.INSTANCE.allBindingFields(), "group_key",
                  DBGroupKey.createdAt.order(Order.Desc));
         case 4:
            instance = GroupKeyRepo.instance;
            // ROW_NUMBER gives 1 to the newest key of each id, so at most 100 keys per id survive.
            ArrayList rankedKeys = BaseRepo.queryList("WITH rank AS (SELECT * ,ROW_NUMBER() OVER (PARTITION BY id ORDER BY created_at DESC) AS row_num FROM group_key) SELECT * FROM rank WHERE row_num <= 100", DBGroupKey.INSTANCE.allBindingFields());
            // keep only the first key of each pubkey
            HashSet seenPubkeys = new HashSet();
            ArrayList distinctKeys = new ArrayList();
            for (Object item : rankedKeys) {
               // HashSet.add returns false for a pubkey already seen, so pubkeys A, B, A keep only
               // the first A, then B.
               if (seenPubkeys.add(((GroupKey) item).getPubkey())) {
                  distinctKeys.add(item);
               }
            }
            return distinctKeys;
         default:
            instance = GroupKeyRepo.instance;
            // DENSE_RANK orders each id's admin keys by created_at and then pubkey, both
            // descending. Rank 1 holds the newest key with the highest pubkey, and rows share that
            // rank only when both values tie.
            ArrayList adminKeys = BaseRepo.queryList("WITH Ranked AS (SELECT gk.*, DENSE_RANK() OVER (PARTITION BY gk.id ORDER BY gk.created_at DESC,gk.pubkey DESC) AS rank FROM group_key AS gk WHERE gk.type = " + GroupKeyType.ADMIN.getValue() + ") SELECT * FROM Ranked WHERE rank = 1", DBGroupKey.INSTANCE.allBindingFields());
            // keep only the first key of each pubkey
            HashSet seenAdminPubkeys = new HashSet();
            ArrayList distinctAdminKeys = new ArrayList();
            for (Object item : adminKeys) {
               if (seenAdminPubkeys.add(((GroupKey) item).getPubkey())) {
                  distinctAdminKeys.add(item);
               }
            }
            return distinctAdminKeys;
      }
   }
}
