/*
 * Binds a contact list header: a LinearLayout root with one TextView, contact_header_item, found
 * among the root's descendants; a missing text view raises NullPointerException naming its id.
 */
package app.binding.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ContactHeaderBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView headerText;

    public ContactHeaderBinding(@NonNull LinearLayout rootLayout, @NonNull TextView headerText) {
        this.rootLayout = rootLayout;
        this.headerText = headerText;
    }

    @NonNull
    public static ContactHeaderBinding bind(@NonNull View view) {
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.contact_header_item);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.contact_header_item)));
        }
        // The root is cast only here, after the lookup, so a missing header text is reported even
        // if the root has another type.
        return new ContactHeaderBinding((LinearLayout) view, textView);
    }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }
}
