// Stand-in for Toaster's IToastStyle (com.github.getActivity:Toaster is not served).
package com.hjq.toast.style;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public interface IToastStyle<V extends View> {

    /** Makes the toast's view; a TextView with id android.R.id.message receives the text. */
    V createView(Context context);

    default int getGravity() {
        return Gravity.CENTER;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }
}
