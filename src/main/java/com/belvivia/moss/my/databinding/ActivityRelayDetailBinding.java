/*
 * Keeps typed references to the relay detail layout: an edit toolbar, an icon ImageView and
 * twenty-three TextViews, all under a ScrollView root. inflate creates the tree and hands it to
 * bind, which looks up all twenty-five children one after another in field order. The binding is
 * built only when every lookup succeeds. A single missing ID ends the search and throws a
 * NullPointerException carrying that ID's resource name, so the screen fails to bind instead of
 * binding partially.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseEditToolbar;

/** Views of layout/activity_relay_detail.xml. */
public final class ActivityRelayDetailBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots elsewhere, this root is a ScrollView, so the cast in bind and
   * the return type of getRoot both use that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound to the unprefixed ID toolbar; if the tree holds more than one view with that ID, the
   * lookup returns the first one its search reaches.
   */
  @NonNull
  public final BaseEditToolbar toolbar;

  @NonNull
  public final ImageView ivIcon;

  /**
   * tvName through tvRelayCountries are all TextViews and differ only by name; each is bound to
   * the snake_case ID of the same words, such as tvMaxSubidLength to tv_max_subid_length.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvSoftware;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvSupportedNips;

  @NonNull
  public final TextView tvPaymentsUrl;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvPostingPolicy;

  /**
   * The tvMax fields and the two created-at limits are further TextViews; their text must come
   * from callers, since nothing in this class sets any view content.
   */
  @NonNull
  public final TextView tvMaxMessageLength;

  @NonNull
  public final TextView tvMaxSubscriptions;

  @NonNull
  public final TextView tvMaxFilters;

  @NonNull
  public final TextView tvMaxLimit;

  @NonNull
  public final TextView tvMaxSubidLength;

  @NonNull
  public final TextView tvMaxEventTags;

  @NonNull
  public final TextView tvMaxContentLength;

  @NonNull
  public final TextView tvMinPowDifficulty;

  @NonNull
  public final TextView tvCreatedAtUpperLimit;

  @NonNull
  public final TextView tvCreatedAtLowerLimit;

  @NonNull
  public final TextView tvAuthRequired;

  @NonNull
  public final TextView tvPaymentRequired;

  @NonNull
  public final TextView tvRestrictedWrites;

  @NonNull
  public final TextView tvRelayCountries;

  /**
   * Twenty-six positional arguments, twenty-three of them the same TextView type, so swapping any
   * two of those compiles and silently shows text in the wrong view; bind passes them in exactly
   * this order.
   */
  public ActivityRelayDetailBinding(@NonNull ScrollView rootView, @NonNull BaseEditToolbar toolbar, @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvDescription, @NonNull TextView tvContact, @NonNull TextView tvSoftware, @NonNull TextView tvVersion, @NonNull TextView tvSupportedNips, @NonNull TextView tvPaymentsUrl, @NonNull TextView tvTags, @NonNull TextView tvPostingPolicy, @NonNull TextView tvMaxMessageLength, @NonNull TextView tvMaxSubscriptions, @NonNull TextView tvMaxFilters, @NonNull TextView tvMaxLimit, @NonNull TextView tvMaxSubidLength, @NonNull TextView tvMaxEventTags, @NonNull TextView tvMaxContentLength, @NonNull TextView tvMinPowDifficulty, @NonNull TextView tvCreatedAtUpperLimit, @NonNull TextView tvCreatedAtLowerLimit, @NonNull TextView tvAuthRequired, @NonNull TextView tvPaymentRequired, @NonNull TextView tvRestrictedWrites, @NonNull TextView tvRelayCountries) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvDescription = tvDescription;
    this.tvContact = tvContact;
    this.tvSoftware = tvSoftware;
    this.tvVersion = tvVersion;
    this.tvSupportedNips = tvSupportedNips;
    this.tvPaymentsUrl = tvPaymentsUrl;
    this.tvTags = tvTags;
    this.tvPostingPolicy = tvPostingPolicy;
    this.tvMaxMessageLength = tvMaxMessageLength;
    this.tvMaxSubscriptions = tvMaxSubscriptions;
    this.tvMaxFilters = tvMaxFilters;
    this.tvMaxLimit = tvMaxLimit;
    this.tvMaxSubidLength = tvMaxSubidLength;
    this.tvMaxEventTags = tvMaxEventTags;
    this.tvMaxContentLength = tvMaxContentLength;
    this.tvMinPowDifficulty = tvMinPowDifficulty;
    this.tvCreatedAtUpperLimit = tvCreatedAtUpperLimit;
    this.tvCreatedAtLowerLimit = tvCreatedAtLowerLimit;
    this.tvAuthRequired = tvAuthRequired;
    this.tvPaymentRequired = tvPaymentRequired;
    this.tvRestrictedWrites = tvRestrictedWrites;
    this.tvRelayCountries = tvRelayCountries;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root receives no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelayDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the ScrollView root itself, even when a parent is
    // passed.
    View root = inflater.inflate(R.layout.activity_relay_detail, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelayDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns twenty-five sequential checks into one exit: any break skips the
    // constructor and lands on the error path.
    missingId: {
      // id is assigned before each search so that it always names the lookup in progress when a
      // break happens.
      id = R.id.toolbar;
      BaseEditToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }
      id = R.id.tv_software;
      TextView tvSoftware = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftware == null) {
        break missingId;
      }
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }
      // Example: if tv_supported_nips is missing, the seven lookups before it succeed, id holds
      // this ID, and the seventeen lookups after it never run.
      id = R.id.tv_supported_nips;
      TextView tvSupportedNips = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportedNips == null) {
        break missingId;
      }
      id = R.id.tv_payments_url;
      TextView tvPaymentsUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentsUrl == null) {
        break missingId;
      }
      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }
      id = R.id.tv_posting_policy;
      TextView tvPostingPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPostingPolicy == null) {
        break missingId;
      }
      id = R.id.tv_max_message_length;
      TextView tvMaxMessageLength = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxMessageLength == null) {
        break missingId;
      }
      id = R.id.tv_max_subscriptions;
      TextView tvMaxSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSubscriptions == null) {
        break missingId;
      }
      id = R.id.tv_max_filters;
      TextView tvMaxFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxFilters == null) {
        break missingId;
      }
      id = R.id.tv_max_limit;
      TextView tvMaxLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLimit == null) {
        break missingId;
      }
      id = R.id.tv_max_subid_length;
      TextView tvMaxSubidLength = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSubidLength == null) {
        break missingId;
      }
      id = R.id.tv_max_event_tags;
      TextView tvMaxEventTags = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxEventTags == null) {
        break missingId;
      }
      id = R.id.tv_max_content_length;
      TextView tvMaxContentLength = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxContentLength == null) {
        break missingId;
      }
      id = R.id.tv_min_pow_difficulty;
      TextView tvMinPowDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPowDifficulty == null) {
        break missingId;
      }
      // The lookups keep the field order, so the upper limit is checked before the lower one and
      // would be the one reported if both were missing.
      id = R.id.tv_created_at_upper_limit;
      TextView tvCreatedAtUpperLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAtUpperLimit == null) {
        break missingId;
      }
      id = R.id.tv_created_at_lower_limit;
      TextView tvCreatedAtLowerLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAtLowerLimit == null) {
        break missingId;
      }
      id = R.id.tv_auth_required;
      TextView tvAuthRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthRequired == null) {
        break missingId;
      }
      id = R.id.tv_payment_required;
      TextView tvPaymentRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentRequired == null) {
        break missingId;
      }
      id = R.id.tv_restricted_writes;
      TextView tvRestrictedWrites = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictedWrites == null) {
        break missingId;
      }
      // Last lookup; once it succeeds, every local is non-null.
      id = R.id.tv_relay_countries;
      TextView tvRelayCountries = ViewBindings.findChildViewById(rootView, id);
      if (tvRelayCountries == null) {
        break missingId;
      }
      // The cast to ScrollView throws ClassCastException if rootView is some other type, even
      // though all the children were found.
      return new ActivityRelayDetailBinding((ScrollView) rootView, toolbar, ivIcon, tvName, tvDescription, tvContact, tvSoftware, tvVersion, tvSupportedNips, tvPaymentsUrl, tvTags, tvPostingPolicy, tvMaxMessageLength, tvMaxSubscriptions, tvMaxFilters, tvMaxLimit, tvMaxSubidLength, tvMaxEventTags, tvMaxContentLength, tvMinPowDifficulty, tvCreatedAtUpperLimit, tvCreatedAtLowerLimit, tvAuthRequired, tvPaymentRequired, tvRestrictedWrites, tvRelayCountries);
    }
    // Turns the failed numeric ID into its package:type/entry name; an ID unknown to these
    // resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with that name, for example ending in id/tv_version when
    // that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
