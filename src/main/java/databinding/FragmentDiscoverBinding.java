/*
 * Binds layout fragment_discover: a LinearLayout root holding a toolbar and a RecyclerView,
 * exposed as fields so callers skip their own lookups. Both inflate methods create the view tree
 * and pass its root to bind. bind looks up each child id in turn, and either returns a complete
 * binding or throws naming the first id it could not find. The one-argument inflate passes a null
 * parent and false, so the root gets no parent layout params and is not attached.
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

/**
 * The discover tab: its toolbar and the list of moments and official accounts.
 */
public final class FragmentDiscoverBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BaseToolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentDiscoverBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added afterwards, so the returned root is
        // the layout's own root view. attachToParent true needs a non-null parent, because addView
        // is called on it directly.
        View root = inflater.inflate(R.layout.fragment_discover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiscoverBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // A failed lookup breaks out of this labeled block to the shared throw below, with id
        // still holding the id that failed. For example, if the toolbar is found but
        // discover_recycler is not, the message names discover_recycler.
        missingId: {
            id = R.id.discover_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.discover_recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentDiscoverBinding((LinearLayout) rootView, toolbar, recyclerView);
        }
        // getResourceName turns the numeric id into its full resource name, so the message is
        // readable.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
