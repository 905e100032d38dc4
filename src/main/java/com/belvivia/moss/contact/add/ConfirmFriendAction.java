/*
 * A no-argument callback for the confirm-friend screen: kind 0 presses back and any other kind
 * calls the activity's static confirm with that activity; both paths return Unit.
 */
package com.belvivia.moss.contact.add;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmFriendAction implements Function0 {
   public final ConfirmFriendActivity activity;
   public final int kind;

   public ConfirmFriendAction(ConfirmFriendActivity confirmFriendActivity, int kind) {
      this.kind = kind;
      this.activity = confirmFriendActivity;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      ConfirmFriendActivity activity = this.activity;
      switch (kind) {
         case 0:
            int defaultIndex = ConfirmFriendActivity.DEFAULT_INDEX;
            activity.onBackPressed();
            break;
         default:
            // confirm is static and takes the activity explicitly, so this object needs no other
            // state.
            ConfirmFriendActivity.confirm(activity);
      }

      return unit;
   }
}
