/*
 * Holds typed references to the views of the activity_relay_management layout so callers reach
 * them without repeated id lookups. A binding comes either from inflate, which builds the layout
 * and passes its root to bind, or from bind alone on a tree that is already inflated. bind looks
 * up every required view and fails on the first one missing, and the constructor stores the
 * results in final fields. getRoot returns the LinearLayout root, typically to be set as the
 * content view.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.base.widget.CommonItemView;

/** Views of layout/activity_relay_management.xml. */
public final class ActivityRelayManagementBinding implements ViewBinding {
  /**
   * Private, so getRoot is the only way to reach the root, and it keeps the LinearLayout type for
   * the caller.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final LinearLayout llRelayConnectedList;

  @NonNull
  public final LinearLayout llRelayNotInUseList;

  @NonNull
  public final CommonItemView btnAdd;

  public ActivityRelayManagementBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull LinearLayout llRelayConnectedList, @NonNull LinearLayout llRelayNotInUseList, @NonNull CommonItemView btnAdd) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.llRelayConnectedList = llRelayConnectedList;
    this.llRelayNotInUseList = llRelayNotInUseList;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelayManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelayManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; attaching is left to the
    // flag below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_relay_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelayManagementBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in a fixed order, and id always holds the one last tried, so a break
    // leaves the first missing id in it. For example, if the toolbar is found but
    // ll_relay_connected_list is not, the error names ll_relay_connected_list.
    missingId: {
      id = R.id.toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.ll_relay_connected_list;
      LinearLayout llRelayConnectedList = ViewBindings.findChildViewById(rootView, id);
      if (llRelayConnectedList == null) {
        break missingId;
      }
      id = R.id.ll_relay_not_in_use_list;
      LinearLayout llRelayNotInUseList = ViewBindings.findChildViewById(rootView, id);
      if (llRelayNotInUseList == null) {
        break missingId;
      }
      id = R.id.btn_add;
      CommonItemView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRelayManagementBinding((LinearLayout) rootView, toolbar, llRelayConnectedList, llRelayNotInUseList, btnAdd);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
