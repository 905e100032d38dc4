/*
 * Pairs a root FrameLayout with a content FrameLayout, both supplied by the caller since no bind
 * method looks views up; getRoot returns the root.
 */
package app.binding.contact;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FrameContainerBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout contentLayout;

    public FrameContainerBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }
}
