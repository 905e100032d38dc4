/*
 * A one-argument callback that takes a Boolean and, whatever its value or the kind, calls
 * onBackPressed on the stored activity and returns Unit.
 */
package com.belvivia.moss.call;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionBackHandler implements Function1 {
   public final PermissionActivity activity;
   public final int kind;

   public PermissionBackHandler(PermissionActivity permissionActivity, int kind) {
      this.kind = kind;
      this.activity = permissionActivity;
   }

   @Override
   public final Object invoke(Object object) {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      ComponentActivity activity = this.activity;
      ((Boolean) object).booleanValue();
      int defaultCode = PermissionActivity.DEFAULT_CODE;
      switch (kind) {
         case 0:
            activity.onBackPressed();
            return unit;
         case 1:
            activity.onBackPressed();
            return unit;
         case 2:
            activity.onBackPressed();
            return unit;
         default:
            activity.onBackPressed();
            return unit;
      }
   }
}
