/*
 * Deletes every contact tag row whose pubkey matches the given one from the table the store names,
 * then returns Unit. Both mode branches run the same deletion, so the mode does not change the
 * outcome.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;
import com.belvivia.moss.sdk.model.schema.DBContactTag;
import com.belvivia.moss.sdk.repo.DatabaseManager;

import kotlin.Unit;

public final class ContactTagDeleteTask implements Function0<Object> {
   public final int mode;
   public final ContactTagRepo store;
   public final String pubkey;

   public ContactTagDeleteTask(ContactTagRepo store, String pubkey, int mode) {
      this.mode = mode;
      this.store = store;
      this.pubkey = pubkey;
   }

   @Override
   public final Object invoke() {
      ContactTagRepo instance;
      switch (this.mode) {
         case 0:
            instance = ContactTagRepo.instance;
            // The table name comes from the store instance, while the delete goes through the
            // shared database handle.
            DatabaseManager.getDatabase().deleteObjects(this.store.tableName, DBContactTag.pubkey.eq(this.pubkey));
            return Unit.INSTANCE;
         default:
            instance = ContactTagRepo.instance;
            DatabaseManager.getDatabase().deleteObjects(this.store.tableName, DBContactTag.pubkey.eq(this.pubkey));
            return Unit.INSTANCE;
      }
   }
}
