/*
 * A Runnable carrying up to four untyped arguments and an int type; run casts the arguments back
 * to what that case expects and performs its work. The secondary constructors fix the type and
 * argument order for cases 10, 5, 2 and 3, while the other cases rely on the primary constructor
 * being given matching values. A type with no case of its own, such as 9 or any number above 15,
 * falls to the data transport branch. A mismatched argument is only noticed when run casts it, so
 * the ClassCastException surfaces on the thread running the task, not where it was built.
 */
package app.image

import android.content.Context
import android.content.res.Configuration
import android.media.AudioTrack
import android.os.Handler
import android.view.Window
import androidx.camera.core.impl.utils.s_2
import androidx.camera.core.r0_2
import androidx.camera.core.r1_2
import androidx.media3.exoplayer.audio.v_2
import callback.Action
import co.torvavel.CallClient
import co.torvavel.`CallClient$eventVisitor$1`
import co.torvavel.model.MeetingToken
import co.torvavel.model.ParticipantId
import co.torvavel.model.RequestError
import co.torvavel.model.RequestId
import co.torvavel.model.RequestListener
import co.torvavel.model.RequestListenerWithData
import com.crowdin.platform.data.DataManager
import com.crowdin.platform.data.model.LanguageData
import com.crowdin.platform.data.remote.NetworkType
import com.crowdin.platform.data.remote.api.DistributionInfoResponse
import com.crowdin.platform.realtimeupdate.EchoWebSocketListener
import com.crowdin.platform.realtimeupdate.RealTimeUpdateManager
import com.belvivia.moss.home.conversation.SendCardDialogFragment
import com.belvivia.moss.toolkit.camera.fragments.CaptureCallback
import com.google.android.datatransport.runtime.r_2
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import io.sentry.android.core.b0_2
import kotlin.jvm.internal.Ref
import okhttp3.x0_2
import transport.DataTransportEventHandler
import java.util.Collections
import java.util.concurrent.Executor

/**
 * The cases of DispatchTask.run that run library internals (CameraX, Media3 audio, Crowdin, the
 * call SDK, Crashlytics metadata, Sentry, Google data transport) and a call into
 * SendCardDialogFragment that its private helper no longer takes. No app code posts these types,
 * and their renamed library members have no counterpart here, so this file stays out of the build.
 */
