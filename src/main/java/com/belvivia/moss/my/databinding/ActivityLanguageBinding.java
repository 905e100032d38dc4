/*
 * Keeps typed references to the language layout's edit toolbar and RecyclerView under a
 * LinearLayout root. inflate creates the views and calls bind, which finds language_toolbar and
 * then language_recycler. bind throws a NullPointerException naming the first of the two that is
 * missing. The binding only holds the views; nothing here sets up the list.
 */
package com.belvivia.moss.my.databinding;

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
import com.belvivia.moss.base.widget.BaseEditToolbar;

/** Views of layout/activity_language.xml. */
public final class ActivityLanguageBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so this type must match the layout's root element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseEditToolbar languageToolbar;

  @NonNull
  public final RecyclerView languageRecycler;

  public ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull BaseEditToolbar languageToolbar, @NonNull RecyclerView languageRecycler) {
    this.rootView = rootView;
    this.languageToolbar = languageToolbar;
    this.languageRecycler = languageRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters; the inflater itself never attaches
    // here.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.language_toolbar;
      BaseEditToolbar languageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (languageToolbar == null) {
        break missingId;
      }
      id = R.id.language_recycler;
      RecyclerView languageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (languageRecycler == null) {
        break missingId;
      }
      // Reached only after both lookups succeed, so the constructor never receives a null view
      // from bind.
      return new ActivityLanguageBinding((LinearLayout) rootView, languageToolbar, languageRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
