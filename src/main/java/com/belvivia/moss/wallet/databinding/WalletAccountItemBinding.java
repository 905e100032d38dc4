/*
 * Holds an account row with an avatar, a delete icon, a name and a second text line under a
 * ConstraintLayout root. inflate creates the tree from layout_wellet_account and bind finds the
 * four views by id, returning a binding only when all are present and otherwise throwing with the
 * first absent id's resource name.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/layout_wellet_account.xml. */
public final class WalletAccountItemBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings here, this root is a ConstraintLayout, and
   * getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView deleteView;

  @NonNull
  public final TextView nameView;

  /**
   * Filled from the id beneficiary_account_item_pubkey, so the field name and the id differ; code
   * wanting the pubkey view uses this field.
   */
  @NonNull
  public final TextView subtitle;

  public WalletAccountItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar, @NonNull ImageView deleteView, @NonNull TextView nameView, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.deleteView = deleteView;
    this.nameView = nameView;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root comes back for bind to cast; a parent only
    // supplies layout params unless attachToParent is true, which then requires it non-null.
    View root = inflater.inflate(R.layout.layout_wellet_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAccountItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.beneficiary_account_item_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.beneficiary_account_item_delete;
      ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }
      id = R.id.beneficiary_account_item_name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      id = R.id.beneficiary_account_item_pubkey;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new WalletAccountItemBinding((ConstraintLayout) rootView, avatar, deleteView, nameView, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
