/*
 * A Runnable holding three untyped arguments and an int type; run casts them per case and then
 * either picks one of two runnables, forwards to a library method, or performs a short sequence of
 * its own. It has no secondary constructors, so whoever builds it must place each argument in the
 * slot its case casts. An unlisted type, such as 11 to 14 or 21, does nothing. Casts are only
 * checked when run executes, so a mismatch throws ClassCastException on the running thread.
 */
package app.image

import android.webkit.WebSettings
import androidx.camera.core.processing.e0_2
import androidx.camera.core.processing.z_2
import androidx.media3.common.r_2
import androidx.webkit.internal.b1_2
import androidx.webkit.internal.c1_2
import androidx.webkit.n0_2
import androidx.webkit.o0_2
import androidx.webkit.u0_2
import callback.CheckAction
import co.torvavel.CallClient
import co.torvavel.beta.VideoFrameDetails
import co.torvavel.beta.VideoTrackPeriodicStats
import co.torvavel.model.ParticipantPermissionsUpdate
import co.torvavel.model.RequestListener
import co.torvavel.model.ice_config.IceConfig
import co.torvavel.util.StatsSurfaceViewRenderer
import co.torvavel.webrtc.EglBase
import co.torvavel.webrtc.EglRenderer
import co.torvavel.webrtc.VideoFileRenderer
import co.torvavel.webrtc.VideoFrame
import com.crowdin.platform.data.model.ManifestData
import com.crowdin.platform.data.remote.`CrowdingRepository$getManifest$1`
import com.belvivia.moss.App
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import io.sentry.g4_2
import io.sentry.x6_2
import io.sentry.z3_2
import java.util.concurrent.CountDownLatch

/**
 * The cases of TaskRunnable.run that run library internals (CameraX processing, Media3, WebKit,
 * WebRTC renderers, Crowdin, Crashlytics, the call SDK, the Sentry cache). No app code posts these
 * types, and their renamed library members have no counterpart here, so this file stays out of
 * the build.
 */
