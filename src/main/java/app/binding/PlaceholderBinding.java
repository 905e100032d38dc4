package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with no usable root.
 */
public final class PlaceholderBinding implements ViewBinding {
    @Override
    public View getRoot() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
