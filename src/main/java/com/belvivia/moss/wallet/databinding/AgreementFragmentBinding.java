/*
 * Binds fragment_wallet_agreement_detail and holds its two TextViews, title and path. bind checks
 * agreement_detail_title and then agreement_detail_path, throwing with the missing id's resource
 * name if either is absent. inflate builds the tree and delegates to bind. The class name does not
 * follow the layout file name, so locate the layout by the resource used in inflate.
 */
package com.belvivia.moss.wallet.databinding;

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

/** Views of layout/fragment_wallet_agreement_detail.xml. */
public final class AgreementFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView path;

  /**
   * Stores both references; non-null holds only for instances from bind.
   */
  public AgreementFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView path) {
    this.rootView = rootView;
    this.title = title;
    this.path = path;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_wallet_agreement_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id set to it.
    missingId: {
      id = R.id.agreement_detail_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.agreement_detail_path;
      TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed.
      return new AgreementFragmentBinding((LinearLayout) rootView, title, path);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
