/*
 * A single layout-change listener that serves three targets, chosen by kind: 0 updates a call
 * activity's picture-in-picture source rect, 1 flags a graphic overlay as re-laid-out, and any
 * other value posts a task for a carousel layout manager.
 */
package com.belvivia.moss.call;

import android.graphics.Rect;
import android.view.View;

import androidx.camera.core.impl.w0_2;

import com.belvivia.moss.toolkit.qr.barcodescanner.GraphicOverlay;
import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
   public final int kind;
   /**
    * Its runtime type must match kind, because each branch casts it; a mismatch throws
    * ClassCastException.
    */
   public final Object target;

   public LayoutChangeDispatcher(Object object, int kind) {
      this.kind = kind;
      this.target = object;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            ConversationCallActivity activity = (ConversationCallActivity)target;
            int defaultIndex = ConversationCallActivity.DEFAULT_INDEX;
            // The hint is refreshed only when the bounds changed, using the view's visible area in
            // screen coordinates.
            if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
               Rect rect = new Rect();
               view.getGlobalVisibleRect(rect);
               activity.pipParamsBuilder.setSourceRectHint(rect);
            }
            break;
         case 1:
            GraphicOverlay overlay = (GraphicOverlay)target;
            overlay.layoutChanged = true;
            break;
         default:
            CarouselLayoutManager manager = (CarouselLayoutManager)target;
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
               // Posting runs the task after the current layout pass rather than inside it.
               view.post(new w0_2(manager, 23));
            }
      }
   }
}
