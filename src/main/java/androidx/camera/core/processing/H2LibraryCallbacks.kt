/*
 * Gathers several unrelated callback bodies in one class that implements many single-method
 * interfaces, each keeping up to three values in d, b and c from construction. Every interface
 * method casts those values to the types it needs and then runs its body. An instance therefore
 * works only through the interface its values were built for, and any other use throws
 * ClassCastException at the first cast. The tag a chooses the branch inside attachCompleter, j and
 * onRequestResult, and the other methods ignore it. The fields are set once and never changed, so
 * an instance holds no state beyond what it captured.
 */
package androidx.camera.core.processing

import android.os.Bundle
import androidx.camera.camera2.internal.p0_2
import androidx.camera.core.r0_2
import androidx.camera.core.impl.utils.t_2
import androidx.camera.core.processing.concurrent.g_2
import androidx.compose.runtime.a6_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.u0_2
import androidx.transition.l0_2
import callbacks.ResultCallback
import callactions.CallActionPanel
import callsession.CallSession
import co.torvavel.model.RequestError
import co.torvavel.model.RequestListenerWithData
import co.torvavel.model.RequestResultWithData
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.call.CallClient
import com.belvivia.moss.call.group.OutgoingCallFragment
import com.belvivia.moss.call.model.CommParams
import com.belvivia.moss.call.model.ConversationCallAction
import com.belvivia.moss.contact.group.vm.GroupContactTask
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.home.conversation.profile.BurnTTLSettingActivity
import com.belvivia.moss.moments.model.MomentsOptionData
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.res.CreateGroupCall
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.NetworkUtils
import com.belvivia.moss.wallet.red_packet.PacketHistoryActivity
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks
import com.hjq.toast.Toaster
import io.sentry.e1_2
import io.sentry.g4_2
import io.sentry.p1_2
import io.sentry.v5_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.l1_2
import messages.MessageStore
import messages.MessageTaskQueue
import moments.MomentOptionsSheet
import rendering.RendererInitTask
import scheduling.EventScheduler
import synchronization.SyncGuard

