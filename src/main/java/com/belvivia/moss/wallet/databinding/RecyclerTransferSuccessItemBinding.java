/*
 * Holds direct references to the root LinearLayout and eleven child views of a transfer success
 * row: a header, a main icon, an amount, a status block made of a container, text and icon, and
 * time, type, recipient, gas and total texts. The inflate overloads produce the root and delegate
 * to bind. bind searches the children in constructor order, stops at the first absent one and
 * throws with its resource name; otherwise it builds the holder. Field, constructor parameter and
 * lookup must stay in step when a view is added or removed.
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

/** Views of layout/recycler_transfer_success_item.xml. */
public final class RecyclerTransferSuccessItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout statusBackground;

  @NonNull
  public final TextView statusText;

  /**
   * The status is split over three views, statusBackground, statusText and statusIcon, each set on
   * its own; none of them changes the others.
   */
  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView recipientText;

  @NonNull
  public final TextView gasText;

  @NonNull
  public final TextView totalText;

  /**
   * The constructor only assigns; its parameter order must match the argument list in bind, where
   * several TextViews of the same type could be swapped without a compile error.
   */
  public RecyclerTransferSuccessItemBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull ImageView icon, @NonNull TextView amountText, @NonNull LinearLayout statusBackground, @NonNull TextView statusText, @NonNull ImageView statusIcon, @NonNull TextView timeText, @NonNull TextView typeText, @NonNull TextView recipientText, @NonNull TextView gasText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.icon = icon;
    this.amountText = amountText;
    this.statusBackground = statusBackground;
    this.statusText = statusText;
    this.statusIcon = statusIcon;
    this.timeText = timeText;
    this.typeText = typeText;
    this.recipientText = recipientText;
    this.gasText = gasText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTransferSuccessItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTransferSuccessItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root rather than the parent; a true
    // attachToParent then calls addView, so parent must be non-null.
    View root = inflater.inflate(R.layout.recycler_transfer_success_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTransferSuccessItemBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in order; if the header, icon, amount and status views through
    // status_text are found but status_icon is not, id holds status_icon at the break, the message
    // names it, and time_text onward are never searched.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }
      id = R.id.icon;
      // Both icon and statusIcon are typed ImageView, so a view with one of these ids of another
      // type throws ClassCastException at the assignment rather than the missing-view exception.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.status_background;
      // status_background must be a LinearLayout in the layout, since the typed assignment casts
      // the found view.
      LinearLayout statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }
      id = R.id.recipient_text;
      TextView recipientText = ViewBindings.findChildViewById(rootView, id);
      if (recipientText == null) {
        break missingId;
      }
      id = R.id.gas_text;
      TextView gasText = ViewBindings.findChildViewById(rootView, id);
      if (gasText == null) {
        break missingId;
      }
      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }
      // Reached only when all eleven views were found; the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new RecyclerTransferSuccessItemBinding((LinearLayout) rootView, headerText, icon, amountText, statusBackground, statusText, statusIcon, timeText, typeText, recipientText, gasText, totalText);
    }
    // getResourceName yields the package:id/entry form, giving the full resource name of the
    // absent view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
