/*
 * Holds direct references to the views of the currency wallet screen so callers can reach them
 * without repeated ID searches. The two inflate overloads always end in bind, and a caller that
 * already has an inflated root can call bind directly. bind looks up nine required child views in
 * a fixed order and builds the instance only when every one is present. The first missing view
 * aborts binding with an exception that names its ID. The instance keeps nothing beyond these
 * final references, and getRoot returns the LinearLayout at the top of the layout.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.wallet.widget.StatePageView;

/** Views of layout/activity_currency_wallet.xml. */
public final class CurrencyWalletBinding implements ViewBinding {
  /**
   * Top view of the layout, private and reached only through getRoot; bind casts the given root to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar currencyWalletToolbar;

  @NonNull
  public final ImageView ivCurrency;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvAvailableBalanceTitle;

  @NonNull
  public final TextView tvAvailableBalance;

  @NonNull
  public final AppCompatTextView tvFrozenBalance;

  @NonNull
  public final FrameLayout flTransactionHistoryMore;

  @NonNull
  public final StatePageView emptyStatePage;

  @NonNull
  public final RecyclerView currencyWalletRecycler;

  /**
   * Stores the references exactly as given, without checks; bind is the path that makes sure each
   * one was found under rootView and is non-null.
   */
  public CurrencyWalletBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar currencyWalletToolbar, @NonNull ImageView ivCurrency, @NonNull TextView tvCurrency, @NonNull TextView tvAvailableBalanceTitle, @NonNull TextView tvAvailableBalance, @NonNull AppCompatTextView tvFrozenBalance, @NonNull FrameLayout flTransactionHistoryMore, @NonNull StatePageView emptyStatePage, @NonNull RecyclerView currencyWalletRecycler) {
    this.rootView = rootView;
    this.currencyWalletToolbar = currencyWalletToolbar;
    this.ivCurrency = ivCurrency;
    this.tvCurrency = tvCurrency;
    this.tvAvailableBalanceTitle = tvAvailableBalanceTitle;
    this.tvAvailableBalance = tvAvailableBalance;
    this.tvFrozenBalance = tvFrozenBalance;
    this.flTransactionHistoryMore = flTransactionHistoryMore;
    this.emptyStatePage = emptyStatePage;
    this.currencyWalletRecycler = currencyWalletRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller decides where it goes.
   */
  @NonNull
  public static CurrencyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets LayoutInflater build layout params from
    // parent, and returns the inflated view itself rather than parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_currency_wallet, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported even when the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static CurrencyWalletBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID of the lookup that returned null.
    int id;
    // Labeled block: any failed lookup breaks to the shared error path below, and only a complete
    // set reaches the return inside.
    missingId: {
      id = R.id.currency_wallet_toolbar;
      // findChildViewById searches the root's descendants, not the root itself; the result is
      // assigned to the declared type, so a view of another class with this ID fails here with
      // ClassCastException.
      BaseToolbar currencyWalletToolbar = ViewBindings.findChildViewById(rootView, id);
      if (currencyWalletToolbar == null) {
        break missingId;
      }
      id = R.id.currency_wallet_icon;
      ImageView ivCurrency = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrency == null) {
        break missingId;
      }
      id = R.id.currency_wallet_symbol;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }
      id = R.id.currency_wallet_available_title;
      TextView tvAvailableBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalanceTitle == null) {
        break missingId;
      }
      id = R.id.currency_wallet_available;
      TextView tvAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalance == null) {
        break missingId;
      }
      id = R.id.currency_wallet_frozen;
      AppCompatTextView tvFrozenBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvFrozenBalance == null) {
        break missingId;
      }
      id = R.id.currency_wallet_history_more;
      FrameLayout flTransactionHistoryMore = ViewBindings.findChildViewById(rootView, id);
      if (flTransactionHistoryMore == null) {
        break missingId;
      }
      id = R.id.currency_wallet_empty;
      StatePageView emptyStatePage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatePage == null) {
        break missingId;
      }
      id = R.id.currency_wallet_recycler;
      RecyclerView currencyWalletRecycler = ViewBindings.findChildViewById(rootView, id);
      if (currencyWalletRecycler == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new CurrencyWalletBinding((LinearLayout) rootView, currencyWalletToolbar, ivCurrency, tvCurrency, tvAvailableBalanceTitle, tvAvailableBalance, tvFrozenBalance, flTransactionHistoryMore, emptyStatePage, currencyWalletRecycler);
    }
    // Turns the numeric ID into its full resource name; a missing icon, for example, gives a name
    // ending in id/currency_wallet_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads pass this exception on, because they return the result of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
