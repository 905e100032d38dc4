/*
 * Binds a detailed contact row: a ConstraintLayout root with alias, name and time texts, an avatar
 * image and a selection image. bind looks the five views up in the order alias, avatar, name,
 * selected, time, nesting each step inside the previous success. It builds the binding only when
 * all five are found, and the root fills both layout fields.
 */
package app.binding.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ContactItemDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView aliasText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView selectedImage;

    @NonNull
    public final TextView timeText;

    public ContactItemDetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView aliasText, @NonNull ImageView avatarImage, @NonNull TextView nameText,
            @NonNull ImageView selectedImage, @NonNull TextView timeText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.aliasText = aliasText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.selectedImage = selectedImage;
        this.timeText = timeText;
    }

    @NonNull
    public static ContactItemDetailBinding bind(@NonNull View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i follows the id currently being fetched; if alias, avatar and name exist but
        // contact_item_selected does not, i is R.id.contact_item_selected when the nesting
        // unwinds, and that name goes into the exception.
        int i = R.id.contact_item_alias;
        TextView textView1 = (TextView) ViewBindings.findChildViewById(view, R.id.contact_item_alias);
        if (textView1 != null) {
            i = R.id.contact_item_avatar;
            ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(view, R.id.contact_item_avatar);
            if (imageView1 != null) {
                i = R.id.contact_item_name;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.contact_item_name);
                if (textView2 != null) {
                    i = R.id.contact_item_selected;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.contact_item_selected);
                    if (imageView2 != null) {
                        i = R.id.contact_item_time;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.contact_item_time);
                        if (textView3 != null) {
                            // Argument order must match the constructor: alias, avatar, name,
                            // selected, time; textView1, textView2 and textView3 are alias, name
                            // and time, so swapping two of them would still compile but bind the
                            // wrong text.
                            return new ContactItemDetailBinding(constraintLayout, constraintLayout, textView1, imageView1, textView2, imageView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }
}
