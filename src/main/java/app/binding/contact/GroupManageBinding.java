/*
 * Holds the views of the group management screen and builds itself from the activity_group_manage
 * layout. Callers either inflate the layout, which always ends in bind, or pass an already
 * inflated root straight to bind. bind looks up seven child views by id in a fixed order and
 * passes them, with the root, to the constructor. If any lookup yields null, construction stops
 * and a NullPointerException names the missing id, so an instance built by bind has every field
 * set.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.belvivia.moss.base.widget.BaseToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Group management: group info entry, approval switch, join requests and disband.
 */
public final class GroupManageBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the inflated root to LinearLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BaseToolbar toolbar;

    @NonNull
    public final TextView metadataItem;

    @NonNull
    public final TextView allowShareTitle;

    @NonNull
    public final TextView allowShareDesc;

    @NonNull
    public final SwitchCompat reviewSwitch;

    @NonNull
    public final TextView joinRequest;

    @NonNull
    public final TextView disband;

    /**
     * Public, so callers can assemble a binding from views they already hold; it stores the
     * references without the null checks that bind performs.
     */
    public GroupManageBinding(@NonNull LinearLayout rootLayout, @NonNull BaseToolbar toolbar, @NonNull TextView metadataItem, @NonNull TextView allowShareTitle, @NonNull TextView allowShareDesc, @NonNull SwitchCompat reviewSwitch, @NonNull TextView joinRequest, @NonNull TextView disband) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.metadataItem = metadataItem;
        this.allowShareTitle = allowShareTitle;
        this.allowShareDesc = allowShareDesc;
        this.reviewSwitch = reviewSwitch;
        this.joinRequest = joinRequest;
        this.disband = disband;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GroupManageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params for, and the root
        // is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so bind receives the layout's own root rather
        // than the parent; attaching, when asked, is done by addView below. Passing parent still
        // lets the inflater build layout params for that container. With attachToParent true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_group_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupManageBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Each failed lookup breaks out of this block, which skips the return and lands on the
        // throw below with id still set to the view that was not found.
        missingId: {
            id = R.id.group_manage_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.group_manage_metadata;
            TextView metadataItem = ViewBindings.findChildViewById(rootView, id);
            if (metadataItem == null) {
                break missingId;
            }

            id = R.id.group_manage_allow_share_title;
            TextView allowShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (allowShareTitle == null) {
                break missingId;
            }

            id = R.id.group_manage_allow_share_desc;
            TextView allowShareDesc = ViewBindings.findChildViewById(rootView, id);
            if (allowShareDesc == null) {
                break missingId;
            }

            id = R.id.group_manage_review_switch;
            SwitchCompat reviewSwitch = ViewBindings.findChildViewById(rootView, id);
            if (reviewSwitch == null) {
                break missingId;
            }

            id = R.id.group_manage_join_request;
            TextView joinRequest = ViewBindings.findChildViewById(rootView, id);
            if (joinRequest == null) {
                break missingId;
            }

            id = R.id.group_manage_disband;
            TextView disband = ViewBindings.findChildViewById(rootView, id);
            if (disband == null) {
                break missingId;
            }

            // The cast throws ClassCastException, not the missing-view message, if the root is not
            // a LinearLayout, even when all seven children were found.
            return new GroupManageBinding((LinearLayout) rootView, toolbar, metadataItem, allowShareTitle, allowShareDesc, reviewSwitch, joinRequest, disband);
        }
        // getResourceName turns the numeric id into its package:type/entry name; for example, a
        // missing disband view is reported with the entry group_manage_disband.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
