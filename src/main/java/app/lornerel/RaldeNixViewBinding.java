/*
 * Holds an official account row's logo animation view and title text under a LinearLayout root.
 * Unlike the other bindings it offers no inflate or bind factory, so its constructor is the only
 * way to build one. getRoot returns the stored LinearLayout typed as a plain View.
 */
package app.lornerel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The children of RaldeNixView (layout_office_account merged into it): an official account's logo
 * and name. RaldeNixView looks them up itself and builds this holder.
 */
public final class RaldeNixViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView thumb;

    @NonNull
    public final TextView title;

    /**
     * The views are stored as given, with no lookup or type check.
     */
    public RaldeNixViewBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView thumb, @NonNull TextView title) {
        this.rootView = rootView;
        this.thumb = thumb;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
