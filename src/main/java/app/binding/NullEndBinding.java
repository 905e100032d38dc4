/*
 * A ViewBinding with no views at all, whose getRoot always returns null.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class NullEndBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
