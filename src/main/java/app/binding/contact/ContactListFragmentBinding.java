/*
 * Binds the contact list screen's views. inflate creates the tree from its layout and hands the
 * root to bind, which looks up the toolbar, the content frame, the recycler, the slider and the
 * hint in that order. All five must exist, and the binding then holds them as public final fields.
 * Otherwise bind throws a NullPointerException naming the first missing one.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.contact.widget.ContactSlider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Contact list: toolbar, then the list with the index slider and its letter hint over it.
 */
public final class ContactListFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BaseToolbar contactToolbar;

    /**
     * The other views are looked up from the root by id, not from this frame, so bind does not
     * depend on which of them sit inside it.
     */
    @NonNull
    public final FrameLayout contactContent;

    @NonNull
    public final RecyclerView contactRecycler;

    @NonNull
    public final ContactSlider contactSlider;

    @NonNull
    public final TextView contactHint;

    /**
     * Stores the views unchecked; bind's return must pass them in this parameter order.
     */
    public ContactListFragmentBinding(@NonNull LinearLayout rootLayout, @NonNull BaseToolbar contactToolbar, @NonNull FrameLayout contactContent, @NonNull RecyclerView contactRecycler, @NonNull ContactSlider contactSlider, @NonNull TextView contactHint) {
        this.rootLayout = rootLayout;
        this.contactToolbar = contactToolbar;
        this.contactContent = contactContent;
        this.contactRecycler = contactRecycler;
        this.contactSlider = contactSlider;
        this.contactHint = contactHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ContactListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree; without a parent the root element's layout_ attributes are
        // ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root comes back instead of parent. parent lends
        // layout params only, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactListFragmentBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.contact_toolbar;
            BaseToolbar contactToolbar = ViewBindings.findChildViewById(rootView, id);
            if (contactToolbar == null) {
                break missingId;
            }

            id = R.id.contact_content;
            FrameLayout contactContent = ViewBindings.findChildViewById(rootView, id);
            if (contactContent == null) {
                break missingId;
            }

            id = R.id.contact_recycler;
            RecyclerView contactRecycler = ViewBindings.findChildViewById(rootView, id);
            if (contactRecycler == null) {
                break missingId;
            }

            id = R.id.contact_slider;
            ContactSlider contactSlider = ViewBindings.findChildViewById(rootView, id);
            if (contactSlider == null) {
                break missingId;
            }

            id = R.id.contact_hint;
            TextView contactHint = ViewBindings.findChildViewById(rootView, id);
            if (contactHint == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a LinearLayout.
            return new ContactListFragmentBinding((LinearLayout) rootView, contactToolbar, contactContent, contactRecycler, contactSlider, contactHint);
        }
        // Only reached after a break; getResourceName turns the failed id into the name put in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
