/*
 * Holds the views of one row of the switch account list: an avatar image, user name, public key
 * text and an option text under a ConstraintLayout root. AccountEditState registers this layout
 * for User items. inflate builds a row and passes its root to bind, which collects the four
 * children by ID and throws a NullPointerException for the first missing one.
 */
package com.belvivia.moss.my.databinding;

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

/** Views of layout/recycler_item_switch_account.xml. */
public final class RecyclerItemSwitchAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView userPubkeyText;

  @NonNull
  public final TextView optionText;

  /**
   * Takes the root first, then the four views in the same order bind looks them up.
   */
  public RecyclerItemSwitchAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage, @NonNull TextView userNameText, @NonNull TextView userPubkeyText, @NonNull TextView optionText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.userNameText = userNameText;
    this.userPubkeyText = userPubkeyText;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemSwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemSwitchAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's root, not parent, is returned. When a list's parent is
    // passed, it still gives the row matching layout params.
    View root = inflater.inflate(R.layout.recycler_item_switch_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemSwitchAccountBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, if avatar_image and user_name_text resolve but
    // user_pubkey_text does not, the block breaks with id set to user_pubkey_text, and option_text
    // is never searched.
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.user_name_text;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }
      id = R.id.user_pubkey_text;
      TextView userPubkeyText = ViewBindings.findChildViewById(rootView, id);
      if (userPubkeyText == null) {
        break missingId;
      }
      id = R.id.option_text;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }
      // The row's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RecyclerItemSwitchAccountBinding((ConstraintLayout) rootView, avatarImage, userNameText, userPubkeyText, optionText);
    }
    // Gives the message the full resource name of the ID that failed, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
