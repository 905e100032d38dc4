/*
 * A ViewBinding with no fields whose getRoot always returns null.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class NoRootBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
