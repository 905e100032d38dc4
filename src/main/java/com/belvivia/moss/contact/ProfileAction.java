package com.belvivia.moss.contact;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.contact.ProfileActivityBinding;

import callui.ConversationTypeSetup;

import com.belvivia.moss.base.util.DimenUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 sets up the profile list and returns the result of that setup. All other kinds press back
 * and return Unit.
 */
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
            RecyclerView recyclerView = ((ProfileActivityBinding)activity.getBinding()).recyclerView;
            // The list is set up before the 4dp item spacing and the conversation-type model are
            // applied.
            com.drake.brv.utils.e_2.f(recyclerView, false, 14);
            com.drake.brv.utils.e_2.d(DimenUtils.dpToPx(4), recyclerView);
            return com.drake.brv.utils.e_2.g(recyclerView, new ConversationTypeSetup(3));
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
