/*
 * Gathers many unrelated callbacks in one class that implements a long list of single-method
 * interfaces, with the tag a and the two captured values b and c fixed at construction. Each
 * interface method casts b and c to the types its body needs, so an instance works only through
 * the interface it was built for, and any other use throws ClassCastException. The tag picks the
 * branch inside invoke, b, c and j. By contrast, apply, onFrame, the String method a, d, f,
 * onRequestResult and onFailure ignore the tag and always run one body. Nothing changes after
 * construction, so repeated calls see the same captured values.
 */
package androidx.camera.core.streamsharing

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.camera.core.impl.c1_2
import androidx.fragment.app.u0_2
import androidx.fragment.app.v_2
import androidx.media3.common.c0_2
import androidx.media3.common.j0_2
import androidx.media3.common.k0_2
import androidx.media3.common.q_2
import androidx.media3.common.util.t_2
import androidx.media3.common.x0_2
import androidx.media3.common.y0_2
import androidx.media3.exoplayer.analytics.b_2
import androidx.media3.exoplayer.analytics.w_2
import androidx.media3.exoplayer.source.d0_2

import co.torvavel.capture.InternalEglRenderer
import co.torvavel.capture.VideoTrackCapturerToBitmap
import co.torvavel.model.RequestListenerWithData
import co.torvavel.model.RequestResultWithData

import com.app.android.R
import com.belvivia.moss.base.util.ImageLoader
import com.belvivia.moss.base.util.IntentUtils
import com.belvivia.moss.call.group.IncomingCallFragment
import com.belvivia.moss.contact.group.GroupNoticeActivity
import com.belvivia.moss.contact.newfriends.NewFriendsActivity
import com.belvivia.moss.login.LoginActivity
import com.belvivia.moss.login.RegisterActivity
import com.belvivia.moss.moments.model.MomentsOptionData
import com.belvivia.moss.sdk.util.NetworkUtils
import com.belvivia.moss.toolkit.qr.barcodescanner.GraphicOverlay
import com.belvivia.moss.wallet.model.TransferSuccessInformation
import com.belvivia.moss.wallet.settings.account.BeneficiaryAccountActivity
import com.belvivia.moss.wallet.settings.security.SecurityActivity
import com.belvivia.moss.wallet.transaction.TransactionDetailActivity
import com.belvivia.moss.wallet.transaction.TransactionsActivity
import com.belvivia.moss.wallet.transfer.TransferActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.common.util.concurrent.e2_2
import com.hjq.toast.Toaster
import com.xiaojinzi.component.impl.Router

import io.sentry.i4_2
import io.sentry.p1_2

import java.util.Objects

import kotlin.jvm.internal.Ref

import moments.MomentsFeedFragment

// Moved from l_2: the callbacks that only CameraX, media3, Sentry, the call SDK and screens that no
// longer construct an l_2 used. Out of the build; l_2 keeps the group-notice result (14); the transfer
// accept answer (26) is built where its confirmation is shown (TransferLambdaDispatcher).
/**
 * Shared callback; [a] selects which behaviour runs, [b] and [c] carry the captured values.
 */
