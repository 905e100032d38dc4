/*
 * Binds a ConstraintLayout account user row after checking that an avatar image and a user name
 * text exist beneath it, but keeps no reference to either; the root is stored twice, as rootLayout
 * and contentLayout.
 */
package app.binding.account;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class AccountUserBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    public AccountUserBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static AccountUserBinding bind(@NonNull View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.iv_avatar;
        // The found views are only tested for null and then dropped; i tracks which id is being
        // checked, so the error below names the first one missing.
        if (((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_avatar)) != null) {
            i = R.id.tv_user_name;
            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_user_name)) != null) {
                return new AccountUserBinding(constraintLayout, constraintLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }
}
