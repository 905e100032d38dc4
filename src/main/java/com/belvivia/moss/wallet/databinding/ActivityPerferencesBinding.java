/*
 * Binds the preferences screen: a toolbar, an inner LinearLayout, the preferencesCurrency and
 * preferencesHideZero rows of type CommonItemView, and a RecyclerView. bind resolves these five by
 * id in that order and constructs the binding; inflate inflates the layout first and defers to it.
 * The binding keeps only references, leaving row contents and list setup to its user, and a
 * missing view throws an exception that names it.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.base.widget.CommonItemView;

/** Views of layout/activity_perferences.xml. */
public final class ActivityPerferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar preferencesToolbar;

  /**
   * A distinct LinearLayout below the root, not the root itself; findChildViewById never matches
   * rootView, so the root cannot stand in for it.
   */
  @NonNull
  public final LinearLayout preferencesLayout;

  /**
   * A CommonItemView from the base widget package; the binding sets nothing on it.
   */
  @NonNull
  public final CommonItemView preferencesCurrency;

  @NonNull
  public final CommonItemView preferencesHideZero;

  @NonNull
  public final RecyclerView preferencesRecycler;

  /**
   * Stores the views as given; only bind ensures they were all found in one tree.
   */
  public ActivityPerferencesBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar preferencesToolbar, @NonNull LinearLayout preferencesLayout, @NonNull CommonItemView preferencesCurrency, @NonNull CommonItemView preferencesHideZero, @NonNull RecyclerView preferencesRecycler) {
    this.rootView = rootView;
    this.preferencesToolbar = preferencesToolbar;
    this.preferencesLayout = preferencesLayout;
    this.preferencesCurrency = preferencesCurrency;
    this.preferencesHideZero = preferencesHideZero;
    this.preferencesRecycler = preferencesRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; attaching happens afterwards, so bind receives
    // the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_perferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerferencesBinding bind(@NonNull View rootView) {
    int id;
    // For example, a missing hide-zero row leaves id at R.id.preferences_hide_zero after the
    // toolbar, layout and currency row were found, and the recycler is never searched.
    missingId: {
      id = R.id.preferences_toolbar;
      BaseToolbar preferencesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (preferencesToolbar == null) {
        break missingId;
      }
      id = R.id.preferences_layout;
      LinearLayout preferencesLayout = ViewBindings.findChildViewById(rootView, id);
      if (preferencesLayout == null) {
        break missingId;
      }
      id = R.id.preferences_currency;
      CommonItemView preferencesCurrency = ViewBindings.findChildViewById(rootView, id);
      if (preferencesCurrency == null) {
        break missingId;
      }
      id = R.id.preferences_hide_zero;
      CommonItemView preferencesHideZero = ViewBindings.findChildViewById(rootView, id);
      if (preferencesHideZero == null) {
        break missingId;
      }
      id = R.id.preferences_recycler;
      RecyclerView preferencesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (preferencesRecycler == null) {
        break missingId;
      }
      // The cast requires the bound root to be a LinearLayout; another root type throws here.
      return new ActivityPerferencesBinding((LinearLayout) rootView, preferencesToolbar, preferencesLayout, preferencesCurrency, preferencesHideZero, preferencesRecycler);
    }
    // The resource name of the first missing id is what the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
