/*
 * Holds a note entry sheet: a Material text input layout with its edit field, plus confirm and
 * cancel buttons, under a LinearLayout root. inflate creates the tree and bind finds the four
 * views by id in field order; a binding is either complete or not created, since an absent view
 * throws with its resource name.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Views of layout/fragment_transfer_note_sheet.xml. */
public final class TransferNoteSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * inputLayout is the Material wrapper and input the edit field inside it; they are separate
   * views with separate ids, so text is read from input while inputLayout carries wrapper state
   * such as hints or errors.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  public TransferNoteSheetBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText input, @NonNull Button confirmButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.input = input;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferNoteSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferNoteSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; a given parent only
    // supplies layout params unless attachToParent asks for addView below, which then needs it
    // non-null.
    View root = inflater.inflate(R.layout.fragment_transfer_note_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferNoteSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run wrapper, field, confirm, cancel; with the input layout found but
    // transfer_note_input absent, the message names transfer_note_input.
    missingId: {
      id = R.id.transfer_note_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }
      id = R.id.transfer_note_input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }
      id = R.id.transfer_note_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.transfer_note_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      return new TransferNoteSheetBinding((LinearLayout) rootView, inputLayout, input, confirmButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
