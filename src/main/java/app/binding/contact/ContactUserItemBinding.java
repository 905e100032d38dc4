/*
 * Binds a LinearLayout row around a single ContactItem widget with id contact_item_user, and fails
 * with a NullPointerException naming that id when the widget cannot be found under the root.
 */
package app.binding.contact;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.contact.widget.ContactItem;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ContactUserItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ContactItem contactItem;

    public ContactUserItemBinding(@NonNull LinearLayout rootLayout, @NonNull ContactItem contactItem) {
        this.rootLayout = rootLayout;
        this.contactItem = contactItem;
    }

    @NonNull
    public static ContactUserItemBinding bind(@NonNull View view) {
        // Unlike the avatar and header bindings, the root is cast before the lookup, so a root of
        // another type fails first with ClassCastException.
        LinearLayout linearLayout = (LinearLayout) view;
        ContactItem contactItem = (ContactItem) ViewBindings.findChildViewById(view, R.id.contact_item_user);
        if (contactItem == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.contact_item_user)));
        }
        return new ContactUserItemBinding(linearLayout, contactItem);
    }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }
}
