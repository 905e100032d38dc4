/*
 * Wraps the inflated group-notice-reject layout so callers get its title, content, divider line,
 * divider and cancel/confirm views as typed fields instead of repeated lookups. Either inflate
 * overload reads the layout resource and hands the root to bind. bind looks up each child by ID in
 * a fixed order and throws NullPointerException naming the first ID it cannot find. The resulting
 * object only holds references; it keeps no other state and never touches the views' content.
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

/** Views of layout/fragment_group_notice_reject.xml. */
public final class GroupNoticeRejectBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvTitle;

  public final TextView tvContent;

  public final View vLine;

  public final TextView btnCancel;

  public final TextView tvCancel;

  public final TextView btnConfirm;

  public final TextView tvConfirm;

  public final View dividerCancel;

  /**
   * Stores the references as given with no checks; bind is the path that guarantees none of them
   * is null.
   */
  public GroupNoticeRejectBinding(LinearLayout rootView, TextView tvTitle, TextView tvContent, View vLine, TextView btnCancel, TextView tvCancel, TextView btnConfirm, TextView tvConfirm, View dividerCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.vLine = vLine;
    this.btnCancel = btnCancel;
    this.tvCancel = tvCancel;
    this.btnConfirm = btnConfirm;
    this.tvConfirm = tvConfirm;
    this.dividerCancel = dividerCancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static GroupNoticeRejectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so the root's layout parameters are
   * resolved against it. The root is added only afterwards, when attachToParent is true. Calling
   * with attachToParent true and a null parent fails at addView.
   */
  public static GroupNoticeRejectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group_notice_reject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupNoticeRejectBinding bind(View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, so when a break leaves the block, id still
    // names the missing view and the message below reports it.
    missingId: {
      id = R.id.group_notice_reject_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.group_notice_reject_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.group_notice_reject_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }
      id = R.id.group_notice_reject_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      // Uses the same ID as btnCancel, so btnCancel and tvCancel end up holding the same view; the
      // same holds for btnConfirm and tvConfirm below.
      id = R.id.group_notice_reject_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.group_notice_reject_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      id = R.id.group_notice_reject_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      id = R.id.group_notice_reject_divider_cancel;
      View dividerCancel = ViewBindings.findChildViewById(rootView, id);
      if (dividerCancel == null) {
        break missingId;
      }
      // The root cast assumes the layout's top element is a LinearLayout; any other root type
      // throws ClassCastException here rather than the missing-view exception.
      return new GroupNoticeRejectBinding((LinearLayout) rootView, tvTitle, tvContent, vLine, btnCancel, tvCancel, btnConfirm, tvConfirm, dividerCancel);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name; for example, a missing content view is reported with a name ending in
    // id/group_notice_reject_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
