/*
 * Binds the screen for sending a friend request. inflate creates the view tree from its layout and
 * passes the root to bind, which finds the toolbar, avatar, name, greeting input and send button
 * in that order. When all five exist, it returns a binding that holds them as final fields. When
 * one is missing, it throws a NullPointerException that carries that view's resource name.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvivia.moss.base.widget.BaseToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Friend request: who it goes to, the greeting and the send button.
 */
public final class ApplyFriendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BaseToolbar toolbar;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    /**
     * The only EditText among the fields; name is a plain TextView.
     */
    @NonNull
    public final EditText greeting;

    @NonNull
    public final Button send;

    /**
     * Stores the views without checks; only bind ensures they are non-null.
     */
    public ApplyFriendBinding(@NonNull LinearLayout rootLayout, @NonNull BaseToolbar toolbar, @NonNull ImageView avatar, @NonNull TextView name, @NonNull EditText greeting, @NonNull Button send) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.avatar = avatar;
        this.name = name;
        this.greeting = greeting;
        this.send = send;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ApplyFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // A shortcut for a detached root; with no parent the root element's layout_ attributes are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplyFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root, with parent only lending layout
        // params. Attaching is done below, so parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_apply_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplyFriendBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.apply_friend_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.apply_friend_avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.apply_friend_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.apply_friend_greeting;
            EditText greeting = ViewBindings.findChildViewById(rootView, id);
            if (greeting == null) {
                break missingId;
            }

            id = R.id.apply_friend_send;
            Button send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a LinearLayout.
            return new ApplyFriendBinding((LinearLayout) rootView, toolbar, avatar, name, greeting, send);
        }
        // Only reached after a break, with id left at the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
