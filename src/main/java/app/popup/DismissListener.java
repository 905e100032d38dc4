/*
 * When the popup closes, notifies the host's optional dismiss callback, then reinstalls touch
 * handling on the anchor view if its tag holds a GestureDetector.
 */
package app.popup;

import android.view.GestureDetector;
import android.view.View;
import android.widget.PopupWindow;

import menu.DismissCallback;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final PopupOperateMenu host;

    public DismissListener(PopupOperateMenu controller) {
        this.host = controller;
    }

    @Override
    public final void onDismiss() {
        PopupOperateMenu controller = this.host;
        DismissCallback listener = controller.getDismissCallback();
        View contentView = controller.getAnchorView();
        if (listener != null) {
            listener.onDismiss();
        }
        // Any other tag, or null, leaves the anchor's touch listener as it is; a null anchor view
        // would throw here.
        Object tag = contentView.getTag();
        if (tag instanceof GestureDetector) {
            GestureDetector gestureDetector = (GestureDetector) tag;
            // Kind 0 makes the listener return the detector's own consumed result.
            contentView.setOnTouchListener(new TouchListener(gestureDetector, 0));
        }
    }
}