class L2LibraryCallbacks(
    @JvmField val a: Int,
    @JvmField val b: Any,
    @JvmField val c: Any
) : androidx.camera.core.impl.utils.futures.a_2<Any?, Any?>,
    t_2.a_2<Any?>,
    t_2.b_2<Any?>,
    com.flyjingfish.openimagelib.utils.i_2.a_2,
    RequestListenerWithData, u0_2, com.google.android.material.tabs.h_2.b_2,
    OnFailureListener, wa.b_2.a_2<Any?>, InternalEglRenderer.FrameListener,
    io.sentry.util.j_2.a_2, i4_2 {

    /**
     * The input argument is ignored; the returned future depends only on the captured object in b
     * and the capture configs in c.
     */
    override fun apply(input: Any?): e2_2<Any?> {
        // Takes only the first capture config in the list; an empty list throws
        // IndexOutOfBoundsException here.
        return with(b as m_2) {
            @Suppress("UNCHECKED_CAST")
            val config = (this@L2LibraryCallbacks.c as ArrayList<c1_2>)[0]
            // Options missing from the config fall back to the defaults
            var jpegQualityOption: Any? = 100
            try {
                // A config without the quality option makes the lookup throw, which leaves the
                // default; for example, a config missing both options yields quality 100 and
                // rotation 0.
                jpegQualityOption = config.b.a(c1_2.j)
            } catch (e: IllegalArgumentException) {
            }
            // Fails with NullPointerException if the option is present but holds null, since the
            // default is only used when the lookup throws.
            val jpegQuality: Int = Objects.requireNonNull(jpegQualityOption as Int?)
            // Default rotation is 0 degrees when the option is absent.
            var rotationOption: Any? = 0
            try {
                // The rotation is read the same way, so its absence alone gives 0 while the
                // quality keeps whatever was found.
                rotationOption = config.b.a(c1_2.i)
            } catch (e: IllegalArgumentException) {
            }
            // Same null rule as the quality: a present-but-null rotation throws rather than
            // falling back to 0.
            val rotationDegrees: Int = Objects.requireNonNull(rotationOption as Int?)
            // Reads the node from the captured object's inner holder, so a capture started before
            // the pipeline exists takes the failure branch below.
            val processingNode = (c.b as e_2).v
            // With a node present, the success future is built from the node's a together with the
            // quality and rotation read above.
            if (processingNode != null) {
                androidx.camera.core.impl.utils.futures.l_2.h(
                    androidx.concurrent.futures.b_2.a(
                        androidx.camera.core.processing.d_2(processingNode.a, jpegQuality, rotationDegrees)
                    )
                )
            } else {
                // Returns an already-failed future instead of throwing, so callers see the error
                // through the future chain.
                androidx.camera.core.impl.utils.futures.l_2.e(Exception("Failed to take picture: pipeline is not ready."))
            }
        }
    }

    override fun onFrame(bitmap: Bitmap) {
        // The frame is forwarded with the captured capturer and callback; nothing here keeps the
        // bitmap.
        VideoTrackCapturerToBitmap.a(
            b as VideoTrackCapturerToBitmap,
            c as VideoTrackCapturerToBitmap.Callback,
            bitmap
        )
    }

    /**
     * Dispatches one analytics event to a listener; [a] picks the callback and [c] must hold the
     * matching payload type, otherwise the cast throws ClassCastException.
     */
    override fun invoke(listener: Any?) {
        // Tags 1 to 9 each map to one listener callback, with b always cast to b_2.b_3 and passed
        // as the first argument.
        when (a) {
            1 -> with(b as b_2.b_3) {
                @Suppress("UNCHECKED_CAST")
                val playbackParameters = this@L2LibraryCallbacks.c as j0_2
                (listener as b_2).onPlaybackParametersChanged(
                    this,
                    playbackParameters
                )
            }

            2 -> with(b as b_2.b_3) {
                @Suppress("UNCHECKED_CAST")
                val d0 = this@L2LibraryCallbacks.c as d0_2
                (listener as b_2).onDownstreamFormatChanged(this, d0)
            }

            3 -> with(b as b_2.b_3) {
                @Suppress("UNCHECKED_CAST")
                val tracks = this@L2LibraryCallbacks.c as y0_2
                (listener as b_2).onTracksChanged(this, tracks)
            }

            4 -> with(b as b_2.b_3) {
                @Suppress("UNCHECKED_CAST")
                val cues = this@L2LibraryCallbacks.c as androidx.media3.common.text.b_2
                (listener as b_2).onCues(this, cues)
            }

            5 -> with(b as b_2.b_3) {
                @Suppress("UNCHECKED_CAST")
                val mediaMetadata = this@L2LibraryCallbacks.c as c0_2
                (listener as b_2).onMediaMetadataChanged(this, mediaMetadata)
            }

            6 -> with(b as b_2.b_3) {
                @Suppress("UNCHECKED_CAST")
                val parameters = this@L2LibraryCallbacks.c as x0_2
                (listener as b_2).onTrackSelectionParametersChanged(
                    this,
                    parameters
                )
            }

            7 -> with(b as b_2.b_3) {
                @Suppress("UNCHECKED_CAST")
                val set = this@L2LibraryCallbacks.c as k0_2.c_2
                (listener as b_2).onAvailableCommandsChanged(this, set)
            }

            8 -> with(b as b_2.b_3) {
                @Suppress("UNCHECKED_CAST")
                val metadata = this@L2LibraryCallbacks.c as androidx.media3.common.d0_2
                (listener as b_2).onMetadata(this, metadata)
            }

            // Second cue form: a plain list rather than the cue group handled in case 4.
            9 -> with(b as b_2.b_3) {
                @Suppress("UNCHECKED_CAST")
                val list = this@L2LibraryCallbacks.c as List<Nothing>
                (listener as b_2).onCues(this, list)
            }

            else -> with(b as b_2.b_3) {
                // Any unlisted [a] lands here and is treated as a video size change.
                @Suppress("UNCHECKED_CAST")
                val videoSize = this@L2LibraryCallbacks.c as androidx.media3.common.c1_2
                val analyticsListener = listener as b_2
                analyticsListener.onVideoSizeChanged(this, videoSize)
                // The same size is also sent through the older overload, which takes an extra
                // rotation argument fixed at 0, so listeners on either form get the update.
                analyticsListener.onVideoSizeChanged(
                    this,
                    videoSize.a,
                    videoSize.b,
                    0,
                    videoSize.c
                )
            }
        }
    }

    /**
     * The tag a is not consulted here; only the map in b and the uuid key in c matter.
     */
    override fun a(result: String?) {
        @Suppress("UNCHECKED_CAST")
        val requestStatusMap = b as HashMap<String, m6.f_2>
        val uuid = c as String
        // Null and "" both count as no result and take the else branch.
        if (!TextUtils.isEmpty(result)) {
            // A uuid with no registered entry is silently ignored in either branch.
            val listener = requestStatusMap[uuid]
            // For example, result "done" for a registered uuid calls c("done") on its entry, while
            // null or "" calls a() instead.
            listener?.c(result)
        } else {
            val listener = requestStatusMap[uuid]
            listener?.a()
        }
    }

    override fun b(): Any? {
        // Tag 22 and every other tag share the receiver cast; they differ only in what c holds and
        // what gets written.
        when (a) {
            // Case 22 hands the whole batch in [c] to the store in one call.
            22 -> with(b as com.google.android.datatransport.runtime.scheduling.jobscheduling.j_2) {
                @Suppress("UNCHECKED_CAST")
                this.c.p(this@L2LibraryCallbacks.c as Iterable<Nothing>)
                return null
            }

            else -> with(b as com.google.android.datatransport.runtime.scheduling.jobscheduling.j_2) {
                @Suppress("UNCHECKED_CAST")
                val contextToAttemptsMap = this@L2LibraryCallbacks.c as HashMap<String, Int>
                // Every context in the map gets its attempt count recorded with the INVALID_PAYLOD
                // reason; an empty map records nothing.
                for (entry in contextToAttemptsMap.entries) {
                    // For example, a map with key "x" and value 3 makes one call passing 3, then
                    // "x", then the reason.
                    this.i.c(entry.value, entry.key, sa.c_2.b_2.INVALID_PAYLOD)
                }
                return null
            }
        }
    }

    override fun c(tab: TabLayout.h_2, position: Int) {
        // Tag 15 uses the friends screen and every other tag the beneficiary screen; the title
        // lookup is the same in both.
        when (a) {
            // Sets each tab's text from string resource ids; [c] must have an entry for every tab
            // position or the lookup throws.
            15 -> with(b as NewFriendsActivity) {
                @Suppress("UNCHECKED_CAST")
                val titles = this@L2LibraryCallbacks.c as List<Int>
                // For example, titles [idA, idB] at position 1 give the tab the text of idB.
                tab.a(getString(titles[position]))
            }

            else -> with(b as BeneficiaryAccountActivity) {
                @Suppress("UNCHECKED_CAST")
                val titles = this@L2LibraryCallbacks.c as List<Int>
                tab.a(getString(titles[position]))
            }
        }
    }

    override fun d(scope: io.sentry.e1_2) {
        with(b as io.sentry.android.core.internal.gestures.d_2) {
            // The event is cast before the scope is touched, so a wrong capture throws before any
            // scope call.
            val event = this@L2LibraryCallbacks.c as p1_2
            // Runs the work against the scope inside its own callback; the 12 selects which
            // behaviour the helper runs.
            scope.J(androidx.camera.core.processing.h_2(this, scope, event, 12))
        }
    }

    override fun f(listener: Any?, order: q_2) {
        // The receiver's e is paired with order into one events object, which goes to the listener
        // together with the player from c.
        with(b as w_2) {
            @Suppress("UNCHECKED_CAST")
            val player = this@L2LibraryCallbacks.c as k0_2
            (listener as b_2).onEvents(player, b_2.c_2(order, e))
        }
    }

    /**
     * Handles a fragment result; [a] decides the screen, and most cases act only when the dialog
     * reports the positive button.
     */
    override fun j(bundle: Bundle, resultKey: String) {
        // Tags 16, 17, 20, 21 and 24 have their own branches; any other tag takes the
        // security-screen branch, which casts b to v_2.
        when (a) {
            16 -> with(b as LoginActivity) {
                @Suppress("UNCHECKED_CAST")
                val dataHolder = this@L2LibraryCallbacks.c as Ref.ObjectRef<Any?>
                when {
                    bundle.getBoolean("alert_dialog_is_positive_key") -> {
                        // Only the positive button opens the feedback route; any other result just
                        // clears the holder below.
                        Router.with(this).host("my").path("/feedback").forward()
                    }
                }
                // Clears the held reference whichever button was pressed, so the dialog result is
                // used only once.
                dataHolder.element = null
            }

            17 -> with(b as Ref.ObjectRef<Any?>) {
                @Suppress("UNCHECKED_CAST")
                val activity = this@L2LibraryCallbacks.c as RegisterActivity
                // Results under any other key are ignored and leave the held path unchanged.
                when (resultKey) {
                    "selectPhotoBottomSheetFragment" -> {
                        val filePaths = bundle.getStringArrayList("filePaths")
                        // With no file paths nothing changes; a non-null but empty list would
                        // throw at index 0.
                        if (filePaths != null) {
                            // Only the first selected path is kept as the avatar.
                            element = filePaths[0]
                            // The image is loaded from the stored path into the avatar view, so
                            // the element and the shown avatar stay in step.
                            ImageLoader.load(activity.binding.ivAvatar, null, element)
                        }
                    }
                }
            }

            20 -> with(b as Ref.ObjectRef<Any?>) {
                @Suppress("UNCHECKED_CAST")
                val transactionsActivity = this@L2LibraryCallbacks.c as TransactionsActivity
                // getLong returns 0 when the bundle has no "date" entry.
                element = bundle.getLong("date")
                // No key check is done here, so every result delivered to this listener resets the
                // date and reloads.
                transactionsActivity.showLoading(true)
                // Shows the loading state first, then triggers the refresh so the list reloads
                // with the new date.
                transactionsActivity.binding.refreshLayout.I()
            }

            21 -> with(b as TransferActivity) {
                @Suppress("UNCHECKED_CAST")
                val information = this@L2LibraryCallbacks.c as TransferSuccessInformation
                // Without a positive answer the transfer screen stays open and nothing starts.
                if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                    val intent = IntentUtils.Builder().apply {
                        setClass(this@with, TransactionDetailActivity::class.java)
                    }.intent
                    intent.putExtra("transferSuccessInformation", information)
                    startActivity(intent)
                    // Closes the transfer screen so back navigation skips it after opening the
                    // detail.
                    finish()
                }
            }

            24 -> with(b as MomentsFeedFragment) {
                @Suppress("UNCHECKED_CAST")
                val optionData = this@L2LibraryCallbacks.c as MomentsOptionData
                when {
                    bundle.getBoolean("alert_dialog_is_positive_key") -> {
                        // Offline confirmations show a toast and send nothing.
                        if (!NetworkUtils.checkNetworkConnected()) {
                            Toaster.show(R.string.toast_network_error)
                        } else {
                            // Only the post id of the captured option is sent to the view model.
                            viewModel.onPostOptionConfirmed(optionData.postId)
                        }
                    }
                }
            }

            else -> with(b as v_2) {
                @Suppress("UNCHECKED_CAST")
                val holder = this@L2LibraryCallbacks.c as com.drake.brv.d_2.a_2
                when {
                    bundle.getBoolean("alert_dialog_is_positive_key") -> {
                        // The intent is built from the holder's u, and nothing else in the bundle
                        // is read.
                        startActivity(SecurityActivity.Companion.newIntent(holder.u))
                    }
                }
            }
        }
    }

    override fun onRequestResult(data: RequestResultWithData) {
        // The captured String and fragment go with the whole result, untouched, to the fragment's
        // static handler.
        IncomingCallFragment.handleRequestResult(b as String, c as IncomingCallFragment, data)
    }

    override fun onFailure(e: Exception) {
        with(b as GraphicOverlay) {
            @Suppress("UNCHECKED_CAST")
            val processor = this@L2LibraryCallbacks.c as com.belvivia.moss.toolkit.qr.barcodescanner.VisionProcessorBase
            // Clears the graphics under the overlay's lock so a concurrent draw never sees a
            // half-cleared list.
            synchronized(lock) {
                graphics.clear()
            }
            postInvalidate()
            postInvalidate()
            // The same text goes to the toast and the log; the toast also shows the cause.
            val error = "Failed to process. Error: ${e.localizedMessage}"
            // The toast shows the error on one line and the cause on the next; a null cause prints
            // as null.
            Toast.makeText(
                context,
                """
                    $error
                    Cause: ${e.cause}
                """.trimIndent(),
                Toast.LENGTH_SHORT
            )
                .show()
            // The log uses the fixed tag VisionProcessorBase and carries only the message, not the
            // cause.
            Log.d("VisionProcessorBase", error)
            // The stack trace goes to standard error in addition to the debug log line.
            e.printStackTrace()
            // Forwards the failure to the processor after the overlay has been reset.
            processor.onFailure(e)
        }
    }
}
