/*
 * Binds the screen for accepting a friend request. inflate builds the tree from its layout and
 * passes the root to bind, which looks up seven views in a fixed order, from toolbar to confirm
 * button. If each is found, they become public final fields and the root is kept privately behind
 * getRoot. The first one missing ends the lookups and leads to a NullPointerException naming it.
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
 * Confirming a friend request: the requester and greeting, alias and remark, and the confirm button.
 */
public final class ConfirmFriendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BaseToolbar toolbar;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    /**
     * A TextView, while alias and remark below are EditTexts.
     */
    @NonNull
    public final TextView greeting;

    @NonNull
    public final EditText alias;

    @NonNull
    public final EditText remark;

    @NonNull
    public final Button confirm;

    /**
     * Parameter order must match the argument order in bind's return statement; the constructor
     * does not check its views.
     */
    public ConfirmFriendBinding(@NonNull LinearLayout rootLayout, @NonNull BaseToolbar toolbar, @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView greeting, @NonNull EditText alias, @NonNull EditText remark, @NonNull Button confirm) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.avatar = avatar;
        this.name = name;
        this.greeting = greeting;
        this.alias = alias;
        this.remark = remark;
        this.confirm = confirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ConfirmFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is created detached and its layout_ attributes are not
        // turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated root itself, which bind needs.
        // parent lends only layout params and attaching happens by hand, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_confirm_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmFriendBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.confirm_friend_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.confirm_friend_avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.confirm_friend_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.confirm_friend_greeting;
            TextView greeting = ViewBindings.findChildViewById(rootView, id);
            if (greeting == null) {
                break missingId;
            }

            id = R.id.confirm_friend_alias;
            EditText alias = ViewBindings.findChildViewById(rootView, id);
            if (alias == null) {
                break missingId;
            }

            id = R.id.confirm_friend_remark;
            EditText remark = ViewBindings.findChildViewById(rootView, id);
            if (remark == null) {
                break missingId;
            }

            id = R.id.confirm_friend_button;
            Button confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a LinearLayout.
            return new ConfirmFriendBinding((LinearLayout) rootView, toolbar, avatar, name, greeting, alias, remark, confirm);
        }
        // Reached only through a break; getResourceName gives the full name of the id that was
        // being looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is signalled as a NullPointerException, not a resource error.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
