/*
 * Binds a currency list item: a LinearLayout root plus a name text view and a selected-state
 * image. The root is exposed twice, as the private rootView behind getRoot and as the public
 * currencyItem field. bind sets both from the same object. Only the two children are looked up, so
 * only they can trigger the missing-view exception.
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

/** Views of layout/recycler_item_currency.xml. */
public final class RecyclerItemCurrencyBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; the same object is also stored in currencyItem.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root by cast rather than by ID lookup.
   */
  @NonNull
  public final LinearLayout currencyItem;

  @NonNull
  public final TextView currencyName;

  @NonNull
  public final ImageView currencySelected;

  /**
   * Stores whatever is passed; only bind guarantees that currencyItem and rootView are the same
   * view.
   */
  public RecyclerItemCurrencyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout currencyItem, @NonNull TextView currencyName, @NonNull ImageView currencySelected) {
    this.rootView = rootView;
    this.currencyItem = currencyItem;
    this.currencyName = currencyName;
    this.currencySelected = currencySelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCurrencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent; the one-argument overload passes null with
    // false.
    View root = inflater.inflate(R.layout.recycler_item_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCurrencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken directly from the root because findChildViewById only searches children and would
      // never match the root's own ID; this cast runs before any lookup and throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout currencyItem = (LinearLayout) rootView;
      // id is first assigned here, so the error path can only ever name currency_item_name or
      // currency_item_selected.
      id = R.id.currency_item_name;
      TextView currencyName = ViewBindings.findChildViewById(rootView, id);
      if (currencyName == null) {
        break missingId;
      }
      id = R.id.currency_item_selected;
      ImageView currencySelected = ViewBindings.findChildViewById(rootView, id);
      if (currencySelected == null) {
        break missingId;
      }
      // rootView is cast a second time to the same type, so rootView and currencyItem end up as
      // the same reference.
      return new RecyclerItemCurrencyBinding((LinearLayout) rootView, currencyItem, currencyName, currencySelected);
    }
    // Reached only after a break, when id holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
