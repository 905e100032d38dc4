/*
 * A ViewBinding with no view behind it: getRoot returns null.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class EmptyBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
