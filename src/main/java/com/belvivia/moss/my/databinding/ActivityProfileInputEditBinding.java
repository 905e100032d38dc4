/*
 * Keeps typed references to the profile input edit layout: an error text view, an
 * AppCompatEditText and an edit toolbar under a ConstraintLayout root. inflate builds the tree and
 * defers to bind, which resolves profile_edit_error, profile_edit_input and profile_edit_toolbar
 * in that order. bind throws a NullPointerException naming the first one missing. The input and
 * toolbar fields drop the profile_edit_ prefix of their IDs.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseEditToolbar;

/** Views of layout/activity_profile_input_edit.xml. */
public final class ActivityProfileInputEditBinding implements ViewBinding {
  /**
   * Unlike most bindings alongside it, the root here is a ConstraintLayout, matching the cast in
   * bind and the return type of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView profileEditError;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final BaseEditToolbar toolbar;

  public ActivityProfileInputEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView profileEditError, @NonNull AppCompatEditText input, @NonNull BaseEditToolbar toolbar) {
    this.rootView = rootView;
    this.profileEditError = profileEditError;
    this.input = input;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileInputEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileInputEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachment is deferred to the next step.
    View root = inflater.inflate(R.layout.activity_profile_input_edit, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileInputEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profile_edit_error;
      TextView profileEditError = ViewBindings.findChildViewById(rootView, id);
      if (profileEditError == null) {
        break missingId;
      }
      id = R.id.profile_edit_input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }
      id = R.id.profile_edit_toolbar;
      BaseEditToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityProfileInputEditBinding((ConstraintLayout) rootView, profileEditError, input, toolbar);
    }
    // The ID that failed is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
