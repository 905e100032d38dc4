/*
 * Binds the views of the key display layout. These are the public key text with its copy view, the
 * private key view, the title and the next button. inflate produces the root and hands it to bind.
 * bind checks the five IDs in order and throws on the first one that is missing. Two of the views
 * are the app's own widget classes, so the lookup returns them already typed.
 */
package com.belvivia.moss.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.CopyView;
import com.belvivia.moss.base.widget.PrivateKeyView;

/** Views of layout/activity_show_keys.xml. */
public final class ActivityShowKeysBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView etPublicKey;

  @NonNull
  public final CopyView ivCopyPublicKey;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PrivateKeyView vPrivateKey;

  public ActivityShowKeysBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext, @NonNull TextView etPublicKey, @NonNull CopyView ivCopyPublicKey, @NonNull TextView tvTitle, @NonNull PrivateKeyView vPrivateKey) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPublicKey = etPublicKey;
    this.ivCopyPublicKey = ivCopyPublicKey;
    this.tvTitle = tvTitle;
    this.vPrivateKey = vPrivateKey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowKeysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not applied until the view is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowKeysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so the binding always holds the layout's
    // own root. Passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_show_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowKeysBinding bind(@NonNull View rootView) {
    // The ID under lookup, kept so the error path can report it.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      id = R.id.et_public_key;
      TextView etPublicKey = ViewBindings.findChildViewById(rootView, id);
      if (etPublicKey == null) {
        break missingId;
      }
      id = R.id.iv_copy_public_key;
      // findChildViewById is generic, so the view comes back as a CopyView. A view of another
      // class under this ID fails with a ClassCastException at this assignment.
      CopyView ivCopyPublicKey = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyPublicKey == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.v_private_key;
      // The same typed lookup applies to the private key view.
      PrivateKeyView vPrivateKey = ViewBindings.findChildViewById(rootView, id);
      if (vPrivateKey == null) {
        break missingId;
      }
      // Returned only once all five views are found. The cast needs a ConstraintLayout root.
      return new ActivityShowKeysBinding((ConstraintLayout) rootView, btnNext, etPublicKey, ivCopyPublicKey, tvTitle, vPrivateKey);
    }
    // A missing ID ends in an exception that names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