internal class DispatchTaskLibraryCases(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            2 -> {
                // Types 2 and 3 share one shape: arg1 is read through its field, arg2 is the
                // request and arg4 the completer; only the class arg1 is cast to differs.
                val cameraInternal = arg1 as androidx.camera.core.processing.k_2
                val cameraRequest = arg2 as r0_2
                val tagBundle = Collections.EMPTY_MAP
                val completer = arg4 as androidx.concurrent.futures.b_2.a_2
                // The completer always finishes: with null on success or with the
                // RuntimeException, so waiters never hang.
                try {
                    cameraInternal.a.e(cameraRequest)
                    completer.b(null)
                } catch (exception: RuntimeException) {
                    completer.d(exception)
                }
            }

            // Only a RuntimeException is handed to the completer here and in type 2; an Error
            // thrown by the request propagates out of run instead.
            3 -> {
                val cameraGlRenderer = arg1 as androidx.camera.core.processing.concurrent.g_2
                val cameraRequest = arg2 as r0_2
                val tagBundle = Collections.EMPTY_MAP
                val completer = arg4 as androidx.concurrent.futures.b_2.a_2
                try {
                    cameraGlRenderer.a.e(cameraRequest)
                    completer.b(null)
                } catch (exception: RuntimeException) {
                    completer.d(exception)
                }
            }
            4->{
                // arg2 and arg4 are cast to nullable types, so either may be null, while arg3 must
                // be a non-null Handler.
                val audioTrack=arg1 as AudioTrack
                val audioTrackReleaseListener=arg2 as androidx.media3.exoplayer.audio.m_2.d_2?
                val eventHandler=arg3 as Handler
                val playbackPositionUs=arg4 as androidx.media3.exoplayer.audio.m_2.a_2?
                try {
                    // flush comes before release, and both sit inside try so the finally block
                    // still posts the notice and lowers the pending count if either call throws.
                    audioTrack.flush()
                    audioTrack.release()
                }finally {
                    // Posts only when a listener exists and the handler thread is still alive,
                    // since posting to a dead looper would be lost.
                    if (audioTrackReleaseListener != null && eventHandler.looper.thread.isAlive) {
                        // Posts a Runnable built from 11, the listener and arg4, so the listener
                        // is notified on the handler's thread rather than the one releasing the
                        // track.
                        eventHandler.post(
                            s_2(
                                11,
                                audioTrackReleaseListener,
                                playbackPositionUs
                            )
                        )
                    }
                        // Shut the shared release executor down once no release is pending
                        synchronized(v_2.j0) {
                            // The shared executor is shut down and cleared only by the last
                            // pending release; the lock keeps the counter and field consistent.
                            if (--v_2.l0 == 0) {
                                // The counter is pre-decremented, so e.g. with two releases
                                // pending it goes 2 to 1 on the first and 1 to 0 on the second,
                                // and only the second shuts down and clears the field, keeping the
                                // stopped executor from being reached through it.
                                v_2.k0.shutdown()
                                v_2.k0 = null
                            }
                    }
                }
            }
            1->{
                // Type 1 casts its four arguments and passes the last three to videoCapture in one
                // call; arg3 must be an Executor and arg4 a CaptureCallback.
                val videoCapture=arg1 as r1_2
                val outputOptions = arg2 as r1_2.l_2
                val backgroundExecutor =arg3 as Executor
                val mOnStopListener=arg4 as CaptureCallback
                videoCapture.M(outputOptions,backgroundExecutor,mOnStopListener)
            }
            5->{
                // The Context is read from arg1 and the DataManager from arg2, the order the type
                // 5 constructor below stores them in, and they are passed back DataManager first.
                val kv =arg1 as Context
                val clearTextPolicy = arg2 as DataManager
                val networkType = arg3 as NetworkType
                val callback = arg4 as Action
                DataManager.a(clearTextPolicy,kv,networkType,callback)


            }
            6->{
                // Type 6 forwards all four arguments to a static call of the listener class in the
                // stored order, with the listener itself as the first argument.
                val listener = arg1 as EchoWebSocketListener
                val mWebSocket = arg2 as x0_2
                val distributionData = arg3 as DistributionInfoResponse.DistributionData.ProjectData
                val userData = arg4 as DistributionInfoResponse.DistributionData.UserData
                EchoWebSocketListener.b(listener, mWebSocket, distributionData, userData)
            }
            7->{
                // Type 7 likewise forwards in stored order; arg3 must be the active Configuration
                // and arg4 the LanguageData.
                val manager = arg1 as RealTimeUpdateManager
                val distributionData = arg2 as DistributionInfoResponse.DistributionData
                val activeConfig = arg3 as Configuration
                val languageData = arg4 as LanguageData
                RealTimeUpdateManager.a(manager, distributionData, activeConfig,languageData)
            }
            8->{
                // costDp and targetView arrive as Ref.ObjectRef, the holders Kotlin makes for
                // captured var locals, so values written through them are seen by the code that
                // created the task.
                val fragment = arg1 as SendCardDialogFragment
                val costDp = arg2 as Ref.ObjectRef<*>
                val cardJson = arg3 as String
                val targetView = arg4 as Ref.ObjectRef<*>
                SendCardDialogFragment.sendTextMessage(fragment, costDp ,cardJson,targetView)
            }
            10->{
                // e.g. built with key "k" and map m, arg2 holds m and arg3 holds "k", and the call
                // below receives "k" before m; the local names follow the stored slots.
                val crashlyticsMetadata = arg1 as UserMetadata
                val map = arg2 as Map<String, String>
                val listIterator = arg3 as String
                val list = arg4 as MutableList<String>
                UserMetadata.c(crashlyticsMetadata,listIterator,map,list)
            }

            // Types 11 to 13 call overloads of one static method on CallClient; the overload is
            // chosen at compile time from the cast types, so each case's casts must match its
            // stored arguments exactly.
            11 -> CallClient.a(
                arg1 as Map<String, Map<String, Any>>,
                arg2 as Map<String, Any>,
                arg3 as CallClient,
                arg4 as RequestListener
            )
            // Type 12 takes the client first and the MeetingToken last; arg2 is cast to a listener
            // with any data type.
            12 -> CallClient.a(
                arg1 as CallClient,
                arg2 as RequestListenerWithData<*>,
                arg3 as String,arg4 as MeetingToken)
            // Type 13 has the same shape as type 12 but with a plain RequestListener and a
            // ParticipantId in arg4.
            13 -> CallClient.a(
                arg1 as CallClient,
                arg2 as RequestListener,
                arg3 as String,
                arg4 as ParticipantId
            )
            // Type 14 forwards the client, request id, request error and JSON value to the event
            // visitor's static method in stored order.
            14 -> `CallClient$eventVisitor$1`.a(
                arg1 as CallClient,
                arg2 as RequestId,
                arg3 as RequestError,arg4 as kotlinx.serialization.json.m_2)
            15 -> {
                // arg2 holds the window callback to put back, and arg3 is passed with the decor
                // view into the draw listener built below.
                val window = arg1 as Window
                val originalCallback = arg2 as Window.Callback
                val execute = arg3 as Runnable
                val dataCollector = arg4 as b0_2

                // peekDecorView does not create a decor view; with none yet, nothing is done and
                // the callback is not restored.
                val decorView = window.peekDecorView()
                if (decorView != null) {
                    // Restores the original window callback before the draw listener is added.
                    window.setCallback(originalCallback)
                    // The listener joins the decor view's current ViewTreeObserver, so it is tied
                    // to this decor view only.
                    val internal = io.sentry.android.core.internal.util.l_2(decorView, execute)
                    val viewTreeObserver = decorView.viewTreeObserver
                    viewTreeObserver.addOnDrawListener(internal)
                }
            }
            else -> {
                // Every unlisted type lands here: arg1 supplies the backend registry, the guard
                // and the shared logger context, arg2 the transport context, arg3 the callback and
                // arg4 the event.
                val backendResponse = arg1 as DataTransportEventHandler
                val transportContext = arg2 as r_2
                val callback = arg3 as com.google.android.datatransport.n_2
                val event = arg4 as com.google.android.datatransport.runtime.j_2
                try {
                    // Looks up the backend by the name of the transport context; an unknown name
                    // fails the callback with IllegalArgumentException.
                    val transportBackend = backendResponse.backendRegistry.a(transportContext.b())
                    if (transportBackend == null) {
                        val msg =
                            "Transport backend '" + transportContext.b() + "' is not registered"
                        DataTransportEventHandler.logger.warning(msg)
                        callback.d(IllegalArgumentException(msg))
                    } else {
                        // The backend's result is packed with the handler and the transport
                        // context into the object handed to the guard, so the follow-up step works
                        // on this event's result.
                        val backendResponse2 = transportBackend.a(event)
                        backendResponse
                            .guard
                            .m(
                                androidx.camera.core.processing.h_2(
                                    backendResponse,
                                    transportContext,
                                    backendResponse2,
                                    13
                                )
                            )
                        // Success is reported once the follow-up is handed to the guard, not once
                        // it has run.
                        callback.d(null)
                    }
                } catch (e: Exception) {
                    // Any exception is logged and passed to the callback, so the callback is
                    // always called exactly once.
                    DataTransportEventHandler.logger
                        .warning("Error scheduling event " + e.message)
                    callback.d(e)
                }
            }
        }
    }

    /**
     * The map and key are swapped into arg2 and arg3 for type 10.
     */
    constructor(userMetadata: UserMetadata, key: String, map: Map<String, String>, list: MutableList<String>) : this(userMetadata, map, key, list, 10)

    /**
     * Fixes type 5 and takes the DataManager first but stores the Context in arg1, which is where
     * run reads it from.
     */
    constructor(dataManager: DataManager, context: Context, networkType: NetworkType, onFinished: Action) : this(
        context, dataManager, networkType, onFinished, 5)

    /**
     * Types 2 and 3 store an empty map as arg3, which run never reads.
     */
    constructor(cameraEssential: androidx.camera.core.processing.k_2, cameraRequest: r0_2, completer: androidx.concurrent.futures.b_2.a_2) : this(
        cameraEssential, cameraRequest, Collections.EMPTY_MAP, completer,2)

    /**
     * Same as the constructor above but fixes type 3 and takes the concurrent package's renderer
     * class as its first argument.
     */
    constructor(cameraEssential: androidx.camera.core.processing.concurrent.g_2, cameraRequest: r0_2, completer: androidx.concurrent.futures.b_2.a_2) : this(cameraEssential, cameraRequest, Collections.EMPTY_MAP, completer,3)
}
