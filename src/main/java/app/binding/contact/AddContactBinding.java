/*
 * Binds the add contact screen: inflate builds the view tree from its layout, and bind, which also
 * works on a tree inflated elsewhere, looks up the toolbar and four text views in order. If all
 * are found, the binding holds them as public final fields and keeps the root as a private one
 * behind getRoot. Otherwise bind throws, naming the first missing view.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvivia.moss.base.widget.BaseToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Add contact: search by npub, the user's own npub and QR code, and the scanner.
 */
public final class AddContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BaseToolbar toolbar;

    @NonNull
    public final TextView search;

    @NonNull
    public final TextView myNpub;

    @NonNull
    public final TextView myQrCode;

    @NonNull
    public final TextView scan;

    /**
     * Takes the views as given with no checks; callers outside bind must supply non-null views
     * from the same layout.
     */
    public AddContactBinding(@NonNull LinearLayout rootLayout, @NonNull BaseToolbar toolbar, @NonNull TextView search, @NonNull TextView myNpub, @NonNull TextView myQrCode, @NonNull TextView scan) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.search = search;
        this.myNpub = myNpub;
        this.myQrCode = myQrCode;
        this.scan = scan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AddContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree; without a parent the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root, which bind needs, instead
        // of parent. Attaching is then done by hand, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_add_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddContactBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.add_contact_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.add_contact_search;
            TextView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.add_contact_my_npub;
            TextView myNpub = ViewBindings.findChildViewById(rootView, id);
            if (myNpub == null) {
                break missingId;
            }

            id = R.id.add_contact_my_qr;
            TextView myQrCode = ViewBindings.findChildViewById(rootView, id);
            if (myQrCode == null) {
                break missingId;
            }

            id = R.id.add_contact_scan;
            TextView scan = ViewBindings.findChildViewById(rootView, id);
            if (scan == null) {
                break missingId;
            }

            // The cast requires the bound root to be a LinearLayout, or a ClassCastException is
            // thrown.
            return new AddContactBinding((LinearLayout) rootView, toolbar, search, myNpub, myQrCode, scan);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
