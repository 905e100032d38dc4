/*
 * Wraps the inflated group call screen, whose FrameLayout root is the only view it holds, so
 * callers reach the screen through getRoot alone. Both inflate overloads inflate the layout
 * without attaching it and then hand the root to bind, which rejects null and casts the root, with
 * no child lookups.
 */
package app.callui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/**
 * Binding of activity_group_call, the group call screen that holds its fragments.
 */
public final class ActivityGroupCallBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityGroupCallBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityGroupCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false and only added afterwards, so parent may be
     * null only when attachToParent is false, since addView on a null parent throws.
     */
    public static ActivityGroupCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_group_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGroupCallBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout fails here with ClassCastException.
        return new ActivityGroupCallBinding((FrameLayout) rootView);
    }
}
