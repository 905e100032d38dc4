package app.popup;

import android.view.GestureDetector;
import android.view.View;
import android.widget.PopupWindow;

import app.chat.menu.MenuDismissListener;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final PopupController host;

    public DismissListener(PopupController controller) {
        this.host = controller;
    }

    @Override
    public final void onDismiss() {
        PopupController controller = this.host;
        MenuDismissListener listener = controller.dismissListener;
        View contentView = controller.view;
        // The optional listener is told first, before the touch handling is restored.
        if (listener != null) {
            listener.onDismiss();
        }
        // A GestureDetector kept in the view tag is reattached so gestures keep working after
        // dismissal.
        Object tag = contentView.getTag();
        if (tag instanceof GestureDetector) {
            GestureDetector gestureDetector = (GestureDetector) tag;
            contentView.setOnTouchListener(new TouchListener(gestureDetector, 0));
        }
    }
}
