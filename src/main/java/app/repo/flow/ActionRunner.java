/*
 * Runs one of five actions chosen by the mode integer against a single target object and returns
 * the outcome through Kotlin's Function0 interface. Mode 0 deletes rows and returns Unit. Modes 1
 * to 3 return the binding the target creates. Any other mode triggers back navigation on the
 * target. The target must be of the type its mode casts it to, or invoke throws
 * ClassCastException.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;
import com.belvivia.moss.sdk.model.schema.DBUserMetadata;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.belvivia.moss.toolkit.pdf.PDFActivity;

import kotlin.Unit;
import app.ui.base.BaseBottomSheetDialog;
import app.ui.base.BaseDialogFragment;
import app.ui.base.BaseViewBindingFragment;

public final class ActionRunner implements Function0<Object> {
   public final int mode;
   public final Object target;

   public ActionRunner(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch (this.mode) {
         case 0:
            UserMetadataRepo repo = (UserMetadataRepo) this.target;
            UserMetadataRepo instance = UserMetadataRepo.INSTANCE;
            // Removes every user_metadata row whose createdAt equals 0; the cast target plays no
            // part in the deletion.
            DatabaseManager.getDatabase().deleteObjects("user_metadata", DBUserMetadata.createdAt.eq(0));
            result = Unit.INSTANCE;
            break;
         case 1:
            result = ((BaseBottomSheetDialog) this.target).createBinding();
            break;
         case 2:
            result = ((BaseDialogFragment) this.target).createBinding();
            break;
         case 3:
            result = ((BaseViewBindingFragment) this.target).createBinding();
            break;
         // Catches every mode outside 0 to 3, such as 4 or -1, so the target must then be a PDF
         // activity.
         default:
            ((PDFActivity) this.target).onBackPressed();
            result = Unit.INSTANCE;
      }

      return result;
   }
}
