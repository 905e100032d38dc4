/*
 * Holds a state page made of a title, a description and an icon under a LinearLayout root. inflate
 * builds the tree and hands it to bind, which finds the three views by id and either returns a
 * binding whose fields are all non-null or throws naming the first missing id.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/layout_state_page.xml. */
public final class StatePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statePageDesc;

  /**
   * Bound to the id state_page_ic, whose name differs from the field's; bind looks it up second,
   * after the description.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView statePageTitle;

  public StatePageBinding(@NonNull LinearLayout rootView, @NonNull TextView statePageDesc, @NonNull ImageView icon, @NonNull TextView statePageTitle) {
    this.rootView = rootView;
    this.statePageDesc = statePageDesc;
    this.icon = icon;
    this.statePageTitle = statePageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root; when attachToParent is true
    // the root is added to parent by hand, which then must not be null.
    View root = inflater.inflate(R.layout.layout_state_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.state_page_desc;
      TextView statePageDesc = ViewBindings.findChildViewById(rootView, id);
      if (statePageDesc == null) {
        break missingId;
      }
      id = R.id.state_page_ic;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.state_page_title;
      TextView statePageTitle = ViewBindings.findChildViewById(rootView, id);
      if (statePageTitle == null) {
        break missingId;
      }
      return new StatePageBinding((LinearLayout) rootView, statePageDesc, icon, statePageTitle);
    }
    // Only reached by a break above; id then holds the failed lookup, e.g. state_page_desc when
    // even the first view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
