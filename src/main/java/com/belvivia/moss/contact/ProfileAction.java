/*
 * A no-argument callback whose kind picks its work. Kind 0 sets up the profile's moments list as a
 * horizontal list with 4 dp vertical dividers and returns the result of setup. Any other kind
 * presses back and returns Unit.
 */
package com.belvivia.moss.contact;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ActivityProfileBinding;
import com.drake.brv.annotaion.DividerOrientation;
import com.drake.brv.utils.RecyclerUtilsKt;

import callui.ConversationTypeSetup;

import com.belvivia.moss.base.util.DimenUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileAction implements Function0 {
   public final ProfileActivity activity;
   public final int kind;

   public ProfileAction(ProfileActivity profileActivity, int kind) {
      this.kind = kind;
      this.activity = profileActivity;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      ProfileActivity activity = this.activity;
      int index;
      switch (kind) {
         case 0:
            index = ProfileActivity.DEFAULT_INDEX;
            // The cast assumes the activity's binding is an ActivityProfileBinding; any other type
            // throws ClassCastException.
            RecyclerView recyclerView = ((ActivityProfileBinding)activity.getBinding()).profileMoments;
            RecyclerUtilsKt.linear(recyclerView, RecyclerView.HORIZONTAL, false, true, false);
            RecyclerUtilsKt.dividerSpace(recyclerView, DimenUtils.dpToPx(4), DividerOrientation.VERTICAL);
            // Unlike the other branches, this returns the value from setup rather than Unit, so
            // callers must not assume a Unit result.
            return RecyclerUtilsKt.setup(recyclerView, (kotlin.jvm.functions.Function2) new ConversationTypeSetup(3));
         case 1:
            index = ProfileActivity.DEFAULT_INDEX;
            activity.onBackPressed();
            return unit;
         default:
            index = ProfileActivity.DEFAULT_INDEX;
            activity.onBackPressed();
            return unit;
      }
   }
}
