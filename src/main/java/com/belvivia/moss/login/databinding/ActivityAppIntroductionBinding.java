/*
 * Binds the views of the app introduction layout. inflate reads the layout and passes its root to
 * bind. bind finds each required child by ID and builds the binding, or throws with the name of
 * the first ID it could not find. The views are kept in final fields, so a binding stays tied to
 * the one view tree it was built from.
 */
package com.belvivia.moss.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/activity_app_introduction.xml. */
public final class ActivityAppIntroductionBinding implements ViewBinding {
  /**
   * Kept private: getRoot is the only way to reach it, and it is typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIntro;

  @NonNull
  public final RecyclerView indicatorRecycler;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView register;

  @NonNull
  public final RecyclerView tipRecycler;

  public ActivityAppIntroductionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIntro, @NonNull RecyclerView indicatorRecycler, @NonNull TextView login, @NonNull TextView register, @NonNull RecyclerView tipRecycler) {
    this.rootView = rootView;
    this.appIntro = appIntro;
    this.indicatorRecycler = indicatorRecycler;
    this.login = login;
    this.register = register;
    this.tipRecycler = tipRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The layout params on the layout's root are not applied until a
    // caller adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and attaching is done by hand. The binding's root
    // is therefore the layout's own root, never the parent. attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_app_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppIntroductionBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a failed lookup the error below can
    // name exactly that view.
    int id;
    // A missing view breaks out of this block to the error below. The block returns only when all
    // five views are found.
    missingId: {
      id = R.id.app_intro;
      ImageView appIntro = ViewBindings.findChildViewById(rootView, id);
      if (appIntro == null) {
        break missingId;
      }
      id = R.id.app_intro_indicator_recycler;
      RecyclerView indicatorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRecycler == null) {
        break missingId;
      }
      id = R.id.app_intro_login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }
      id = R.id.app_intro_register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }
      id = R.id.app_intro_tip_recycler;
      RecyclerView tipRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tipRecycler == null) {
        break missingId;
      }
      // The cast expects the layout's root to be a ConstraintLayout. A root of any other type
      // fails here with a ClassCastException.
      return new ActivityAppIntroductionBinding((ConstraintLayout) rootView, appIntro, indicatorRecycler, login, register, tipRecycler);
    }
    // getResourceName gives the full name of the ID, in the form package:id/app_intro_login, which
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
