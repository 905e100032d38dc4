/*
 * Bundles many two-argument callbacks into one function object. The integer given at construction
 * picks the branch that runs on each invoke, and that branch casts the captured object to the type
 * it expects. Several branches set up a BindingAdapter for a RecyclerView in the same order: they
 * register one binder in interfacePool or typePool, assign g, and then attach a listener through J
 * for one view id. Other branches handle item clicks for media, security tips and wallet
 * authorization. Any value other than 0 to 9 runs the flow-context check, which returns an Int
 * count instead of Unit.
 */
package androidx.emoji2.emojipicker

import adapter.AdapterTypes
import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import callui.CallActionAdapter
import callui.CallActionItemBinding
import callui.CallActionItemFactory
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.manager.DispatchableAction
import com.belvivia.moss.base.model.CreateMomentsMedia
import com.belvivia.moss.base.model.SelectWrapper
import com.belvivia.moss.base.util.syncGroupMembers
import com.belvivia.moss.call.model.ConversationCallAction
import com.belvivia.moss.moments.ui.moments.create.CreateMomentsActivity
import com.belvivia.moss.moments.ui.moments.create.CreateMomentsModeFragment
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareHandler
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.MomentsMediaType
import com.belvivia.moss.wallet.WalletAdapterBinder
import com.belvivia.moss.wallet.model.CurrencyData
import com.belvivia.moss.wallet.model.TransactionFilter
import com.belvivia.moss.wallet.model.WalletAuthItemActionBtn
import com.belvivia.moss.wallet.model.WalletAuthItemActionDisagree
import com.belvivia.moss.wallet.model.WalletAuthStatus
import com.belvivia.moss.wallet.settings.PreferencesActivity
import com.belvivia.moss.wallet.settings.auth.AuthFragment
import com.belvivia.moss.wallet.settings.auth.vm.AuthVM
import com.belvivia.moss.wallet.transaction.FilterItemLayoutBinder
import com.belvivia.moss.wallet.transaction.FilterItemLayoutBinderAlt
import com.belvivia.moss.wallet.transaction.TitleItemLayoutBinder
import com.belvivia.moss.wallet.transaction.TitleItemLayoutBinderAlt
import com.belvivia.moss.wallet.transaction.TransactionFilterFragment
import app.repo.flow.GroupMetadataRepo
import java.lang.reflect.Modifier
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.typeOf
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine
import app.wallet.list.PinCodeCountItemLayout
import app.wallet.list.PinCodeCountLayout
import app.wallet.list.PositionedAdapterHolder
import app.wallet.list.SecurityTipList