internal class TaskRunnableLibraryCases(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            1 -> {
                // The flag is read only when this task executes, not when it is posted, so a
                // change made in between decides which runnable runs.
                val cameraInternal = arg1 as androidx.camera.core.processing.k_2
                val successRunnable = arg2 as Runnable
                val errorRunnable = arg3 as Runnable
                // Runs exactly one of the two runnables, chosen by the flag j.
                if (!cameraInternal.j) {
                    errorRunnable.run()
                } else {
                    successRunnable.run()
                }
            }
            2 -> {
                val processor = arg1 as e0_2
                val surfaceOutput = arg2 as z_2
                val entry = arg3 as Map.Entry<*, *>
                // Type 2 passes the map entry whole, so the processor receives key and value in
                // one argument.
                processor.a(surfaceOutput, entry)
            }
            3 -> {
                val cameraGlRenderer = arg1 as androidx.camera.core.processing.concurrent.g_2
                val successRunnable = arg2 as Runnable
                val errorRunnable = arg3 as Runnable
                // Same choice as type 1 but on the renderer's flag: arg2 runs when it is true,
                // arg3 when false.
                if (!cameraGlRenderer.f) {
                    errorRunnable.run()
                } else {
                    successRunnable.run()
                }
            }
            4 -> {
                val audioSink = arg1 as androidx.media3.exoplayer.audio.l_2.a_2
                val format = arg2 as r_2
                val decoderReuseEvaluation = arg3 as androidx.media3.exoplayer.h_2
                // Type 4 forwards the new input format and the decoder reuse evaluation through
                // onAudioInputFormatChanged, in the order they were stored.
                audioSink.b.onAudioInputFormatChanged(format, decoderReuseEvaluation)
            }
            5 -> {
                val state = arg1 as androidx.media3.exoplayer.drm.h_2.a_2
                val drm = arg2 as androidx.media3.exoplayer.drm.h_2
                val exception = arg3 as Exception
                // Type 5 unpacks two values from the state in arg1 and passes them, with the
                // exception from arg3, to the DRM object in arg2.
                drm.m(state.a, state.b, exception)
            }
            6 -> {
                val remote = arg1 as u0_2
                val pushConfig = arg2 as androidx.media3.extractor.metadata.id3.g_2
                val application = arg3 as App
                // Touches the shared instance before the feature check, so it exists when checked.
                c1_2.d()
                if (b1_2.l.d()) {
                    // With the feature present the config goes through the shared instance;
                    // otherwise the same config goes to the main-thread fallback, so exactly one
                    // path handles it.
                    c1_2.c().b(remote, n0_2(pushConfig))
                } else {
                    // The return value is dropped; the call only warms the WebView setup before
                    // the fallback is posted to the main looper.
                    WebSettings.getDefaultUserAgent(application.applicationContext)
                    Handler(Looper.getMainLooper()).post(o0_2(pushConfig))
                }
            }
            // Types 7 to 10 forward their three arguments to a static helper in stored order; 7
            // and 8 both take the EglRenderer in arg1 but differ in the other two.
            7 -> EglRenderer.c(arg1 as EglRenderer, arg2 as EglBase.Context, arg3 as IntArray)

            8 -> EglRenderer.d(
                arg1 as EglRenderer,
                arg2 as CountDownLatch,
                arg3 as EglRenderer.FrameListener
            )
            // arg2 must be the I420Buffer and arg3 the VideoFrame, in that order.
            9 -> VideoFileRenderer.d(
                arg1 as VideoFileRenderer,
                arg2 as VideoFrame.I420Buffer,
                arg3 as VideoFrame
            )
            10 -> `CrowdingRepository$getManifest$1`.a(
                arg1 as `CrowdingRepository$getManifest$1`,
                arg2 as CheckAction,
                arg3 as ManifestData
            )

            // The map cast is unchecked for its key and value types, so a map of other types
            // passes here and fails only where its entries are used.
            15 -> CrashlyticsCore.i(
                arg1 as CrashlyticsCore,
                arg2 as Throwable,
                arg3 as Map<String, String>
            )

            // Types 16 to 18 pick overloads of one static method on CallClient by argument types;
            // 17 takes the IceConfig first and the client second, unlike 16 and 18.
            16 -> CallClient.a(
                arg1 as CallClient,
                arg2 as ParticipantPermissionsUpdate,
                arg3 as RequestListener
            )
            17 -> CallClient.a(
                arg1 as IceConfig,
                arg2 as CallClient,
                arg3 as RequestListener
            )

            // The List<String> cast is unchecked like the map above, so wrong element types show
            // up only when an element is read.
            18 -> CallClient.a(
                arg1 as CallClient,
                arg2 as List<String>, arg3 as RequestListener
            )

            19 -> {
                val rendererCommon = arg1 as co.torvavel.capture.d_2
                val sharedContext = arg2 as EglBase.Context
                val configAttributes = arg3 as IntArray
                // Type 19 passes the same pair of shared EGL context and attribute array that type
                // 7 hands over with a renderer.
                rendererCommon.a(sharedContext, configAttributes)
            }

            // Type 20 passes the frame details and the periodic stats, in that order, to the
            // renderer in arg1.
            20 -> StatsSurfaceViewRenderer.a(
                arg1 as StatsSurfaceViewRenderer,
                arg2 as VideoFrameDetails,
                arg3 as VideoTrackPeriodicStats
            )

            22 -> {
                val observer = arg1 as io.sentry.cache.k_2
                // options is taken from the observer before the branch, and both branches write
                // through these same options under the same file name.
                val options: SentryOptions = observer.a
                val trace = arg2 as x6_2?
                val activeTranscation = arg3 as g4_2
                val charset = io.sentry.cache.k_2.c
                // With no trace given, one is built from the propagation context of the
                // transaction, marked "default" and origin "auto", so trace.json is always
                // written.
                if (trace == null) {
                    // Without a span, a default trace is stored from the propagation context
                    val propagationContext: z3_2 = activeTranscation.r
                    // The new trace is built from the first two values of the propagation context,
                    // with null as its fourth argument.
                    val defaultTrace = x6_2(
                        propagationContext.a,
                        propagationContext.b,
                        "default",
                        null
                    )
                    defaultTrace.i = "auto"
                    io.sentry.cache.k_2.i(options, defaultTrace, "trace.json")
                } else {
                    io.sentry.cache.k_2.i(options, trace, "trace.json")
                }
            }
        }
    }
}
