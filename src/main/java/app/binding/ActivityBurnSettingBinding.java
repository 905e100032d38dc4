/*
 * Binds the burn-setting layout's root LinearLayout, toolbar and recycler into one object. Both
 * inflate overloads funnel into bind, which looks up each required child and fails with the
 * missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseEditToolbar;

/** Views of layout/activity_burn_setting.xml. */
public final class ActivityBurnSettingBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final BaseEditToolbar burnSettingToolbar;

  public final RecyclerView burnSettingRecycler;

  public ActivityBurnSettingBinding(LinearLayout rootView, BaseEditToolbar burnSettingToolbar, RecyclerView burnSettingRecycler) {
    this.rootView = rootView;
    this.burnSettingToolbar = burnSettingToolbar;
    this.burnSettingRecycler = burnSettingRecycler;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBurnSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBurnSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always gets the layout root. The view is added to the
    // parent by hand, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_burn_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBurnSettingBinding bind(View rootView) {
    int id;
    // The labelled block gives both lookups one failure exit, with id holding the first id that
    // was not found.
    missingId: {
      id = R.id.burn_setting_toolbar;
      BaseEditToolbar burnSettingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (burnSettingToolbar == null) {
        break missingId;
      }
      id = R.id.burn_setting_recycler;
      RecyclerView burnSettingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (burnSettingRecycler == null) {
        break missingId;
      }
      // The cast needs the bound view to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityBurnSettingBinding((LinearLayout) rootView, burnSettingToolbar, burnSettingRecycler);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
