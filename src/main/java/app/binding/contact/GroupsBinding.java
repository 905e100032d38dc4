/*
 * Binds the group list screen from activity_groups to its RecyclerView and toolbar, both required
 * children of a LinearLayout root. inflate hands the root to bind. bind finds the recycler first
 * and the toolbar second, then constructs the binding or throws, naming the first view that is
 * absent.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.belvivia.moss.base.widget.BaseToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Group chat list: toolbar and list. GroupsActivity builds it with the constructor.
 */
public final class GroupsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final BaseToolbar toolbar;

    /**
     * Takes recycler before toolbar, matching bind's lookup order; any caller building the binding
     * directly must keep that order.
     */
    public GroupsBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recycler, @NonNull BaseToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GroupsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so bind receives the layout root; addView attaches
        // it afterwards and needs a non-null parent for that.
        View root = inflater.inflate(R.layout.activity_groups, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupsBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // If neither view exists, the exception names groups_recycler, since it is looked up
        // first.
        missingId: {
            id = R.id.groups_recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.groups_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if the layout's top element has
            // another type.
            return new GroupsBinding((LinearLayout) rootView, recycler, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
