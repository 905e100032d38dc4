/*
 * A single click listener that chooses its action by type. target and extra are untyped, and each
 * case casts them to what it expects, so a pair of the wrong types fails with ClassCastException
 * at click time rather than at construction. Most cases forward to a screen, dialog or view model
 * member. The others flip a shared Ref flag, convert a picked duration into seconds, or show or
 * dismiss a dialog.
 */
package com.flyjingfish.openimagefulllib

import account.AccountItem
import android.content.Context
import android.icu.util.TimeUnit
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.TextActionUtils
import com.belvivia.moss.base.util.ViewUtils
import com.belvivia.moss.call.ButtonResetCallback
import com.belvivia.moss.call.CallActionHandler
import com.belvivia.moss.contact.settings.BlockPopUpFragment
import com.belvivia.moss.contact.settings.DeletePopUpFragment
import com.belvivia.moss.contact.settings.vm.BlockViewModel
import com.belvivia.moss.contact.settings.vm.DeleteViewModel
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.home.conversation.profile.BurnCustomTTLFragment
import com.belvivia.moss.home.conversation.profile.ConversationProfileActivity
import com.belvivia.moss.media_preview.MediaMenuDialog
import com.belvivia.moss.media_preview.MenuCallback
import com.belvivia.moss.media_preview.TextActionDialog
import com.belvivia.moss.media_preview.util.MediaSaveUtils
import com.belvivia.moss.media_preview.util.MediaShareUtils
import com.belvivia.moss.my.profile.ProfileOptionDialog
import com.belvivia.moss.my.settings.AboutActivity
import com.belvivia.moss.my.settings.SwitchAccountActivity
import com.belvivia.moss.my.settings.relaymanager.RelayManagerAdapter
import com.belvivia.moss.office_account.web.ToolbarView
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.AppUpgrade
import com.belvivia.moss.sdk.model.res.BurnConfig
import com.belvivia.moss.sdk.model.res.BurnCustomTime
import com.belvivia.moss.toolkit.upgrade.AppUpgradeDialogFragment
import com.belvivia.moss.wallet.payin.PayInActivity
import com.belvivia.moss.wallet.settings.auth.UserAgreementFragment
import com.belvivia.moss.wallet.transaction.TransactionsActivity
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentBurnCustomTtlBinding
import groupcall.GroupCallBanner
import java.util.Locale
import kotlin.jvm.internal.Ref
import profile.ProfileAction

/**
 * The cases of SharedClickListener.onClick that no call site passes (only type 3, from
 * GroupManageStateCollector, and the debounce of type 1 are used). They call screens, dialogs and
 * members that the tree lacks or declares otherwise (ScaleRelativeLayout, MediaMenuDialog,
 * BlockPopUpFragment, GroupCallBanner, renamed Snackbar and FragmentManager members ...), so this
 * file stays out of the build.
 */
