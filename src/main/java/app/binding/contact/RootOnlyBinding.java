/*
 * Wraps any view as a binding with no child lookups; bind rejects null with a NullPointerException
 * carrying the text rootView, and getRoot returns the wrapped view.
 */
package app.binding.contact;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    public RootOnlyBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static RootOnlyBinding bind(@NonNull View view) {
        if (view == null) throw new NullPointerException("rootView");
        return new RootOnlyBinding(view);
    }

    @NonNull
    @Override
    public View getRoot() { return rootView; }
}
