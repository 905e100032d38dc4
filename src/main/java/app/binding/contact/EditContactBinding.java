/*
 * Binds the contact editing screen. inflate builds the tree from its layout and passes the root to
 * bind, which needs the toolbar and both text inputs, found in that order. It returns a binding
 * over the LinearLayout root or throws a NullPointerException with the first missing view's
 * resource name.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.belvivia.moss.base.widget.BaseEditToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Editing a contact's alias and remark.
 */
public final class EditContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Typed as BaseEditToolbar, unlike the BaseToolbar of the other contact screens.
     */
    @NonNull
    public final BaseEditToolbar toolbar;

    @NonNull
    public final EditText alias;

    @NonNull
    public final EditText remark;

    public EditContactBinding(@NonNull LinearLayout rootLayout, @NonNull BaseEditToolbar toolbar, @NonNull EditText alias, @NonNull EditText remark) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.alias = alias;
        this.remark = remark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EditContactBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is detached and its layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the new root rather than parent; a true
        // attachToParent needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.activity_edit_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditContactBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.edit_contact_toolbar;
            BaseEditToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.edit_contact_alias;
            EditText alias = ViewBindings.findChildViewById(rootView, id);
            if (alias == null) {
                break missingId;
            }

            id = R.id.edit_contact_remark;
            EditText remark = ViewBindings.findChildViewById(rootView, id);
            if (remark == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a LinearLayout.
            return new EditContactBinding((LinearLayout) rootView, toolbar, alias, remark);
        }
        // Reached only after a break, naming the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
