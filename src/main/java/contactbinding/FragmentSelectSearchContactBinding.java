/*
 * View binding for the search overlay layout. inflate inflates fragment_select_search_contact and
 * passes the root to bind. bind looks up the three child views by id and builds the binding, or
 * throws naming the first id it cannot find. The root is cast to LinearLayout, so the layout's
 * root must be one.
 */
package contactbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Search overlay of the contact picker: input, cancel and the result list.
 */
public final class FragmentSelectSearchContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView searchCancel;

    @NonNull
    public final RecyclerView contactRecycler;

    public FragmentSelectSearchContactBinding(@NonNull LinearLayout rootLayout, @NonNull EditText searchInput, @NonNull TextView searchCancel, @NonNull RecyclerView contactRecycler) {
        this.rootLayout = rootLayout;
        this.searchInput = searchInput;
        this.searchCancel = searchCancel;
        this.contactRecycler = contactRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentSelectSearchContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectSearchContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false here, even when attaching is requested. The root is added by hand below so
        // that bind gets the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_select_search_contact, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectSearchContactBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Labeled block: a missing view breaks out to the throw below, with id still holding that
        // view's id.
        missingId: {
            id = R.id.select_search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.select_search_cancel;
            TextView searchCancel = ViewBindings.findChildViewById(rootView, id);
            if (searchCancel == null) {
                break missingId;
            }

            id = R.id.select_search_recycler;
            RecyclerView contactRecycler = ViewBindings.findChildViewById(rootView, id);
            if (contactRecycler == null) {
                break missingId;
            }

            // Reached only when all three lookups found their view.
            return new FragmentSelectSearchContactBinding((LinearLayout) rootView, searchInput, searchCancel, contactRecycler);
        }
        // For example, if select_search_cancel is absent, id holds that id and the message ends
        // with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
