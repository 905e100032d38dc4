/*
 * Binds the new friends screen from activity_new_friends to a toolbar, a RecyclerView and an
 * EmptyView. bind looks up the three in that order and constructs the binding, or stops at the
 * first null and throws with that id's resource name. Both inflate overloads end in bind.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.base.widget.EmptyView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * New friends: the friend requests sent and received, newest first.
 */
public final class NewFriendsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BaseToolbar toolbar;

    @NonNull
    public final RecyclerView recycler;

    /**
     * bind treats this view as required like the others, so a layout without new_friends_empty
     * fails to bind at all.
     */
    @NonNull
    public final EmptyView empty;

    public NewFriendsBinding(@NonNull LinearLayout rootLayout, @NonNull BaseToolbar toolbar, @NonNull RecyclerView recycler, @NonNull EmptyView empty) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.recycler = recycler;
        this.empty = empty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NewFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so bind sees the layout's root; attaching happens through
        // addView only when asked, and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_new_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewFriendsBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // A null from any lookup jumps straight to the throw; the views found before it are
        // discarded.
        missingId: {
            id = R.id.new_friends_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.new_friends_recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.new_friends_empty;
            EmptyView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new NewFriendsBinding((LinearLayout) rootView, toolbar, recycler, empty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
