/*
 * Binds the activity_user_agreement layout: back and close controls and a title, all TextViews,
 * plus the FrameLayout bound as fragmentContainer. bind resolves the four views in order and
 * returns a binding only when all exist, otherwise throwing with the missing id's name. inflate
 * builds the tree first and then delegates to bind.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/activity_user_agreement.xml. */
public final class ActivityUserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so any back action comes from listeners set on it by callers.
   */
  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView closeButton;

  /**
   * Bound to user_agreement_container, checked last in bind.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * No checks here; the non-null guarantee comes only from bind.
   */
  public ActivityUserAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull TextView titleText, @NonNull TextView closeButton, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflation from attaching; the explicit addView below handles that.
    View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past construction to the error path, with id set to that view.
    missingId: {
      id = R.id.user_agreement_back;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.user_agreement_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.user_agreement_close;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.user_agreement_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityUserAgreementBinding((LinearLayout) rootView, backButton, titleText, closeButton, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so it propagates out of bind and inflate to their caller without any
    // declared throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
