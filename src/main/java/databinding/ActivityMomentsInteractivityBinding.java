/*
 * Finds the views of the moments-interaction screen once, from an inflated layout, and keeps them
 * as fields. inflate builds activity_moments_interactivity and hands its root to bind. bind looks
 * up each required child by id, stops at the first one absent and throws naming it. Otherwise it
 * returns a binding whose getRoot is that same root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.drake.brv.PageRefreshLayout;

/**
 * The likes and comments on one's moments; refreshLayout is the same view as momentsInteractiveRefresh.
 */
public final class ActivityMomentsInteractivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BaseToolbar momentsInteractiveToolbar;

    @NonNull
    public final PageRefreshLayout momentsInteractiveRefresh;

    @NonNull
    public final PageRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView momentsInteractiveRecycler;

    public ActivityMomentsInteractivityBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar momentsInteractiveToolbar, @NonNull PageRefreshLayout momentsInteractiveRefresh, @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView momentsInteractiveRecycler) {
        this.rootView = rootView;
        this.momentsInteractiveToolbar = momentsInteractiveToolbar;
        this.momentsInteractiveRefresh = momentsInteractiveRefresh;
        this.refreshLayout = refreshLayout;
        this.momentsInteractiveRecycler = momentsInteractiveRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMomentsInteractivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the layout root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMomentsInteractivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the root take layout params from the
        // parent, while inflate still returns the root itself, which bind needs. Attaching, when
        // asked for, is then done by hand.
        View root = inflater.inflate(R.layout.activity_moments_interactivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMomentsInteractivityBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Each step sets id before its lookup, so a break leaves id on the view that failed. For
        // example, if the toolbar is found but moments_interactive_refresh is not, the message
        // names moments_interactive_refresh, and the recycler is never looked up.
        missingId: {
            id = R.id.moments_interactive_toolbar;
            BaseToolbar momentsInteractiveToolbar = ViewBindings.findChildViewById(rootView, id);
            if (momentsInteractiveToolbar == null) {
                break missingId;
            }

            id = R.id.moments_interactive_refresh;
            PageRefreshLayout momentsInteractiveRefresh = ViewBindings.findChildViewById(rootView, id);
            if (momentsInteractiveRefresh == null) {
                break missingId;
            }

            id = R.id.moments_interactive_recycler;
            RecyclerView momentsInteractiveRecycler = ViewBindings.findChildViewById(rootView, id);
            if (momentsInteractiveRecycler == null) {
                break missingId;
            }

            // The one refresh view found fills both refresh fields. The cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new ActivityMomentsInteractivityBinding((LinearLayout) rootView, momentsInteractiveToolbar, momentsInteractiveRefresh, momentsInteractiveRefresh, momentsInteractiveRecycler);
        }
        // The id is turned into a resource name only on failure, so a successful bind does no
        // resource lookups.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
