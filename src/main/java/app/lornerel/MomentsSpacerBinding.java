/*
 * Declares a binding with no views whose getRoot always returns null.
 */
package app.lornerel;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class MomentsSpacerBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
