/*
 * Binds the secret key dialog layout: a content text and a confirm button under a LinearLayout
 * root. inflate hands its root to bind. bind returns the binding only when both views are found,
 * and otherwise throws with the missing ID's name.
 */
package com.belvivia.moss.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_secret_key_dialog.xml. */
public final class FragmentSecretKeyDialogBinding implements ViewBinding {
  /**
   * The root, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView confirm;

  public FragmentSecretKeyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView content, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.content = content;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecretKeyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not applied until the view is
    // placed in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecretKeyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand when asked. attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_secret_key_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecretKeyDialogBinding bind(@NonNull View rootView) {
    // The current ID, kept so the failure path can name it.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }
      // Built only with both views found. The root must be a LinearLayout.
      return new FragmentSecretKeyDialogBinding((LinearLayout) rootView, content, confirm);
    }
    // The thrown message carries the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
