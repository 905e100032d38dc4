/*
 * Wraps an indicator item's root view with no child lookups, so bind accepts any view and never
 * throws.
 */
package com.belvivia.moss.base.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** An introduction page indicator dot; selected for the page shown. */
public final class RecyclerIntroIndicatorItemBinding implements ViewBinding {
  public final View rootView;

  public RecyclerIntroIndicatorItemBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no inflate method; callers inflate the item themselves and pass its root.
   */
  public static RecyclerIntroIndicatorItemBinding bind(View rootView) {
    return new RecyclerIntroIndicatorItemBinding((View) rootView);
  }
}
