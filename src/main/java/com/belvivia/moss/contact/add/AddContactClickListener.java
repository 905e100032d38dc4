/*
 * Click handler whose kind picks the screen to open from the add-contact activity: 0 opens search
 * tagged for adding a contact with a fresh trace id, 1 opens the QR code screen, and any other
 * kind opens the QR scanner unless the feature is blocked, in which case it shows a toast.
 */
package com.belvivia.moss.contact.add;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.moss.android.R;
import com.belvivia.moss.base.util.ActivityIntents;
import com.belvivia.moss.search.SearchActivity;
import com.belvivia.moss.toolkit.qr.QRCodeActivity;
import com.belvivia.moss.toolkit.qr.QRScanActivity;

import activitytracker.AppConfig;

import java.util.UUID;

public final class AddContactClickListener implements View.OnClickListener {
   public final AddContactActivity activity;
   public final int kind;

   public AddContactClickListener(AddContactActivity addContactActivity, int kind) {
      this.kind = kind;
      this.activity = addContactActivity;
   }

   @Override
   public final void onClick(View view) {
      Context context = this.activity;
      int kind = this.kind;
      int defaultIndex;
      switch (kind) {
         case 0:
            defaultIndex = AddContactActivity.DEFAULT_INDEX;
            ActivityIntents.IntentBuilder builder = new ActivityIntents.IntentBuilder();
            builder.setTargetClass(context, SearchActivity.class);
            // A new random UUID on each click gives every search launch its own trace id.
            String traceId = UUID.randomUUID().toString();
            Intent intent = builder.intent;
            intent.putExtra("traceId", traceId);
            intent.putExtra("type", "contactAdd");
            context.startActivity(intent);
            break;
         case 1:
            defaultIndex = AddContactActivity.DEFAULT_INDEX;
            defaultIndex = QRCodeActivity.DEFAULT_FLAGS;
            // The activity itself is the Context, so these screens start without a new-task flag.
            context.startActivity(QRCodeActivity.IntentFactory.createIntent(context));
            break;
         default:
            defaultIndex = AddContactActivity.DEFAULT_INDEX;
            // The block check is read on each click, so a change takes effect without rebuilding
            // the listener.
            if (AppConfig.isFeatureBlocked()) {
               com.hjq.toast.Toaster.show(R.string.video_call_toast_feature_block);
            } else {
               defaultIndex = QRScanActivity.DEFAULT_MODE;
               context.startActivity(QRScanActivity.IntentFactory.newIntent(context, false, false));
            }
      }

   }
}
