// Stand-in for Toaster's CustomToastStyle (com.github.getActivity:Toaster is not served): a toast
// laid out from a layout resource whose TextView android:id/message shows the text.
package com.hjq.toast.style;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

public class CustomToastStyle implements IToastStyle<View> {

    private final int mLayoutId;
    private final int mGravity;

    public CustomToastStyle(int id) {
        this(id, Gravity.CENTER);
    }

    public CustomToastStyle(int id, int gravity) {
        mLayoutId = id;
        mGravity = gravity;
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(mLayoutId, null);
    }

    @Override
    public int getGravity() {
        return mGravity;
    }
}
