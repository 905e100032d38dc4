/*
 * Holds an agreement page: a RecyclerView list, an agree control, and negative and positive
 * buttons under a LinearLayout root. inflate builds the tree and bind finds all four views by id
 * in field order, returning a binding whose fields are all non-null or throwing with the first
 * absent id's resource name.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_user_agreement.xml. */
public final class UserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a TextView, as are both buttons below, so through these fields only TextView members
   * are reachable without a cast, whatever subclass the layout's views are.
   */
  @NonNull
  public final TextView agreeCheckbox;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final RecyclerView recyclerView;

  public UserAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeCheckbox, @NonNull TextView negativeButton, @NonNull TextView positiveButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.agreeCheckbox = agreeCheckbox;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which the
    // cast in bind needs; attaching happens by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: if both wallet_agree_checkbox and wallet_agreement_negative
    // were absent, the message names wallet_agree_checkbox, the first tried.
    missingId: {
      id = R.id.wallet_agree_checkbox;
      TextView agreeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckbox == null) {
        break missingId;
      }
      id = R.id.wallet_agreement_negative;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }
      id = R.id.wallet_agreement_positive;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }
      id = R.id.wallet_user_agreement_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root must be a LinearLayout, matching getRoot's return type.
      return new UserAgreementBinding((LinearLayout) rootView, agreeCheckbox, negativeButton, positiveButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
