/*
 * Holds typed references to the avatar, name, bio and status views of a contact row. inflate adds
 * the row's views to a caller-supplied parent and then binds under it. bind looks each view up in
 * order and throws, naming the first id it cannot find, before any binding is built.
 */
package com.belvivia.moss.contact.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Row of a contact, group or friend request: avatar, name, second line and status.
 */
public final class ContactItemBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView bio;

    @NonNull
    public final TextView status;

    /**
     * All four views must already have been found, and bind is the path that guarantees it.
     */
    public ContactItemBinding(@NonNull ViewGroup rootView, @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView bio, @NonNull TextView status) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.bio = bio;
        this.status = status;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge, so it is inflated straight into the parent, which becomes the root. */
    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The @NonNull annotation does not stop a null parent at runtime, so it is checked
        // explicitly.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, this inflate overload attaches the inflated
        // views to parent.
        inflater.inflate(R.layout.view_contact_item, parent);
        return bind(parent);
    }

    @NonNull
    public static ContactItemBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Any failed lookup breaks out of this block to the exception below, so the constructor
        // runs only when all four views exist.
        missingId: {
            id = R.id.contact_view_avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.contact_view_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.contact_view_bio;
            TextView bio = ViewBindings.findChildViewById(rootView, id);
            if (bio == null) {
                break missingId;
            }

            id = R.id.contact_view_status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // The root is cast to ViewGroup, so binding a plain View throws a ClassCastException.
            return new ContactItemBinding((ViewGroup) rootView, avatar, name, bio, status);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
