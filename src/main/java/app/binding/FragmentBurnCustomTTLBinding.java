/*
 * Binds the custom burn time picker layout: two wheel pickers, one for an amount and one for a
 * unit, plus cancel and save texts. inflate creates the layout and passes its root to bind. bind
 * requires all four children and throws naming the first missing id, so a returned binding always
 * has both wheels and both actions.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.zyyoona7.wheel.WheelView;

/** Views of layout/fragment_burn_custom_ttl.xml. */
public final class FragmentBurnCustomTTLBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * WheelView comes from a third-party wheel picker library. The view under this id must be that
   * class or a subclass, or bind fails on assignment with ClassCastException.
   */
  public final WheelView burnCustomTime;

  public final WheelView burnCustomUnit;

  public final TextView burnCustomCancel;

  public final TextView burnCustomSave;

  /**
   * Keeps the references as passed; only bind ensures they are non-null.
   */
  public FragmentBurnCustomTTLBinding(LinearLayout rootView, WheelView burnCustomTime, WheelView burnCustomUnit, TextView burnCustomCancel, TextView burnCustomSave) {
    this.rootView = rootView;
    this.burnCustomTime = burnCustomTime;
    this.burnCustomUnit = burnCustomUnit;
    this.burnCustomCancel = burnCustomCancel;
    this.burnCustomSave = burnCustomSave;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBurnCustomTTLBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent can supply layout params; attaching happens explicitly, and only
   * when requested, which requires a non-null parent.
   */
  public static FragmentBurnCustomTTLBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_burn_custom_ttl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up time, unit, cancel and save in that order. If the unit wheel and the save text are
   * both missing, the message names the unit wheel's id.
   */
  public static FragmentBurnCustomTTLBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.burn_custom_time;
      WheelView burnCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (burnCustomTime == null) {
        break missingId;
      }
      id = R.id.burn_custom_unit;
      WheelView burnCustomUnit = ViewBindings.findChildViewById(rootView, id);
      if (burnCustomUnit == null) {
        break missingId;
      }
      id = R.id.burn_custom_cancel;
      TextView burnCustomCancel = ViewBindings.findChildViewById(rootView, id);
      if (burnCustomCancel == null) {
        break missingId;
      }
      id = R.id.burn_custom_save;
      TextView burnCustomSave = ViewBindings.findChildViewById(rootView, id);
      if (burnCustomSave == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only after every lookup has passed.
      return new FragmentBurnCustomTTLBinding((LinearLayout) rootView, burnCustomTime, burnCustomUnit, burnCustomCancel, burnCustomSave);
    }
    // Reached only by a break; id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