internal class SharedClickListenerBranches(
    val type: Int,
    val target: Any?,
    val extra: Any?,
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // target must be the ScaleRelativeLayout whose own drawable is handed back to its
                // drawableClickListener.
                val layout = target as ScaleRelativeLayout
                // The layout's drawable listener always runs first; the optional listener follows
                // only when one was given.
                val listener = extra as View.OnClickListener?
                layout.drawableClickListener.onClick(layout.getDrawable())
                listener?.onClick(view)
            }
            2 -> {
                val button = target as ImageView
                val handler = extra as CallActionHandler
                // Disabled before the handler runs so repeat taps are not delivered; re-enabling
                // is left to the callback passed in.
                button.isEnabled = false
                handler.invoke(ButtonResetCallback(button))
            }
            4 -> {
                val fragment = target as BlockPopUpFragment
                // extra is the user id. A null id fails this non-null cast before isBlocked is
                // touched.
                val userId = extra as String
                // Set first so the view model receives the new value.
                fragment.isBlocked = true
                (fragment.viewModel() as BlockViewModel).setBlocked(userId, fragment.isBlocked)
            }
            5 -> {
                // Deletion takes only the user id. Unlike case 4, no fragment field is changed
                // here.
                val fragment = target as DeletePopUpFragment
                val userId = extra as String
                (fragment.viewModel() as DeleteViewModel).delete(userId)
            }
            // extra is cast to a non-null String, so a null conversation id throws before
            // onConversationSelected runs.
            6 -> (target as ConversationFragment).onConversationSelected(extra as String)
            7 -> {
                val fragment = target as BurnCustomTTLFragment
                val config = extra as BurnConfig
                // Nullable: with no value selected, the 300-second fallback below is kept.
                val selectedItem =
                    (fragment.binding() as FragmentBurnCustomTtlBinding).valuePicker.getSelectedItem() as Long?
                val selectedPosition =
                    (fragment.binding() as FragmentBurnCustomTtlBinding).unitPicker.getSelectedPosition()
                val bundle = Bundle()
                // selectedPosition indexes config.customTimes, so the unit picker must list units
                // in the same order.
                val unit = (config.customTimes[selectedPosition] as BurnCustomTime).unit
                // 300 seconds is used when no value or no unit is selected.
                var ttl = 300L
                if (selectedItem != null && unit != null) {
                    val locale = Locale.ROOT
                    // Units are matched against lowercased TimeUnit subtypes with Locale.ROOT, so
                    // the device locale cannot change the match.
                    if (unit == TimeUnit.SECOND.subtype.lowercase(locale)) {
                        // For example, 45 with unit second stays 45.
                        ttl = selectedItem
                    } else if (unit == TimeUnit.MINUTE.subtype.lowercase(locale)) {
                        // For example, 5 minutes becomes 300, the same as the fallback.
                        ttl = selectedItem * 60L
                    } else if (unit == TimeUnit.HOUR.subtype.lowercase(locale)) {
                        // For example, 2 hours becomes 7200.
                        ttl = selectedItem * 3600L
                    } else if (unit == TimeUnit.DAY.subtype.lowercase(locale)) {
                        // For example, 1 day becomes 86400.
                        ttl = selectedItem * 86400L
                    } else if (unit != TimeUnit.WEEK.subtype.lowercase(locale)) {
                        // Any unit that matches none of the five checked names lands here and is
                        // taken as seconds.
                        ttl = selectedItem
                    } else {
                        // Only a week unit reaches this branch. For example, 2 weeks becomes
                        // 1209600.
                        ttl = selectedItem * 604800L
                    }
                }
                // ttl is always in seconds, whichever unit was picked.
                bundle.putLong("ttl", ttl)
                fragment.parentFragmentManager.l0(bundle, "custom_ttl_request")
                // Dismissed only after the ttl bundle has been passed to the parent fragment
                // manager.
                fragment.dismiss()
            }
            8 -> ConversationProfileActivity.onActionClick(
                target as ConversationProfileActivity,
                extra as ProfileAction
            )
            9 -> {
                val text = target as String
                val dialog = extra as TextActionDialog
                // The completion lambda is empty, and the dialog is dismissed as soon as perform
                // returns, whatever perform did.
                TextActionUtils.perform(text) {}
                dialog.dismiss()
            }
            10 -> {
                val dialog = target as MediaMenuDialog
                // Nullable here, unlike the String casts in other cases. A null url is handled by
                // the check below instead of failing the cast.
                val url = extra as String?
                dialog.hideMenu()
                val activity = dialog.activity
                // Without an attached activity or a url nothing is saved, though the menu is
                // already hidden.
                if (activity != null && url != null) {
                    MediaSaveUtils.save(
                        activity,
                        url,
                        true,
                        MenuCallback(dialog, 0),
                        MenuCallback(dialog, 1),
                        {},
                        null
                    )
                }
            }
            11 -> {
                val dialog = target as MediaMenuDialog
                // Read through a Ref, so a path assigned at the call site after this listener was
                // built is still seen; element is read only when clicked.
                val pathRef = extra as Ref.ObjectRef<*>
                val activity = dialog.activity
                // The menu closes only after a share starts; with no activity or path it stays
                // open.
                if (activity != null) {
                    val path = pathRef.element as String?
                    if (path != null) {
                        MediaShareUtils.share(activity, path)
                        dialog.closeMenu()
                    }
                }
            }
            12 -> {
                val dialog = target as ProfileOptionDialog
                // Set before dismiss so the choice is in place when the dialog closes.
                dialog.selectedOption = extra as String
                dialog.dismiss()
            }
            13 -> {
                // target must be a Success whose data is an AppUpgrade. Any other UiState variant
                // fails the cast.
                val state = target as UiState.Success<*>
                val activity = extra as AboutActivity
                val dialog = AppUpgradeDialogFragment.newInstance(state.data as AppUpgrade, true, null, null)
                // newInstance may return null, in which case no dialog is shown; showNow adds it
                // synchronously.
                dialog?.showNow(activity.supportFragmentManager, "AppUpgradeDialogFragment")
            }
            // Both casts are non-null, so a null account fails here instead of inside
            // switchAccount.
            14 -> (target as SwitchAccountActivity).switchAccount(extra as AccountItem)
            // The adapter instance itself is passed to RelayManagerAdapter.handleClick, together
            // with the Context from extra.
            15 -> RelayManagerAdapter.handleClick(target as RelayManagerAdapter, extra as Context)
            // extra is the action string handed to the toolbar as is.
            16 -> (target as ToolbarView).handleAction(extra as String)
            17 -> {
                val agreed = target as Ref.BooleanRef
                val fragment = extra as UserAgreementFragment
                // The Ref is shared with the call site, so each click flips the state the next
                // click reads.
                agreed.element = !agreed.element
                // For example, element false becomes true and setAgreed(true) is called; the next
                // click sends false.
                fragment.setAgreed(agreed.element)
            }
            // The ObjectRef is passed on without being read, so showFilter sees whatever element
            // it holds at click time.
            18 -> TransactionsActivity.showFilter(target as TransactionsActivity, extra as Ref.ObjectRef<*>)
            19 -> {
                val bar = target as Snackbar
                val listener = extra as View.OnClickListener
                // The caller's listener runs first, before the bar is called below.
                listener.onClick(view)
                bar.b(1)
            }
            // Same pattern as case 18: the ObjectRef goes through unread.
            20 -> PayInActivity.showOptions(target as PayInActivity, extra as Ref.ObjectRef<*>)
            else -> {
                // Every type not matched above lands here, including negatives and values over 20.
                val collapsed = target as Ref.BooleanRef
                // Both casts are non-null, so this fallback fails with ClassCastException for any
                // unexpected type whose target is not a BooleanRef.
                val banner = extra as GroupCallBanner
                // Recycler, divider and join button are shown only while expanded, and the title
                // arrow follows the same state.
                collapsed.element = !collapsed.element
                // Visibility is the inverse of collapsed. For example, collapsed turning true
                // hides all three views and sets the ic_arrow_top drawable.
                ViewUtils.setVisible(banner.binding.conversationTopGroupCalleeRecycler, !collapsed.element)
                val binding = banner.binding
                ViewUtils.setVisible(binding.conversationTopGroupCallDivider, !collapsed.element)
                ViewUtils.setVisible(binding.conversationTopGroupCallJoin, !collapsed.element)
                ViewUtils.setDrawableEnd(
                    binding.conversationTopGroupCallTitle,
                    if (collapsed.element) R.drawable.ic_arrow_top else R.drawable.ic_right_arrow_24
                )
            }
        }
    }
}
