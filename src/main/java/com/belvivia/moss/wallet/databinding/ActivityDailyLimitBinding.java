/*
 * Gives the daily-limit screen typed access to its toolbar, tip text, list and confirm button.
 * inflate builds the layout and delegates to bind, which looks up the four children in order and
 * constructs the binding only when all are present; otherwise it throws, naming the first absent
 * id. Fields are final, so the binding keeps pointing at the views found at bind time.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_daily_limit.xml. */
public final class ActivityDailyLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView tvTip;

  /**
   * Only the list view itself; nothing here sets an adapter or layout manager on it, so it shows
   * no rows until the binding's user configures it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button confirmButton;

  public ActivityDailyLimitBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull TextView tvTip, @NonNull RecyclerView recyclerView, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTip = tvTip;
    this.recyclerView = recyclerView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent only supplies layout parameters; adding it
    // by hand afterwards keeps the layout's own root as the value passed to bind.
    View root = inflater.inflate(R.layout.activity_daily_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyLimitBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id left at that view's id; for example, a missing
    // confirm button leaves id at R.id.daily_limit_confirm after the toolbar, tip and list were
    // all found.
    missingId: {
      id = R.id.daily_limit_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.daily_limit_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      id = R.id.daily_limit_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.daily_limit_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // The cast requires the bound root to be a LinearLayout; any other root type throws here
      // after all four children were found.
      return new ActivityDailyLimitBinding((LinearLayout) rootView, toolbar, tvTip, recyclerView, confirmButton);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
