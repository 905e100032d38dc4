/*
 * Binds the report bottom sheet layout: a title, five reason texts and a cancel text under a
 * LinearLayout root. inflate creates the layout and passes its root to bind. bind checks each
 * child in a fixed order and throws naming the first missing id. A returned binding therefore
 * always has all seven texts, and the caller attaches a click handler to each reason.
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

/** Views of layout/fragment_report_bottom_sheet.xml. */
public final class FragmentReportBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LinearLayout.
   */
  public final LinearLayout rootView;

  public final TextView title;

  /**
   * Each reason is a separate TextView field rather than an entry in a list, so adding a reason to
   * the layout means adding a field, a constructor parameter and a lookup in bind.
   */
  public final TextView reasonSpam;

  public final TextView reasonHarassment;

  public final TextView reasonFraud;

  public final TextView reasonInappropriate;

  public final TextView reasonOther;

  public final TextView cancel;

  /**
   * Stores the references as passed, with no validation.
   */
  public FragmentReportBinding(LinearLayout rootView, TextView title, TextView reasonSpam, TextView reasonHarassment, TextView reasonFraud, TextView reasonInappropriate, TextView reasonOther, TextView cancel) {
    this.rootView = rootView;
    this.title = title;
    this.reasonSpam = reasonSpam;
    this.reasonHarassment = reasonHarassment;
    this.reasonFraud = reasonFraud;
    this.reasonInappropriate = reasonInappropriate;
    this.reasonOther = reasonOther;
    this.cancel = cancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null if attachToParent is true. The inflater is always told
   * not to attach, so the explicit addView is the only attachment.
   */
  public static FragmentReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, the exception occurs after the optional attach.
    return bind(root);
  }

  /**
   * Looks up the title first and cancel last. If the fraud reason and cancel are both missing, the
   * message names the fraud reason's id because it is checked first.
   */
  public static FragmentReportBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.report_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.report_reason_spam;
      TextView reasonSpam = ViewBindings.findChildViewById(rootView, id);
      if (reasonSpam == null) {
        break missingId;
      }
      id = R.id.report_reason_harassment;
      TextView reasonHarassment = ViewBindings.findChildViewById(rootView, id);
      if (reasonHarassment == null) {
        break missingId;
      }
      id = R.id.report_reason_fraud;
      TextView reasonFraud = ViewBindings.findChildViewById(rootView, id);
      if (reasonFraud == null) {
        break missingId;
      }
      id = R.id.report_reason_inappropriate;
      TextView reasonInappropriate = ViewBindings.findChildViewById(rootView, id);
      if (reasonInappropriate == null) {
        break missingId;
      }
      id = R.id.report_reason_other;
      TextView reasonOther = ViewBindings.findChildViewById(rootView, id);
      if (reasonOther == null) {
        break missingId;
      }
      id = R.id.report_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      // Constructed only when every lookup found its view; ClassCastException is raised here if
      // the root is not a LinearLayout.
      return new FragmentReportBinding((LinearLayout) rootView, title, reasonSpam, reasonHarassment, reasonFraud, reasonInappropriate, reasonOther, cancel);
    }
    // id still holds the failing lookup, which is converted to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
