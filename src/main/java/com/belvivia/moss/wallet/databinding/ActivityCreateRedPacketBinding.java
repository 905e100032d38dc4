/*
 * Holds the views of the red-packet creation screen so callers can reach them without id lookups
 * of their own. Either inflate overload builds the layout and passes its root to bind, which finds
 * each required child by id and hands all of them to the constructor; bind can also be called
 * directly on a view inflated elsewhere. The resulting object keeps only final references, so it
 * reflects the view tree as it was when bound and never looks views up again. Any required view
 * that is absent stops binding with an exception instead of yielding a half-filled object.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_create_red_packet.xml. */
public final class ActivityCreateRedPacketBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind casts the view it is given
   * to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView memberCountView;

  @NonNull
  public final LinearLayout assetSelector;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final EditText countEdit;

  /**
   * Bound from create_red_packet_count_error; the field name does not follow the wording of its
   * id, so search by the id when tracing it in the layout.
   */
  @NonNull
  public final TextView tvRedPacketCountError;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final EditText amountEdit;

  @NonNull
  public final EditText noteEdit;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final Button submitButton;

  /**
   * Stores the views exactly as given with no checks of its own; the NonNull annotations are not
   * enforced at runtime, so only bind guarantees that every argument was found in the same tree.
   */
  public ActivityCreateRedPacketBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull TextView memberCountView, @NonNull LinearLayout assetSelector, @NonNull TextView assetName, @NonNull TextView typeText, @NonNull EditText countEdit, @NonNull TextView tvRedPacketCountError, @NonNull TextView amountLabel, @NonNull EditText amountEdit, @NonNull EditText noteEdit, @NonNull TextView totalAmountText, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.memberCountView = memberCountView;
    this.assetSelector = assetSelector;
    this.assetName = assetName;
    this.typeText = typeText;
    this.countEdit = countEdit;
    this.tvRedPacketCountError = tvRedPacketCountError;
    this.amountLabel = amountLabel;
    this.amountEdit = amountEdit;
    this.noteEdit = noteEdit;
    this.totalAmountText = totalAmountText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot build layout parameters for the root, so the root
   * element's width and height attributes from the XML are not applied until the view is placed in
   * a container.
   */
  @NonNull
  public static ActivityCreateRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout parameters; adding the
    // view separately keeps the inflated layout as the returned root, where attaching inside
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_create_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateRedPacketBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and control leaves the block it still
    // holds the id of exactly the view that was missing.
    int id;
    // The labeled block gives one exit for every missing view: each null check breaks out to the
    // error code after it, while the success path returns from inside. Labels live apart from
    // variables in Java, so the String named missingId below does not clash with this label.
    missingId: {
      id = R.id.create_red_packet_toolbar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches; lookups run in this fixed order and stop at the first failure.
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.create_red_packet_member_count;
      TextView memberCountView = ViewBindings.findChildViewById(rootView, id);
      if (memberCountView == null) {
        break missingId;
      }
      id = R.id.create_red_packet_asset;
      LinearLayout assetSelector = ViewBindings.findChildViewById(rootView, id);
      if (assetSelector == null) {
        break missingId;
      }
      // For example, if the asset name view is absent, the three lookups before it succeeded, the
      // break leaves id at R.id.create_red_packet_asset_name, and the eight views after it are
      // never searched.
      id = R.id.create_red_packet_asset_name;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }
      id = R.id.create_red_packet_type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }
      id = R.id.create_red_packet_count;
      EditText countEdit = ViewBindings.findChildViewById(rootView, id);
      if (countEdit == null) {
        break missingId;
      }
      id = R.id.create_red_packet_count_error;
      TextView tvRedPacketCountError = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPacketCountError == null) {
        break missingId;
      }
      id = R.id.create_red_packet_amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }
      id = R.id.create_red_packet_amount;
      EditText amountEdit = ViewBindings.findChildViewById(rootView, id);
      if (amountEdit == null) {
        break missingId;
      }
      id = R.id.create_red_packet_note;
      EditText noteEdit = ViewBindings.findChildViewById(rootView, id);
      if (noteEdit == null) {
        break missingId;
      }
      id = R.id.create_red_packet_total;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }
      id = R.id.create_red_packet_submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // after every child was found.
      return new ActivityCreateRedPacketBinding((LinearLayout) rootView, toolbar, memberCountView, assetSelector, assetName, typeText, countEdit, tvRedPacketCountError, amountLabel, amountEdit, noteEdit, totalAmountText, submitButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message
    // identifies the missing view by its layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing required view surfaces as a NullPointerException, so code catching a binding
    // failure must handle that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
