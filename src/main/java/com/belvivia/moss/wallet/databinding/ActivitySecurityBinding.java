/*
 * Wraps the activity_security layout with typed references to its toolbar, security-level icon and
 * texts, the PIN, two-factor and verify switches with their item rows and dividers, and the
 * delete-account entry. Callers either inflate the layout through inflate, which then calls bind,
 * or hand an already inflated root to bind directly. bind looks up every view once, in a fixed
 * order. It either builds the binding or throws naming the first id it could not find, so a
 * binding that exists always holds all fourteen views non-null. The root must be a LinearLayout,
 * since bind casts it.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_security.xml. */
public final class ActivitySecurityBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar securityToolbar;

  @NonNull
  public final ImageView securityLevelIcon;

  @NonNull
  public final TextView securityLevelText;

  @NonNull
  public final TextView securityTipText;

  @NonNull
  public final TextView securityRiskHint;

  /**
   * Bound to security_pin_code_switch; field names drop the security_ prefix that the ids carry,
   * so trace views by id rather than by field name.
   */
  @NonNull
  public final SwitchCompat pinCodeSwitch;

  @NonNull
  public final TextView pinCodeItem;

  /**
   * Plain View rather than a widget subclass, so only View methods are available without a cast.
   */
  @NonNull
  public final View pinCodeDivider;

  @NonNull
  public final TextView pinCodeUsageItem;

  @NonNull
  public final SwitchCompat twoFaSwitch;

  @NonNull
  public final SwitchCompat verifySwitch;

  @NonNull
  public final TextView verifyAmountItem;

  @NonNull
  public final View verifyAmountDivider;

  /**
   * Bound to security_delete_wallet_account, the last id bind checks.
   */
  @NonNull
  public final TextView tvDeleteWalletAccount;

  /**
   * Only stores the references and does no null checks, so the non-null guarantee holds only for
   * instances made by bind.
   */
  public ActivitySecurityBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar securityToolbar, @NonNull ImageView securityLevelIcon, @NonNull TextView securityLevelText, @NonNull TextView securityTipText, @NonNull TextView securityRiskHint, @NonNull SwitchCompat pinCodeSwitch, @NonNull TextView pinCodeItem, @NonNull View pinCodeDivider, @NonNull TextView pinCodeUsageItem, @NonNull SwitchCompat twoFaSwitch, @NonNull SwitchCompat verifySwitch, @NonNull TextView verifyAmountItem, @NonNull View verifyAmountDivider, @NonNull TextView tvDeleteWalletAccount) {
    this.rootView = rootView;
    this.securityToolbar = securityToolbar;
    this.securityLevelIcon = securityLevelIcon;
    this.securityLevelText = securityLevelText;
    this.securityTipText = securityTipText;
    this.securityRiskHint = securityRiskHint;
    this.pinCodeSwitch = pinCodeSwitch;
    this.pinCodeItem = pinCodeItem;
    this.pinCodeDivider = pinCodeDivider;
    this.pinCodeUsageItem = pinCodeUsageItem;
    this.twoFaSwitch = twoFaSwitch;
    this.verifySwitch = verifySwitch;
    this.verifyAmountItem = verifyAmountItem;
    this.verifyAmountDivider = verifyAmountDivider;
    this.tvDeleteWalletAccount = tvDeleteWalletAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that parent is used only to build the root's LayoutParams; attaching
    // is done separately below, so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_security, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break out of the block, it names the view that
    // was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below and skips construction.
    missingId: {
      id = R.id.security_toolbar;
      // findChildViewById searches the views beneath rootView; a null result means this id is
      // absent from the inflated tree.
      BaseToolbar securityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (securityToolbar == null) {
        break missingId;
      }
      id = R.id.security_level_icon;
      ImageView securityLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (securityLevelIcon == null) {
        break missingId;
      }
      id = R.id.security_level_text;
      TextView securityLevelText = ViewBindings.findChildViewById(rootView, id);
      if (securityLevelText == null) {
        break missingId;
      }
      id = R.id.security_tip_text;
      TextView securityTipText = ViewBindings.findChildViewById(rootView, id);
      if (securityTipText == null) {
        break missingId;
      }
      id = R.id.security_risk_hint;
      TextView securityRiskHint = ViewBindings.findChildViewById(rootView, id);
      if (securityRiskHint == null) {
        break missingId;
      }
      id = R.id.security_pin_code_switch;
      SwitchCompat pinCodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeSwitch == null) {
        break missingId;
      }
      id = R.id.security_pin_code_item;
      TextView pinCodeItem = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeItem == null) {
        break missingId;
      }
      id = R.id.security_pin_code_divider;
      View pinCodeDivider = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeDivider == null) {
        break missingId;
      }
      id = R.id.security_pin_code_usage_item;
      TextView pinCodeUsageItem = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeUsageItem == null) {
        break missingId;
      }
      id = R.id.security_two_fa_switch;
      SwitchCompat twoFaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (twoFaSwitch == null) {
        break missingId;
      }
      id = R.id.security_verify_switch;
      SwitchCompat verifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (verifySwitch == null) {
        break missingId;
      }
      id = R.id.security_verify_amount_item;
      TextView verifyAmountItem = ViewBindings.findChildViewById(rootView, id);
      if (verifyAmountItem == null) {
        break missingId;
      }
      id = R.id.security_verify_amount_divider;
      View verifyAmountDivider = ViewBindings.findChildViewById(rootView, id);
      if (verifyAmountDivider == null) {
        break missingId;
      }
      id = R.id.security_delete_wallet_account;
      TextView tvDeleteWalletAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteWalletAccount == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivitySecurityBinding((LinearLayout) rootView, securityToolbar, securityLevelIcon, securityLevelText, securityTipText, securityRiskHint, pinCodeSwitch, pinCodeItem, pinCodeDivider, pinCodeUsageItem, twoFaSwitch, verifySwitch, verifyAmountItem, verifyAmountDivider, tvDeleteWalletAccount);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so a missing
    // toolbar yields a message ending in id/security_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the order above, so only the first missing view is reported even if several
    // are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