// Runs one of several two-argument callbacks, chosen by switchField, against the captured object.
class y_2(@JvmField val captured: Any?, @JvmField val switchField: Int) : (Any?, Any?) -> Any? {
    /**
     * Only the coroutine-context branch returns a count; every other branch returns Unit. p1 and
     * p2 are cast without checks, so the wrong argument types throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (switchField) {
            0 -> {
                // p1 is unused here. The item is passed to view.k only when view.k is non-null,
                // but the call to view.e.b and the setting of view.f to true happen either way.
                val view = captured as EmojiPickerView
                val emojiViewItem = p2 as q0_2
                view.k?.accept(emojiViewItem)
                view.e.b(emojiViewItem.a)
                view.f = true
                Unit
            }

            1 -> {
                val callActionAdapter = captured as CallActionAdapter
                val adapter = p1 as BindingAdapter
                // Exactly one pool gets the ConversationCallAction entry. interfacePool is used
                // when the setup check reports an interface, and typePool is used otherwise.
                if (AdapterTypes.isInterfaceForSetup(adapter, "\$this\$setup", p2 as RecyclerView, "it", ConversationCallAction::class.java)) {
                    adapter.interfacePool[typeOf<ConversationCallAction>()] = CallActionItemFactory(2)
                } else {
                    adapter.typePool[typeOf<ConversationCallAction>()] = CallActionItemBinding(2)
                }
                // This runs after the binder is registered. The listener passed to J captures both
                // the captured adapter object and this BindingAdapter.
                adapter.g = androidx.camera.core.impl.utils.t_2(callActionAdapter, 4)
                adapter.J(
                    intArrayOf(R.id.conversation_item_call_action),
                    androidx.compose.runtime.l0_2(1, callActionAdapter, adapter)
                )
                Unit
            }

            2 -> {
                val user = captured as User
                val groupId = p1 as String
                val members = p2 as Pair<*, *>
                // A null lookup means the group is unknown locally, and then nothing is synced.
                val metadata = GroupMetadataRepo.findGroup(groupId)
                // Only the owner of a group that still exists pushes the member list.
                if (metadata != null && !metadata.disbanded && user.pubkey == metadata.owner) {
                    // The pair's second element must be an Iterable of String. The same key array
                    // goes both to syncGroupMembers and into the DispatchableAction built for this
                    // group.
                    val memberKeys = kotlin.collections.z0_2.v(members.second as Iterable<String>).toTypedArray()
                    syncGroupMembers(groupId, memberKeys, DispatchableAction(groupId, memberKeys, 1))
                }
                Unit
            }

            3 -> {
                // Hands the fragment-result key and bundle to the activity's mode-result handler.
                CreateMomentsActivity.handleModeResult(captured as CreateMomentsActivity, p1 as String, p2 as Bundle)
                Unit
            }

            4 -> {
                val activity = captured as PreferencesActivity
                val adapter = p1 as BindingAdapter
                val view = p2 as RecyclerView
                // The pool key is SelectWrapper<CurrencyData>, but the check looks only at the raw
                // SelectWrapper class, so the generic argument never changes which pool is chosen.
                if (AdapterTypes.isInterfaceForSetup(adapter, "\$this\$setup", view, "it", SelectWrapper::class.java)) {
                    adapter.interfacePool[typeOf<SelectWrapper<CurrencyData>>()] = PreferencesActivity.ItemLayoutBinder(2)
                } else {
                    adapter.typePool[typeOf<SelectWrapper<CurrencyData>>()] = PreferencesActivity.ItemLayoutBinderAlt(2)
                }
                adapter.g = MomentsSquareHandler(19)
                adapter.J(
                    intArrayOf(R.id.item_currency_name),
                    androidx.compose.runtime.l0_2(5, adapter, activity)
                )
                Unit
            }

            5 -> {
                val fragment = captured as TransactionFilterFragment
                val adapter = p1 as BindingAdapter
                val view = p2 as RecyclerView
                val typePool = adapter.typePool
                val interfacePool = adapter.interfacePool
                // The String title binder is chosen by a view-based check. The TransactionFilter
                // binder below is chosen by reading the class modifiers through reflection. Both
                // types always get registered.
                if (AdapterTypes.isInterfaceForView(view, "it", String::class.java)) {
                    interfacePool[typeOf<String>()] = TitleItemLayoutBinder(2)
                } else {
                    typePool[typeOf<String>()] = TitleItemLayoutBinderAlt(2)
                }
                if (Modifier.isInterface(TransactionFilter::class.java.modifiers)) {
                    interfacePool[typeOf<TransactionFilter>()] = FilterItemLayoutBinder(2)
                } else {
                    typePool[typeOf<TransactionFilter>()] = FilterItemLayoutBinderAlt(2)
                }
                adapter.g = MomentsSquareHandler(23)
                adapter.J(
                    intArrayOf(R.id.transactions_item_filter),
                    androidx.compose.runtime.l0_2(6, adapter, fragment)
                )
                Unit
            }

            6 -> {
                val clickHandler = captured as CreateMomentsActivity.MediaClickHandler
                val holder = p1 as BindingAdapter.BindingViewHolder
                // The clicked item is found from the Int position in p2 and must be a
                // CreateMomentsMedia. The value from holder.u is what openMediaPreview later
                // receives.
                val media = androidx.lifecycle.o2_2.h(p2 as Int, holder, "\$this\$onFastClick") as CreateMomentsMedia
                val position = holder.u()
                val activity = clickHandler.activity
                val type = media.type
                if (type == MomentsMediaType.ADD.type) {
                    val list = activity.mediaViewModel.selectedMedia()
                    // A null selection counts as zero, so with no chosen media the fragment gets
                    // selectedSize 0.
                    val selectedSize = if (list != null) list.size else 0
                    val fragment = CreateMomentsModeFragment()
                    val bundle = Bundle()
                    bundle.putInt("selectedSize", selectedSize)
                    bundle.putString("from", "from_create")
                    fragment.arguments = bundle
                    // The listener is registered before show, so the result sent under this key
                    // reaches the activity. It is bound to the activity's lifecycle.
                    activity.supportFragmentManager.setFragmentResultListener(
                        "create_moments_mode_fragment_key",
                        activity,
                        androidx.camera.core.impl.u0_2(activity, 10)
                    )
                    fragment.show(activity.supportFragmentManager, "CreateMomentsModeFragment")
                } else if (type == MomentsMediaType.IMAGE.type) {
                    activity.openMediaPreview(position)
                } else if (type == MomentsMediaType.VIDEO.type) {
                    activity.openMediaPreview(position)
                }
                Unit
            }

            7 -> {
                val holder = captured as PositionedAdapterHolder
                val adapter = p1 as BindingAdapter
                // javaObjectType checks the boxed Integer class instead of the primitive int.
                val isInterface = AdapterTypes.isInterfaceForSetup(adapter, "\$this\$setup", p2 as RecyclerView, "it", Int::class.javaObjectType)
                if (isInterface) {
                    adapter.interfacePool[typeOf<Int>()] = PinCodeCountItemLayout(2)
                } else {
                    adapter.typePool[typeOf<Int>()] = PinCodeCountLayout(2)
                }
                // Unlike the setup branches above, this one attaches no click listener; it only
                // assigns g, built from the captured holder.
                adapter.g = WalletAdapterBinder(holder, 20)
                Unit
            }

            8 -> {
                val tipList = captured as SecurityTipList
                val holder = p1 as BindingAdapter.BindingViewHolder
                // Nothing happens when onItemClick is null. Otherwise it receives the value of
                // holder.w().
                tipList.onItemClick?.invoke(holder.w())
                Unit
            }

            9 -> {
                val fragment = captured as AuthFragment
                val holder = p1 as BindingAdapter.BindingViewHolder
                // The item is looked up from the Int position. Items of any other class are
                // ignored.
                val item = androidx.lifecycle.o2_2.h(p2 as Int, holder, "\$this\$onClick")
                if (item is WalletAuthItemActionBtn) {
                    // Each status has one outcome: NORMAL starts authorization, PROGRESS closes as
                    // cancelled, SUCCESS closes with RESULT_OK, and FAILED retries. If the
                    // fragment has no activity, the close steps do nothing.
                    when (item.status) {
                        WalletAuthStatus.NORMAL -> (fragment.viewModel as AuthVM).startAuth()
                        WalletAuthStatus.PROGRESS -> {
                            fragment.activity?.setResult(Activity.RESULT_CANCELED)
                            fragment.activity?.finish()
                        }
                        WalletAuthStatus.SUCCESS -> {
                            fragment.activity?.setResult(Activity.RESULT_OK)
                            fragment.activity?.finish()
                        }
                        WalletAuthStatus.FAILED -> fragment.retryAuth()
                    }
                } else if (item is WalletAuthItemActionDisagree && item.status != WalletAuthStatus.FAILED) {
                    // A disagree item closes the screen as cancelled unless its status is FAILED,
                    // in which case the click has no effect.
                    fragment.activity?.setResult(Activity.RESULT_CANCELED)
                    fragment.activity?.finish()
                }
                Unit
            }

            else -> {
                // Counts context elements that match the collector's context; a mismatch gives Int.MIN_VALUE.
                val collector = captured as kotlinx.coroutines.flow.internal.w0_2
                // p1 is the running count carried through the fold over the emission context, and
                // p2 is the current element. The element is compared with the entry stored under
                // the same key in h.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = collector.h[key]
                // Job needs its own handling because the emitting Job can be a scope coroutine
                // nested inside the collector's Job. Identity is therefore checked only after
                // walking up.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionJob: Job? = element as Job
                    // Walk up through scope coroutines to the nearest real parent job.
                    while (true) {
                        if (emissionJob == null) {
                            break
                        }
                        if (emissionJob === collectJob || emissionJob !is ScopeCoroutine<*>) {
                            break
                        }
                        // Each step reads the job's ChildHandle and moves to its parent. A missing
                        // handle makes emissionJob null, and the loop ends.
                        val handle = kotlinx.coroutines.w2_2.b.get(emissionJob) as ChildHandle?
                        emissionJob = handle?.parent
                    }
                    // Emitting from a separately launched child coroutine fails here, because its
                    // job is not a ScopeCoroutine: the walk stops on it, and it differs from the
                    // collector's job.
                    if (emissionJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionJob, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A Job element adds to the count only when the collector has a Job. A
                    // collector without one passes the check only if the walk ended at null.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Int.MIN_VALUE marks a mismatch. Later increments cannot bring it near a real
                    // count; for example, MIN_VALUE plus 3 is still hugely negative.
                    count = Int.MIN_VALUE
                } else {
                    // For example, a context holding a Job, a dispatcher and a name, all identical
                    // to the collector's, yields 3.
                    count++
                }
                count
            }
        }
    }
}
