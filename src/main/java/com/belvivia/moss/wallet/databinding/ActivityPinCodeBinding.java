/*
 * Binds the PIN-code screen: a toolbar, a title text, a RecyclerView for the indicator, an error
 * tip text and a second RecyclerView for the keypad. bind finds them by id in that order and
 * builds the binding once all five exist, while inflate inflates the layout and defers to bind.
 * The two lists are separate fields with separate ids, and nothing here attaches adapters or input
 * handling.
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
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_pin_code.xml. */
public final class ActivityPinCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Same type as keypadRecycler, so the compiler cannot catch a mix-up between them; this one
   * comes from pin_code_indicator.
   */
  @NonNull
  public final RecyclerView indicatorRecycler;

  @NonNull
  public final TextView tvErrorTip;

  /**
   * Comes from pin_code_keypad; it is distinct from the indicator list, and the binding configures
   * neither.
   */
  @NonNull
  public final RecyclerView keypadRecycler;

  public ActivityPinCodeBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull TextView tvTitle, @NonNull RecyclerView indicatorRecycler, @NonNull TextView tvErrorTip, @NonNull RecyclerView keypadRecycler) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.indicatorRecycler = indicatorRecycler;
    this.tvErrorTip = tvErrorTip;
    this.keypadRecycler = keypadRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached afterwards, so bind
    // receives the inflated layout itself.
    View root = inflater.inflate(R.layout.activity_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinCodeBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the lookups; for example, a missing error text leaves id at
    // R.id.pin_code_error after three successes, and the keypad is never searched.
    missingId: {
      id = R.id.pin_code_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.pin_code_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.pin_code_indicator;
      RecyclerView indicatorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRecycler == null) {
        break missingId;
      }
      id = R.id.pin_code_error;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }
      id = R.id.pin_code_keypad;
      RecyclerView keypadRecycler = ViewBindings.findChildViewById(rootView, id);
      if (keypadRecycler == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout, even when all five children were found.
      return new ActivityPinCodeBinding((LinearLayout) rootView, toolbar, tvTitle, indicatorRecycler, tvErrorTip, keypadRecycler);
    }
    // The numeric id becomes its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
