/*
 * Binds the packet year filter layout: a YearPickerView plus cancel and confirm text views under a
 * LinearLayout. inflate builds the view tree from fragment_packet_year_filter and passes it to
 * bind. bind needs all three children and throws with the first missing ID's name. The binding
 * keeps only these final references; reading the chosen year and wiring the buttons happen
 * elsewhere.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.wallet.widget.YearPickerView;

/** Views of layout/fragment_packet_year_filter.xml. */
public final class PacketYearFilterBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts the given root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Custom picker from the wallet widget package; bind assigns the found view to this type, so
   * packet_year_picker must be a YearPickerView.
   */
  @NonNull
  public final YearPickerView yearPicker;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  public PacketYearFilterBinding(@NonNull LinearLayout rootView, @NonNull YearPickerView yearPicker, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.yearPicker = yearPicker;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PacketYearFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PacketYearFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it right after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_packet_year_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PacketYearFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The picker is checked first, so a layout missing all three children reports
      // packet_year_picker.
      id = R.id.packet_year_picker;
      YearPickerView yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }
      id = R.id.packet_year_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      // Confirm is looked up last, so it is reported only when the picker and cancel were both
      // found.
      id = R.id.packet_year_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // The constructor runs only with all three views present, so no field of the result is null.
      return new PacketYearFilterBinding((LinearLayout) rootView, yearPicker, cancelButton, confirmButton);
    }
    // Produces a message such as one ending in id/packet_year_cancel when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
