/*
 * Binds a contact avatar whose FrameLayout root contains an ImageView with id contact_item_avatar,
 * and throws NullPointerException with that id's resource name when the image is absent.
 */
package app.binding.contact;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ContactAvatarBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView avatarImage;

    public ContactAvatarBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView avatarImage) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
    }

    @NonNull
    public static ContactAvatarBinding bind(@NonNull View view) {
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.contact_item_avatar);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.contact_item_avatar)));
        }
        // The cast to FrameLayout happens only after the lookup succeeded, so a missing image is
        // reported before a wrong root type would be.
        return new ContactAvatarBinding((FrameLayout) view, imageView);
    }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }
}
