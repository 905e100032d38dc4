/*
 * Runs one of many unrelated actions, picked by kind, as a zero-argument function that returns the
 * picked branch's last value. Each branch casts target to the type its kind expects, so a target
 * of the wrong type makes invoke throw. Most kinds close an activity through onBackPressed or
 * finish. Others store a preference, post an event, set up a NavController with its saved state,
 * or write a search contact into two tables. Any kind not matched by a numbered branch falls to
 * the else branch, which treats target as a PayOutActivity.
 */
package app.popup

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.emoji2.emojipicker.a1_2
import androidx.lifecycle.c3_2
import androidx.lifecycle.j2_2
import androidx.lifecycle.y2_2
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.p_2
import androidx.navigation.fragment.u_2
import androidx.navigation.o0_2
import androidx.navigation.p2_2
import androidx.navigation.q0_2
import androidx.navigation.v0_2
import androidx.navigation.w0_2
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.LoginMessageHistoryTask
import com.belvivia.moss.base.model.eventbus.HomeTitleStatus
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.contact.add.AddContactActivity
import com.belvivia.moss.contact.add.ApplyFriendActivity
import com.belvivia.moss.contact.newfriends.NewFriendsActivity
import com.belvivia.moss.contact.select.vm.SelectContactVM
import com.belvivia.moss.contact.settings.ProfileSettingsActivity
import com.belvivia.moss.moments.model.MomentsPostData
import com.belvivia.moss.moments.ui.moments.interactive.MomentsInteractiveActivity
import com.belvivia.moss.my.profile.MyProfileActivity
import com.belvivia.moss.my.settings.relaymanager.RelayItemView
import com.belvivia.moss.my.settings.relaymanager.RelayManagerActivity
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.res.GroupGenerate
import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.toolkit.qr.QRScanActivity
import com.belvivia.moss.toolkit.text.TextPreviewActivity
import com.belvivia.moss.wallet.WalletDashboardActivity
import com.belvivia.moss.wallet.WalletServiceActivity
import com.belvivia.moss.wallet.detail.CurrencyWalletActivity
import com.belvivia.moss.wallet.payout.PayOutActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import registry.FamilyRegistrar
import select.ContactSelector
import prefs.PreferenceStoreProvider as KeyValueStore
import java.util.ArrayList

/**
 * Creator and caller must agree on the pair: target is stored untyped and cast only when invoked,
 * so a mismatch shows up at call time, not at construction. Only kind 10 accepts a null target.
 */
class ActionCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * The repo argument is not stored; the contact is bound to kind 24, so invoking the callback
     * inserts or updates that contact.
     */
    constructor(repo: SearchContactRepo, contact: SearchContact) : this(contact, 24)

    @Suppress("IgnoredReturnValue")
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            (target as TextPreviewActivity).onBackPressed()
        }

        1 -> {
            val featureGroup = target as androidx.camera.core.featuregroup.a_2
            // Each ordinal from 0 to 3 maps to the same Int, and any other ordinal throws
            // NoWhenBranchMatchedException, so a new enum constant needs its own branch here.
            when (featureGroup.a().ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                else -> throw NoWhenBranchMatchedException()
            }
        }

        2 -> {
            val workaround = target as androidx.camera.video.internal.workaround.b_2
            workaround.c.j(0x22)
        }

        3 -> {
            val emojiPickerView = target as EmojiPickerView
            emojiPickerView.emojiPickerItems
        }

        4 -> {
            val stickyVariantSource = target as a1_2
            val sharedPreferences = stickyVariantSource.a
            val stickyVariantMapString =
                sharedPreferences.getString("pref_key_sticky_variant", null)
            val stickyVariantMapStringSplit =
                stickyVariantMapString?.split("|")?.map {
                    // With limit = 2 only the first "=" splits, so "x=y=z" gives key x and value
                    // "y=z".
                    it.split("=", limit = 2)
                }
            // For "a=1|b=2" the result is {a=1, b=2}. Entries without "=" all become the same pair
            // of empty strings, so they collapse into one key. For duplicate keys, toMap keeps the
            // later value.
            stickyVariantMapStringSplit?.map {
                if (it.size == 2) Pair(it[0], it[1]) else Pair(
                    "",
                    ""
                )
            }?.toMap()?.toMutableMap() ?: mutableMapOf()
        }

        5 -> {
            j2_2.c(target as c3_2)
        }

        6 -> {
            val fragment = target as NavHostFragment
            // The fragment must already be attached, because the NavController is built from its
            // context.
            val context = fragment.context
                ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
            val navController: q0_2 = p2_2(context)
            val controllerImpl = navController.b
            val lifecycleObserver = controllerImpl.s
            val navigatorProvider = controllerImpl.t
            // The lifecycle observer moves only when the owner changes, so the old owner stops
            // notifying it and the new one is not registered twice.
            if (fragment != controllerImpl.o) {
                controllerImpl.o?.lifecycle?.removeObserver(lifecycleObserver)
                controllerImpl.o = fragment
                fragment.lifecycle.addObserver(lifecycleObserver)
            }
            val viewModelStore = fragment.viewModelStore
            val navControllerViewModel = controllerImpl.p
            val factory = w0_2.a
            val extras = t3.b_2.b_3.b
            // A fresh view model is fetched from the fragment's store and installed only if it
            // differs from the current one. This throws once f is non-empty, so the store has to
            // be in place before any graph is set.
            if (navControllerViewModel != y2_2(viewModelStore, factory, extras).a(v0_2::class)) {
                if (controllerImpl.f.isNotEmpty()) {
                    throw IllegalStateException("ViewModelStore should be set before setGraph call")
                }
                controllerImpl.p = y2_2(viewModelStore, factory, extras).a(v0_2::class)
            }
            navigatorProvider.a(
                androidx.navigation.fragment.d_2(fragment.requireContext(), fragment.childFragmentManager)
            )
            val id = fragment.id
            // the fragment's own id is the container, unless it has none
            val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
            navigatorProvider.a(p_2(fragment.requireContext(), fragment.childFragmentManager, containerId))
            val savedState = fragment.savedStateRegistry
                .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
            // Saved state exists only when the fragment is being recreated; on a first start the
            // whole restore block is skipped.
            if (savedState != null) {
                // The bundle's class loader is set first so the parcelable bundles inside it can
                // be read back with the app's classes.
                savedState.classLoader = context.classLoader
                val backStackStates = controllerImpl.n
                controllerImpl.d = if (savedState.containsKey("android-support-nav:controller:navigatorState")) {
                    androidx.savedstate.h_2.i(savedState, "android-support-nav:controller:navigatorState")
                } else {
                    null
                }
                controllerImpl.e = if (savedState.containsKey("android-support-nav:controller:backStack")) {
                    val backStack = BundleCompat.getParcelableArrayList(
                        savedState,
                        "android-support-nav:controller:backStack",
                        Bundle::class.java
                    ) ?: androidx.savedstate.i_2.a("android-support-nav:controller:backStack")
                    backStack.toTypedArray()
                } else {
                    null
                }
                // The map is cleared before refilling, so restored entries never mix with ones
                // from an earlier run.
                backStackStates.clear()
                if (savedState.containsKey("android-support-nav:controller:backStackDestIds")
                    && savedState.containsKey("android-support-nav:controller:backStackIds")
                ) {
                    val destIds = androidx.savedstate.h_2.g(
                        savedState,
                        "android-support-nav:controller:backStackDestIds"
                    )
                    val ids = androidx.savedstate.h_2.l(savedState, "android-support-nav:controller:backStackIds")
                    // destIds and ids are parallel arrays: destIds [5, 7] with ids ["a", "b"]
                    // stores 5 to "a" and 7 to "b". An empty id is stored as null, and an ids
                    // array shorter than destIds throws.
                    destIds.forEachIndexed { index, destId ->
                        controllerImpl.m[destId] = if (ids[index] != "") ids[index] else null
                    }
                }
                if (savedState.containsKey("android-support-nav:controller:backStackStates")) {
                    for (stateId in androidx.savedstate.h_2.l(
                        savedState,
                        "android-support-nav:controller:backStackStates"
                    )) {
                        // Each listed state id has its own list under the base key plus ":" plus
                        // that id. Ids whose key is absent are skipped.
                        if (savedState.containsKey("android-support-nav:controller:backStackStates:$stateId")) {
                            val stateKey = "android-support-nav:controller:backStackStates:$stateId"
                            val states = BundleCompat.getParcelableArrayList(savedState, stateKey, Bundle::class.java)
                                ?: androidx.savedstate.i_2.a(stateKey)
                            val backStackState = ArrayDeque<o0_2>(states.size)
                            for (state in states) {
                                backStackState.addLast(o0_2(state))
                            }
                            backStackStates[stateId] = backStackState
                        }
                    }
                }
                val deepLinkHandled =
                    savedState.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                // Reading the key twice, once with default false and once with default true, tells
                // an absent key apart from a stored false. Both cases still end as false at the
                // next step, so e equals the stored value or false.
                val restoredDeepLinkHandled: Boolean? =
                    if (!deepLinkHandled && savedState.getBoolean(
                            "android-support-nav:controller:deepLinkHandled",
                            true
                        )
                    ) {
                        null
                    } else {
                        deepLinkHandled
                    }
                navController.e = restoredDeepLinkHandled ?: false
            }
            // The provider is registered only after the restored bundle has been consumed under
            // the same key. SavedStateRegistry throws if a key is registered twice, so this runs
            // once per fragment.
            fragment.savedStateRegistry
                .registerSavedStateProvider("android-support-nav:fragment:navControllerState", u_2(navController, 0))
            val graphIdState = fragment.savedStateRegistry
                .consumeRestoredStateForKey("android-support-nav:fragment:graphId")
            // A graph id restored from saved state wins over the one in the arguments. The
            // arguments are read only when fragment.c is still 0.
            if (graphIdState != null) {
                fragment.c = graphIdState.getInt("android-support-nav:fragment:graphId")
            }
            fragment.savedStateRegistry
                .registerSavedStateProvider("android-support-nav:fragment:graphId", u_2(fragment, 1))
            val graphId = fragment.c
            val navInflater = navController.h
            if (graphId != 0) {
                controllerImpl.q(navInflater.value.b(graphId), null)
            } else {
                val arguments = fragment.arguments
                val argumentsGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                val startDestinationArgs =
                    arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                // If both ids are 0, no graph is set and the controller is returned without one.
                if (argumentsGraphId != 0) {
                    controllerImpl.q(navInflater.value.b(argumentsGraphId), startDestinationArgs)
                }
            }
            navController
        }

        7 -> {
            val savedStateOwner = target as androidx.savedstate.n_2
            savedStateOwner.lifecycle.addObserver(androidx.savedstate.b_2(savedStateOwner))
        }

        8 -> {
            val thisGroupMemberChange = target as GroupMemberChange
            L.i("${thisGroupMemberChange.groupId} gen key upgrade success")
            Unit
        }

        9 -> {
            val thisSubscribeStatus = target as SubscribeStatus
            // The status name is stored before the event is sent and the listener is called. The
            // event always carries SUCCESS, whatever the status is.
            KeyValueStore.getInstance().putString("login_message_history_task_state", thisSubscribeStatus.name)
            CoroutineEventBus.sendEvent(HomeTitleStatus(SubscribeStatus.SUCCESS))
            LoginMessageHistoryTask.listener?.invoke(thisSubscribeStatus.name)
            Unit
        }

        10 -> {
            @Suppress("UNCHECKED_CAST")
            val hookFused = target as (() -> Any?)?
            hookFused?.invoke()
            Unit
        }

        11 -> {
            val thisGroupGenerate = target as GroupGenerate
            FamilyRegistrar.getCutoffHeight(thisGroupGenerate.groupId)
        }

        12 -> {
            val thisLoad = target as Ref.ObjectRef<*>
            // A null element makes this branch do nothing and return Unit.
            val updateUI = thisLoad.element as ContactSelector?
            updateUI?.let { vm ->
                val layoutBR =
                    vm.adapter
                val selected: ArrayList<SelectContactItem> = arrayListOf()
                // Items that are not SelectContactItem are left untouched and not reported. Each
                // selected item gets its own currentTimeMillis reading, so the times can differ
                // slightly.
                layoutBR.value.u?.forEach {
                    if (it is SelectContactItem) {
                        it.isSelect = true
                        it.time = System.currentTimeMillis()
                        selected.add(it)
                    }
                }
                layoutBR.value.g()
                // The listener gets the list only after every item is marked and g has been called
                // on the same value.
                vm.listener?.onSelected(selected, vm.mode)
            }
            Unit
        }

        13 -> {
            (target as AddContactActivity).onBackPressed()
        }

        14 -> {
            (target as ApplyFriendActivity).onBackPressed()
        }

        15 -> {
            (target as NewFriendsActivity).onBackPressed()
        }

        16 -> {
            val thisSelectContactVM = target as SelectContactVM
            // This only sets the flag; no refresh starts here.
            thisSelectContactVM.needRefresh = true
            Unit
        }

        17 -> {
            (target as ProfileSettingsActivity).onBackPressed()
        }

        18 -> {
            val thisMomentsPostData = target as MomentsPostData
            CoroutineEventBus.postEvent(thisMomentsPostData)
            Unit
        }

        19 -> {
            (target as MomentsInteractiveActivity).onBackPressed()
        }

        20 -> {
            (target as MyProfileActivity).onBackPressed()
        }

        21 -> {
            val thisRelayItemView = target as RelayItemView
            RelayItemView.onActivityResult(thisRelayItemView)
            Unit
        }

        22 -> {
            val thisRelayManagerActivity = target as RelayManagerActivity
            thisRelayManagerActivity.onBackPressed()
        }

        23 -> {
            (target as CoroutineScope).cancel(null)
        }

        24 -> {
            val thisSearchContact = target as SearchContact
            val id = thisSearchContact.id
            val type = thisSearchContact.type
            val groupId = thisSearchContact.groupId
            // The lookup matches on id and type, and on groupId as well when it is set. A contact
            // with no group therefore matches rows with the same id and type, whatever their
            // group.
            val existing = if (groupId != null) {
                DatabaseManager.searchContactDao().b0(
                    DBSearchContact.INSTANCE.allBindingFields(),
                    "search_contact",
                    DBSearchContact.id.s(15, id).u(DBSearchContact.type.B(type), 18)
                        .u(DBSearchContact.groupId.s(15, groupId), 18)
                )
            } else {
                DatabaseManager.searchContactDao().b0(
                    DBSearchContact.INSTANCE.allBindingFields(),
                    "search_contact",
                    DBSearchContact.id.s(15, id).u(DBSearchContact.type.B(type), 18)
                )
            }
            // Only search_contact is checked for an existing row. search_contact_py then gets the
            // same update or insert, so the two tables are written as a pair.
            if (existing != null) {
                if (thisSearchContact.groupId != null) {
                    DatabaseManager.searchContactDao().r0(
                        thisSearchContact,
                        DBSearchContact.INSTANCE.allBindingFields(),
                        "search_contact",
                        DBSearchContact.id.s(15, thisSearchContact.id)
                            .u(DBSearchContact.groupId.s(15, thisSearchContact.groupId), 18)
                            .u(DBSearchContact.type.B(thisSearchContact.type), 18)
                    )
                    DatabaseManager.searchContactDao().r0(
                        thisSearchContact,
                        DBSearchContact.INSTANCE.allBindingFields(),
                        "search_contact_py",
                        DBSearchContact.id.s(15, thisSearchContact.id)
                            .u(DBSearchContact.groupId.s(15, thisSearchContact.groupId), 18)
                            .u(DBSearchContact.type.B(thisSearchContact.type), 18)
                    )
                } else {
                    DatabaseManager.searchContactDao().r0(
                        thisSearchContact,
                        DBSearchContact.INSTANCE.allBindingFields(),
                        "search_contact",
                        DBSearchContact.id.s(15, thisSearchContact.id)
                            .u(DBSearchContact.type.B(thisSearchContact.type), 18)
                    )
                    DatabaseManager.searchContactDao().r0(
                        thisSearchContact,
                        DBSearchContact.INSTANCE.allBindingFields(),
                        "search_contact_py",
                        DBSearchContact.id.s(15, thisSearchContact.id)
                            .u(DBSearchContact.type.B(thisSearchContact.type), 18)
                    )
                }
            } else {
                DatabaseManager.searchContactDao()
                    .i0(thisSearchContact, DBSearchContact.INSTANCE.allBindingFields(), "search_contact")
                DatabaseManager.searchContactDao()
                    .i0(thisSearchContact, DBSearchContact.INSTANCE.allBindingFields(), "search_contact_py")
            }
            Unit
        }

        25 -> {
            val thisQRScanActivity = target as QRScanActivity
            // Returns the activity unchanged; nothing is called on it.
            thisQRScanActivity
        }

        26 -> {
            (target as WalletDashboardActivity).onBackPressed()
        }

        // finish closes the activity directly, without going through its back handling as
        // onBackPressed would.
        27 -> {
            (target as WalletServiceActivity).finish()
        }

        28 -> {
            (target as CurrencyWalletActivity).onBackPressed()
        }

        else -> {
            (target as PayOutActivity).finish()
        }
    }
}
