/*
 * Forwards touch events to a gesture detector and returns whether the detector consumed them. Ids
 * 0 and 1 treat the stored object as a GestureDetector itself. Any other id treats it as a
 * TeamPreviewTouchHandler and uses the detector it exposes.
 */
package com.belvivia.moss.home.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class HomeAdapterTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int wrappedCls;

    public HomeAdapterTouchListener(Object obj, int i) {
        this.wrappedCls = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.wrappedCls) {
            case 0:
                return ((GestureDetector) this.target).onTouchEvent(motionEvent);
            case 1:
                return ((GestureDetector) this.target).onTouchEvent(motionEvent);
            default:
                return ((TeamPreviewTouchHandler) this.target).getGestureDetector().onTouchEvent(motionEvent);
        }
    }
}
