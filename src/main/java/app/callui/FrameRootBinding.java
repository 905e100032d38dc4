/*
 * Inflates the frame_root layout and wraps its FrameLayout root in a single-field binding.
 */
package app.callui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import androidx.viewbinding.ViewBinding;

public final class FrameRootBinding implements ViewBinding {
    public final FrameLayout root;

    public FrameRootBinding(FrameLayout frameLayout) {
        this.root = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FrameRootBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no parent layout params
        // and the caller must add it to a hierarchy itself.
        return new FrameRootBinding((FrameLayout) inflater.inflate(R.layout.frame_root, null, false));
    }
}
