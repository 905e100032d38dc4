/*
 * Holds typed references to the views of the gender picker layout: two choices with a divider
 * each, and confirm and cancel buttons under a ConstraintLayout root. inflate builds the view
 * tree, and bind fills the fields by searching it for six IDs in a fixed order. bind stops with a
 * NullPointerException at the first ID it cannot find.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_gender.xml. */
public final class FragmentGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a widget of any type carrying the female_divider ID satisfies the
   * lookup.
   */
  @NonNull
  public final View femaleDivider;

  @NonNull
  public final View maleDivider;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView female;

  @NonNull
  public final TextView male;

  /**
   * The root comes last in this constructor, after the six child views, so callers must pass the
   * arguments in this order.
   */
  public FragmentGenderBinding(@NonNull View femaleDivider, @NonNull View maleDivider, @NonNull TextView cancel, @NonNull TextView confirm, @NonNull TextView female, @NonNull TextView male, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.femaleDivider = femaleDivider;
    this.maleDivider = maleDivider;
    this.cancel = cancel;
    this.confirm = confirm;
    this.female = female;
    this.male = male;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in the same order as the fields. gender_cancel, gender_confirm,
    // gender_female and gender_male are stored under the shorter names cancel, confirm, female and
    // male.
    missingId: {
      id = R.id.female_divider;
      View femaleDivider = ViewBindings.findChildViewById(rootView, id);
      if (femaleDivider == null) {
        break missingId;
      }
      id = R.id.male_divider;
      View maleDivider = ViewBindings.findChildViewById(rootView, id);
      if (maleDivider == null) {
        break missingId;
      }
      id = R.id.gender_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.gender_confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }
      id = R.id.gender_female;
      TextView female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }
      id = R.id.gender_male;
      TextView male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }
      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentGenderBinding(femaleDivider, maleDivider, cancel, confirm, female, male, (ConstraintLayout) rootView);
    }
    // Resolves id to its full resource name in the form package:id/entry. For example, if only
    // gender_male is missing, the first five lookups succeed and the message names gender_male.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
