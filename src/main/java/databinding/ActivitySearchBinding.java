/*
 * Finds the views of the search screen once: the back, input and cancel controls and the result
 * list with its refresh layout. inflate builds activity_search and passes its root to bind. bind
 * looks up the five required children in order, stops at the first absent one and throws naming
 * its id. Otherwise it returns a binding whose getRoot is the inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvivia.moss.base.widget.ClearEditText;
import com.drake.brv.PageRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Search screen: back, input and cancel on top, and the result list in a load-more layout.
 */
public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView searchBack;

    @NonNull
    public final ClearEditText searchInput;

    @NonNull
    public final TextView searchCancel;

    @NonNull
    public final PageRefreshLayout searchRefresh;

    @NonNull
    public final RecyclerView searchRecycler;

    public ActivitySearchBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView searchBack, @NonNull ClearEditText searchInput, @NonNull TextView searchCancel, @NonNull PageRefreshLayout searchRefresh, @NonNull RecyclerView searchRecycler) {
        this.rootLayout = rootLayout;
        this.searchBack = searchBack;
        this.searchInput = searchInput;
        this.searchCancel = searchCancel;
        this.searchRefresh = searchRefresh;
        this.searchRecycler = searchRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the layout root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout params from the parent,
        // while inflate still returns the root itself for bind. Attaching is done by hand
        // afterwards.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Each step sets id before its lookup, so a break leaves id on the failing view. For
        // example, if search_back and search_input are found but search_cancel is not, the message
        // names search_cancel, and search_refresh and search_recycler are never looked up.
        missingId: {
            id = R.id.search_back;
            ImageView searchBack = ViewBindings.findChildViewById(rootView, id);
            if (searchBack == null) {
                break missingId;
            }

            id = R.id.search_input;
            ClearEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.search_cancel;
            TextView searchCancel = ViewBindings.findChildViewById(rootView, id);
            if (searchCancel == null) {
                break missingId;
            }

            id = R.id.search_refresh;
            PageRefreshLayout searchRefresh = ViewBindings.findChildViewById(rootView, id);
            if (searchRefresh == null) {
                break missingId;
            }

            id = R.id.search_recycler;
            RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
            if (searchRecycler == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ActivitySearchBinding((LinearLayout) rootView, searchBack, searchInput, searchCancel, searchRefresh, searchRecycler);
        }
        // The id is resolved to a resource name only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
