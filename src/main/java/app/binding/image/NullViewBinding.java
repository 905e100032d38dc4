/*
 * A ViewBinding with no views whose getRoot always returns null.
 */
package app.binding.image;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class NullViewBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
