/*
 * Binds the packet detail screen: a toolbar, a PageRefreshLayout and a RecyclerView. inflate
 * produces the view tree and bind finds the three children by id, in that order, before building
 * the binding. All fields are set once, so the binding stays tied to that one tree; a missing
 * child raises an exception naming it.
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
import com.drake.brv.PageRefreshLayout;

/** Views of layout/activity_packet_detail.xml. */
public final class ActivityPacketDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * Held here only as a reference; the binding does no paging or refresh setup on it.
   */
  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityPacketDetailBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPacketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPacketDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the parent only supplies layout parameters; the view is added
    // by hand below when requested.
    View root = inflater.inflate(R.layout.activity_packet_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPacketDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.packet_detail_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Looked up only after the toolbar was found; findChildViewById searches every descendant of
      // the root, so the recycler below is found whether or not it is nested inside this refresh
      // layout.
      id = R.id.packet_detail_refresh;
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.packet_detail_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root; if all three children exist but the root is another
      // type, this throws instead.
      return new ActivityPacketDetailBinding((LinearLayout) rootView, toolbar, refreshLayout, recyclerView);
    }
    // A missing refresh layout, for example, leaves id at R.id.packet_detail_refresh, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
