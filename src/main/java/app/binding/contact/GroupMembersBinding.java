/*
 * Binds the group members screen, inflated from activity_group_members, to a toolbar, a search
 * TextView and a RecyclerView. Both inflate overloads end in bind. bind looks the three views up
 * under the root in that order and either constructs the binding or throws, naming the first id it
 * did not find.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvivia.moss.base.widget.BaseToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Group members: toolbar, search entry and the member grid.
 */
public final class GroupMembersBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the view bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BaseToolbar toolbar;

    @NonNull
    public final TextView search;

    @NonNull
    public final RecyclerView recycler;

    public GroupMembersBinding(@NonNull LinearLayout rootLayout, @NonNull BaseToolbar toolbar, @NonNull TextView search, @NonNull RecyclerView recycler) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.search = search;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, because the explicit addView below does the
        // attaching and bind must see the layout root itself. attachToParent true with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.activity_group_members, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupMembersBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Lookups run toolbar, then search, then recycler. If both search and recycler are absent,
        // the message names only group_members_search, because the block is left at the first
        // null.
        missingId: {
            id = R.id.group_members_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.group_members_search;
            TextView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.group_members_recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            return new GroupMembersBinding((LinearLayout) rootView, toolbar, search, recycler);
        }
        // id still holds the failing lookup's id, since it is reassigned just before every lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