// Moved from h_2: the bodies that only CameraX, Sentry, DataTransport, Crashlytics and screens
// whose constructors of h_2 no longer exist used. Out of the build; h_2 keeps the group-call join result.
// The field a selects which of the bundled callback bodies an instance runs.
class H2LibraryCallbacks(
    @JvmField val d: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val a: Int
) : CallbackToFutureAdapter.Resolver<Any?>, androidx.core.os.f_2.a_2, u0_2, RequestListenerWithData,
    Continuation<Any?, Any?>, g4_2.c_2, SyncGuard.Section {
    /**
     * Both constructors store an empty map in c, which attachCompleter never reads; only the tag 0
     * or 1 picks the processor type.
     */
    constructor(processor: k_2, request: r0_2) : this(processor, request, emptyMap<Any, Any>(), 0)
    constructor(processor: g_2, request: r0_2) : this(processor, request, emptyMap<Any, Any>(), 1)

    /**
     * Binds the transaction only when no transaction is current, so an existing one is never
     * replaced; otherwise it just logs at debug level.
     */
    override fun a(current: p1_2?) {
        // All three values are cast before the null check, so a mismatched capture throws even
        // when nothing would be bound or logged.
        val gestureListener = d as io.sentry.android.core.internal.gestures.d_2
        val scope = b as e1_2
        val transaction = c as p1_2
        if (current == null) {
            scope.v(transaction)
        } else {
            gestureListener.c.getLogger().c(
                v5_2.DEBUG,
                "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                transaction.getName()
            )
        }
    }

    /**
     * Persists the event before scheduling so the scheduled work finds it in the store; attempt
     * number starts at 1.
     */
    override fun execute(): Any? {
        val scheduler = d as EventScheduler
        val transportContext = b as com.google.android.datatransport.runtime.r_2
        val event = c as com.google.android.datatransport.runtime.j_2
        scheduler.eventStore.persist(transportContext, event)
        scheduler.workScheduler.schedule(transportContext, 1)
        // Returns null because this section yields no value; only the store write and the schedule
        // call matter.
        return null
    }

    /**
     * With no action the transition is cancelled before the fallback runs; otherwise only the
     * action runs and the transition is left alone.
     */
    override fun c() {
        // Only d may be null; the transition and fallback casts are non-null, so a null b or c
        // throws here.
        val action = d as Runnable?
        val transition = b as l0_2
        val fallback = c as Runnable
        if (action == null) {
            transition.cancel()
            fallback.run()
        } else {
            action.run()
        }
    }

    /**
     * Tags 0 and 1 differ only in the processor cast; the returned string is the debug label for
     * the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        // Any tag other than 0 takes the second branch, so tag 1 and every unused tag cast d to
        // the g_2 processor type.
        when (a) {
            0 -> {
                val processor = d as k_2
                val request = b as r0_2
                // The completer is handed into the task and not completed here, so the future
                // finishes only when that task completes it.
                processor.d(RendererInitTask(processor, request, completer), p0_2(1))
            }
            else -> {
                val processor = d as g_2
                val request = b as r0_2
                processor.d(RendererInitTask(processor, request, completer), p0_2(1))
            }
        }
        return "Init GlRenderer"
    }

    override fun j(bundle: Bundle, requestKey: String) {
        // Tags 3, 7, 8 and 9 have their own branches; every other tag reaches the moment-option
        // branch at the end, which casts d to Boolean?.
        when (a) {
            3 -> {
                val panel = d as CallActionPanel
                val action = b as ConversationCallAction
                val adapter = c as com.drake.brv.d_2
                // The hash check is a fast precheck; the equality test still decides, so a
                // colliding key is rejected.
                if (requestKey.hashCode() == -990642065 && requestKey == "REQUEST_KEY") {
                    // The id is read only after the key matches, so results for other keys leave
                    // the panel unchanged.
                    val string = bundle.getString("active_device")
                    // A missing device id leaves panel, action and list untouched.
                    if (string != null) {
                        // The panel and action are updated before the listener runs, so
                        // onCallAction receives an action that already carries the new device id
                        // and icon; for example "BLUETOOTH" sets the bluetooth icon before that
                        // call.
                        panel.activeDevice = string
                        action.setAudioEndpointDeviceId(string)
                        // Any id other than SPEAKERPHONE or BLUETOOTH falls back to the earpiece
                        // icon.
                        action.setImg(
                            if (string == "SPEAKERPHONE") R.drawable.ic_conversation_call_speaker_enable else if (string == "BLUETOOTH") R.drawable.ic_conversation_call_bluetooth else R.drawable.ic_conversation_call_earpiece
                        )
                        val listener = panel.listener
                        listener?.onCallAction(action)
                        // The adapter is notified last, after the listener, whether or not a
                        // listener is set.
                        adapter.g()
                    }
                }
            }
            // This branch itself checks neither the key nor the bundle; both go to the activity's
            // static handler together with the captured values.
            7 -> BurnTTLSettingActivity.onSettingResult(
                d as BurnTTLSettingActivity,
                b as ArrayList<*>,
                c as com.drake.brv.d_2.a_2,
                requestKey,
                bundle
            )
            8 -> {
                val item = d as ConversationItemDto
                val messageId = b as String
                val fragment = c as ConversationFragment?
                if ("message_delete_key" == requestKey && bundle.getBoolean("isConfirm")) {
                    // This is reached only when the key matches and isConfirm is explicitly true,
                    // since getBoolean reads false when it is absent; the state is converted with
                    // toInt, so only an exact numeric match with the PENDING value counts as
                    // pending.
                    val state = item.getState()
                    val value = MessageSendState.PENDING.getValue()
                    // A null state counts as not pending, so the message is deleted through the
                    // fragment directly; only pending messages go through the task queue.
                    if (state == null || state.toInt() != value) {
                        // With a null fragment the direct path does nothing at all, and the
                        // message is left in place.
                        fragment?.deleteMessage(messageId)
                    } else {
                        val store = MessageStore.instance
                        val callback = t_2(fragment, 19)
                        val task = GroupContactTask(store, messageId, callback, 7)
                        // The task is queued rather than run here, so a pending message is deleted
                        // only when the queue processes it.
                        MessageTaskQueue.instance.submit(task)
                    }
                }
            }
            // As with tag 7, the key and bundle go to the activity's static handler with no check
            // in this branch.
            9 -> PacketHistoryActivity.onHistoryResult(
                d as l1_2.g_2,
                b as l1_2.f_2,
                c as PacketHistoryActivity,
                requestKey,
                bundle
            )
            else -> {
                // Null or true skips the network check; only an explicit false requires a
                // connection before confirming.
                val skipNetworkCheck = d as Boolean?
                val sheet = b as MomentOptionsSheet
                val option = c as MomentsOptionData
                // A missing positive key reads as false, so dismissing the dialog any other way
                // does nothing.
                if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                    // For example, with d false and no connection the toast shows and no option is
                    // confirmed; with d null the option is confirmed even when offline.
                    if (skipNetworkCheck != false || NetworkUtils.INSTANCE.checkNetworkConnected()) {
                        sheet.viewModel.confirmOption(option.getPostId())
                    } else {
                        Toaster.show(R.string.toast_network_error)
                    }
                }
            }
        }
    }

    override fun onRequestResult(data: RequestResultWithData) {
        // Only tags 4 and 5 act; a result delivered to an instance with any other tag is dropped.
        when (a) {
            4 -> {
                val url = d as String
                val client = b as CallClient
                val callback = c as ResultCallback
                val error: RequestError? = data.getError()
                // Error and success are checked independently, so a result carrying both would
                // invoke the callback twice, first with false.
                if (error != null) {
                    L.e("CallApp DailyLog Got error while joining call msg: " + error.getMsg() + ", url: " + url)
                    val listeners = client.listeners
                    // Every registered listener hears the error before the callback gets false,
                    // and each one gets the same message built from the error text.
                    val iterator = listeners.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().onError("Failed to join call: " + error.getMsg())
                    }
                    callback.invoke(false)
                }
                if (data.getSuccess() != null) {
                    L.i("CallApp DailyLog Successfully joined call!, url: $url")
                    callback.invoke(true)
                }
            }
            5 -> {
                val roomUrl = d as String
                val fragment = b as OutgoingCallFragment
                // The third captured value must be a String here; the whole result, error or
                // success, goes to the fragment's handler unexamined.
                OutgoingCallFragment.onJoinResult(roomUrl, fragment, c as String, data)
            }
        }
    }

    /**
     * Delegates to the Crashlytics helper with the source, flag and cancellation token captured at
     * construction.
     */
    override fun then(task: Task<Any?>): Any? {
        // Whatever the helper returns becomes this continuation's result; nothing is changed on
        // the way.
        return CrashlyticsTasks.a(
            d as TaskCompletionSource<Any?>,
            b as AtomicBoolean,
            c as CancellationTokenSource, task
        )
    }
}
