/*
 * Holds typed references to the views of an account option row: a LinearLayout root, a FrameLayout
 * wrapping the option, an avatar image, and three text views for the option label, the user name
 * and the public key. bind looks each child up by id under the given root in a fixed order and
 * fails on the first one it cannot find. getRoot hands back the LinearLayout.
 */
package app.binding.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class AccountOptionBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout optionLayout;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final AppCompatTextView optionText;

    @NonNull
    public final AppCompatTextView userNameText;

    @NonNull
    public final AppCompatTextView userPubkeyText;

    public AccountOptionBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout optionLayout,
            @NonNull AppCompatImageView avatarImage, @NonNull AppCompatTextView optionText,
            @NonNull AppCompatTextView userNameText, @NonNull AppCompatTextView userPubkeyText) {
        this.rootLayout = rootLayout;
        this.optionLayout = optionLayout;
        this.avatarImage = avatarImage;
        this.optionText = optionText;
        this.userNameText = userNameText;
        this.userPubkeyText = userPubkeyText;
    }

    @NonNull
    public static AccountOptionBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException instead of the missing-view error.
        LinearLayout linearLayout = (LinearLayout) view;
        // i always holds the id about to be looked up, so when a lookup returns null the throw
        // below can name that view; for example, if iv_avatar is absent, i is still R.id.iv_avatar
        // when control falls through.
        int i = R.id.fl_account_option;
        FrameLayout optionLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_account_option);
        if (optionLayout != null) {
            i = R.id.iv_avatar;
            AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_avatar);
            if (avatarImage != null) {
                i = R.id.tv_account_option;
                AppCompatTextView optionText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_account_option);
                if (optionText != null) {
                    i = R.id.tv_user_name;
                    AppCompatTextView userNameText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_user_name);
                    if (userNameText != null) {
                        i = R.id.tv_user_pubkey;
                        AppCompatTextView userPubkeyText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_user_pubkey);
                        if (userPubkeyText != null) {
                            return new AccountOptionBinding(linearLayout, optionLayout, avatarImage, optionText, userNameText, userPubkeyText);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id left in i into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }
}
