/*
 * Inflates the forward-message account layout into a MessageContactCardView supplied by the
 * caller, then binds four required children: a divider, a Lottie avatar, and name and type text
 * views. Unlike the bind-style classes, inflate both creates the views and resolves them. The card
 * passed in becomes the binding's root, so the new children end up attached to that card rather
 * than to a fresh parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.R;
import com.belvivia.moss.home.widget.MessageContactCardView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ContactAccountBinding implements ViewBinding {
    public final MessageContactCardView root;

    public final View dividerView;

    public final LottieAnimationView avatarView;

    public final AppCompatTextView nameView;

    public final AppCompatTextView typeView;

    public ContactAccountBinding(final MessageContactCardView root, final View divider,
            final LottieAnimationView avatarView, final AppCompatTextView nameView,
            final AppCompatTextView typeView) {
        this.root = root;
        this.dividerView = divider;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.typeView = typeView;
    }

    public static ContactAccountBinding inflate(final LayoutInflater inflater,
            final MessageContactCardView parent) {
        // With a non-null parent, this two-argument inflate attaches the inflated views to parent.
        // That is why the lookups below search parent and the returned root is parent itself.
        inflater.inflate(R.layout.layout_forward_message_account, parent);
        // i is advanced before each lookup, so the exception reports the first child that came
        // back null. For example, it reports tv_account_name when the divider and avatar are
        // present but the name is not.
        int i = R.id.account_divider;

        final var dividerView = ViewBindings.findChildViewById(parent, R.id.account_divider);
        if (dividerView != null) {
            i = R.id.iv_account_avatar;
            final var avatarView = (LottieAnimationView) ViewBindings.findChildViewById(
                    parent, R.id.iv_account_avatar);
            if (avatarView != null) {
                i = R.id.tv_account_name;
                final var nameView = (AppCompatTextView) ViewBindings.findChildViewById(
                        parent, R.id.tv_account_name);
                if (nameView != null) {
                    i = R.id.tv_account_type;
                    final var typeView = (AppCompatTextView) ViewBindings.findChildViewById(
                            parent, R.id.tv_account_type);
                    if (typeView != null)
                        return new ContactAccountBinding(
                                parent, dividerView, avatarView, nameView, typeView);
                }
            }
        }

        // getResourceName converts the numeric ID in i into its package:type/entry name for the
        // message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        parent.getResources().getResourceName(i)
                )
        );
    }

    @Override
    public View getRoot() {
        return root;
    }
}
