/*
 * Renders relay detail state onto RelayDetailActivity's views as each value is emitted. The value
 * is matched on its UiState variant. Loading shows the loading indicator. Error hides the
 * indicator and shows a toast. Success hides the indicator and fills text, icon and row visibility
 * from its NIP11Data payload. Default leaves the screen as it is, and values of any other type
 * match no branch and are ignored. emit never suspends and writes views directly, so it depends on
 * being collected on the main thread.
 */
package com.belvivia.moss.my.settings.relaymanager

import android.annotation.SuppressLint
import coil.load
import com.app.android.R
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.nostr.model.nip11.NIP11Data
import kotlinx.coroutines.flow.FlowCollector

/**
 * T is left unconstrained so that any flow can use this collector; the type checks happen in the
 * when below.
 */
class UiStateCollector<T>(
    val activity: RelayDetailActivity
) : FlowCollector<T> {
    @SuppressLint("SetTextI18n")
    override suspend fun emit(value: T) {
        when (val it = value) {
            is UiState.Success<*> -> {
                activity.dismissLoading()
                // The Success payload must be NIP11Data; any other payload throws
                // ClassCastException, which propagates out of the collect call.
                val data = it.data as NIP11Data
                activity.binding.tvContact.text = data.contact.orEmpty()
                activity.binding.tvDescription.text = data.description.orEmpty()
                activity.binding.tvVersion.text = data.version.orEmpty()
                // Each entry goes through toInt, which drops the fractional part of numeric
                // entries. List.toString then gives a bracketed form such as [1, 11], and a null
                // list gives empty text.
                activity.binding.tvSupportedNips.text =
                    data.supported_nips?.map { i -> i.toInt().toString() }?.toString().orEmpty()
                activity.binding.tvName.text = data.name.orEmpty()
                // The icon is handed to Coil's load extension, which fetches and sets the image
                // asynchronously after emit returns.
                activity.binding.ivIcon.load(data.icon)
                activity.binding.tvSoftware.text = data.software.orEmpty()
                activity.binding.tvPaymentsUrl.text = data.payments_url.orEmpty()
                // A null tags list gives empty text; otherwise the list's toString output is shown
                // as-is.
                activity.binding.tvTags.text = data.tags?.toString().orEmpty()
                activity.binding.tvPostingPolicy.text = data.posting_policy.orEmpty()
                // Each limitation row follows the same pattern: the row is visible only when its
                // field is non-null, and its text is formatted as "<label>: <value>" from the
                // string resource, so a value of 16384 gives "<label>: 16384". The text is still
                // written when the field is null, in which case %s renders null, but the row is
                // hidden.
                activity.binding.tvMaxMessageLength.setVisible(data.limitation?.max_message_length != null)
                activity.binding.tvMaxMessageLength.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_max_message_length),
                    data.limitation?.max_message_length?.toString()
                )
                activity.binding.tvMaxSubscriptions.setVisible(data.limitation?.max_subscriptions != null)
                activity.binding.tvMaxSubscriptions.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_max_subscriptions),
                    data.limitation?.max_subscriptions?.toString()
                )
                activity.binding.tvMaxFilters.setVisible(data.limitation?.max_filters != null)
                activity.binding.tvMaxFilters.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_max_filters),
                    data.limitation?.max_filters?.toString()
                )
                activity.binding.tvMaxLimit.setVisible(data.limitation?.max_limit != null)
                activity.binding.tvMaxLimit.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_max_limit),
                    data.limitation?.max_limit?.toString()
                )
                activity.binding.tvMaxSubidLength.setVisible(data.limitation?.max_subid_length != null)
                activity.binding.tvMaxSubidLength.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_max_subid_length),
                    data.limitation?.max_subid_length?.toString()
                )
                activity.binding.tvMaxEventTags.setVisible(data.limitation?.max_event_tags != null)
                activity.binding.tvMaxEventTags.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_max_event_tags),
                    data.limitation?.max_event_tags?.toString()
                )
                activity.binding.tvMaxContentLength.setVisible(data.limitation?.max_content_length != null)
                activity.binding.tvMaxContentLength.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_max_content_length),
                    data.limitation?.max_content_length?.toString()
                )
                activity.binding.tvMinPowDifficulty.setVisible(data.limitation?.min_pow_difficulty != null)
                activity.binding.tvMinPowDifficulty.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_min_pow_difficulty),
                    data.limitation?.min_pow_difficulty?.toString()
                )
                activity.binding.tvCreatedAtUpperLimit.setVisible(data.limitation?.created_at_upper_limit != null)
                activity.binding.tvCreatedAtUpperLimit.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_created_at_upper_limit),
                    data.limitation?.created_at_upper_limit?.toString()
                )
                activity.binding.tvCreatedAtLowerLimit.setVisible(data.limitation?.created_at_lower_limit != null)
                activity.binding.tvCreatedAtLowerLimit.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_created_at_lower_limit),
                    data.limitation?.created_at_lower_limit?.toString()
                )
                activity.binding.tvAuthRequired.setVisible(data.limitation?.auth_required != null)
                activity.binding.tvAuthRequired.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_auth_required),
                    data.limitation?.auth_required?.toString()
                )
                activity.binding.tvPaymentRequired.setVisible(data.limitation?.payment_required != null)
                activity.binding.tvPaymentRequired.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_payment_required),
                    data.limitation?.payment_required?.toString()
                )
                activity.binding.tvRestrictedWrites.setVisible(data.limitation?.restricted_writes != null)
                activity.binding.tvRestrictedWrites.text = String.format(
                    "%s: %s",
                    getStr(R.string.relays_detail_restricted_writes),
                    data.limitation?.restricted_writes?.toString()
                )
                // Countries show only for a non-empty list. The text is set only for a non-null
                // list, so a null list leaves the earlier text behind a hidden view. An empty list
                // writes "<label>: []", which stays hidden.
                activity.binding.tvRelayCountries.setVisible((data.relay_countries?.size ?: 0 ) > 0)
                data.relay_countries?.let { relayCountries ->
                    activity.binding.tvRelayCountries.text = String.format(
                        "%s: %s",
                        getStr(R.string.relays_detail_relay_countries),
                        relayCountries.toString()
                    )
                }
            }

            is UiState.Error<*> -> {
                // The error's own content is not shown; only the fixed toast message appears.
                activity.dismissLoading()
                com.hjq.toast.Toaster.show(R.string.relays_detail_not_exist)
            }

            // Views keep whatever an earlier emission put there.
            UiState.Default -> {

            }

            is UiState.Loading<*> -> {
                // Field values from an earlier Success stay on screen while loading is shown.
                activity.showLoading(false)
            }
        }
    }
}
