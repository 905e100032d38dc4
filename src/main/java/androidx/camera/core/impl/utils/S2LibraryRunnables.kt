/*
 * Packs a branch number and two untyped values into one Runnable, so a single class can be posted
 * to any executor or handler in place of many small lambdas. run picks the branch by kind and
 * casts target and argument to the types that branch expects, so a mismatched pair fails with
 * ClassCastException only when the runnable runs, not when it is built. The three fields are set
 * once at construction and exposed as plain JVM fields. Instances share no state beyond the
 * objects they point to.
 */
package androidx.camera.core.impl.utils

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.ImageWriter
import android.view.Surface
import android.webkit.WebView
import androidx.camera.camera2.internal.u3_2
import androidx.camera.core.a3_2
import androidx.camera.core.e3_2
import androidx.camera.core.m2_2
import androidx.camera.core.o3_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.h1_2
import androidx.media3.common.c1_2
import androidx.media3.ui.PlayerView
import androidx.webkit.v0_2
import androidx.work.impl.utils.l0_2
import app.media.MultiCallbackAdapter
import com.appbuild.android.R
import com.crowdin.platform.auth.AuthActivity
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.home.adapter.ConversationMessageAdapter
import com.belvivia.moss.home.adapter.TeamMixedImageLoadInvoker
import com.belvivia.moss.home.adapter.TeamMixedImageResetInvoker
import com.belvivia.moss.home.model.FileConversationMessage
import com.belvivia.moss.home.model.TeamMixedImageData
import com.belvivia.moss.moments.ui.moments.square.LoadMoreScrollListener
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareActivity
import com.belvivia.moss.office_account.JsResultLogCallback
import com.belvivia.moss.office_account.RaldeNixActivity
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.util.L
import com.google.common.util.concurrent.e2_2
import app.moments.ui.MomentsSquareController
import app.binding.TeamMixedImageBinding
import officebinding.WebViewBinding
import app.base.BaseBindingActivity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * Moved verbatim from s_2: the kinds that renamed CameraX, media3, WorkManager and WebKit internals
 * and screens that no longer build an s_2 ran. Out of the build; s_2 keeps the kind that the
 * conversation adapter posts (26).
 */
class S2LibraryRunnables(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) :
    Runnable {
    override fun run() {
        // The kind decides both the casts and the call. Kinds 0 to 28 have their own branches
        // except 26, which falls to the last branch like any other unlisted value.
        when (kind) {
            0 -> {
                run {
                    // The casts here allow null, so a null target or argument is passed through to
                    // v_2.n unchanged.
                    val outerHandler = target as v_2<Any?, Any?>?
                    val delegate = argument as h1_2<Any?>?
                    v_2.n(outerHandler, delegate)
                }
            }
            // Kind 1 pairs a task with a CountDownLatch so that another thread can block until
            // this runnable has finished. The latch receives exactly one countDown per run.
            1 -> {
                run {
                    val e = target as androidx.camera.lifecycle.e_2
                    val latch = argument as CountDownLatch
                    // The latch is counted down in finally, so a thread waiting on it is released
                    // even when e.run() throws.
                    try {
                        e.run()
                    } finally {
                        latch.countDown()
                    }
                }
            }
            2 -> {
                run {
                    val completer = target as androidx.concurrent.futures.b_2.a_2<Any?>
                    // The star projection accepts a future of any result type, since only cancel
                    // is used on it.
                    val future = argument as e2_2<*>
                    // The completer is resolved with null before the future is cancelled, so
                    // anyone waiting on the completer sees a normal result rather than a
                    // cancellation.
                    completer.b(null)
                    // Passing true lets a computation already running behind the future be
                    // interrupted, not only stopped from starting.
                    future.cancel(true)
                }
            }
            3 -> {
                run {
                    val `in` = target as u3_2
                    // The ImageWriter may be null and is passed to onImageReleased unchanged.
                    val imageWriter = argument as ImageWriter?
                    `in`.onImageReleased(imageWriter)
                }
            }
            4 -> {
                run {
                    val renderer = target as androidx.camera.core.processing.concurrent.g_2
                    // The surface stored below is the one F0 returns. F0 receives the renderer's c
                    // together with an e_2 built from the renderer and the capture surface.
                    val captureSurface = argument as e3_2
                    val s = captureSurface.F0(
                        renderer.c,
                        androidx.camera.core.internal.e_2(1, renderer, captureSurface)
                    )
                    // The surface is handed to the renderer and then recorded in h keyed by
                    // captureSurface, so it can be looked up later from the same e3_2.
                    renderer.a.g(s)
                    renderer.h.put(captureSurface, s)
                }
            }
            // Kind 5 runs once per edge. Each run raises e by one and creates a new SurfaceTexture
            // and Surface, so an input edge and an output edge take two runs and produce two
            // textures.
            5 -> {
                run {
                    val glRenderer = target as androidx.camera.core.processing.concurrent.g_2
                    val surfaceEdge = argument as o3_2
                    // Counts one more surface attached to this renderer.
                    glRenderer.e++
                    val gpuVideoEffect = glRenderer.a
                    val isInputSurface = surfaceEdge.f
                    val size = surfaceEdge.b
                    androidx.camera.core.processing.util.d_2.d(gpuVideoEffect.a, true)
                    androidx.camera.core.processing.util.d_2.c(gpuVideoEffect.c)
                    var textureId: Int
                    val surfaceTexture: SurfaceTexture
                    // Input and output edges each get their own texture id (n or o), so the two
                    // SurfaceTextures never share a texture.
                    surfaceTexture = if (isInputSurface) {
                        // SurfaceTexture(textureId) attaches to an existing GL texture name, so n
                        // and o must already be valid texture ids in the current GL context when
                        // this runs.
                        textureId = gpuVideoEffect.n
                        SurfaceTexture(textureId)
                    } else {
                        textureId = gpuVideoEffect.o
                        SurfaceTexture(textureId)
                    }

                    // The buffer size must be set before the Surface is created and handed out,
                    // otherwise producers use the default size instead of the edge's size.
                    surfaceTexture.setDefaultBufferSize(size.width, size.height)
                    // Wrapping the SurfaceTexture in a Surface gives producers a target whose
                    // frames land in the chosen GL texture.
                    val s = Surface(surfaceTexture)
                    surfaceEdge.a(
                        s, glRenderer.c,
                        androidx.camera.core.processing.concurrent.e_2(glRenderer, surfaceTexture, s)
                    )
                    // Only the output texture gets a frame listener, run on handler d; the input
                    // texture is just stored in i.
                    if (isInputSurface) {
                        glRenderer.i = surfaceTexture
                    } else {
                        glRenderer.j = surfaceTexture
                        surfaceTexture.setOnFrameAvailableListener(glRenderer, glRenderer.d)
                    }
                }
            }
            6 -> {
                run {
                    val oldNonProdCameraGroup =
                        target as androidx.camera.core.featuregroup.impl.c_2?
                    val camera: a3_2 = argument as m2_2
                    // newGroups is filled but never read; the only lasting effect of this branch
                    // is the check that camera.f is not null.
                    val newGroups = HashSet<Any?>()
                    if (oldNonProdCameraGroup != null) {
                        for (featureCombo in oldNonProdCameraGroup.a) {
                            newGroups.add(featureCombo)
                        }
                    }
                    // Throws IllegalStateException when camera.f is null.
                    checkNotNull(camera.f)
                }
            }
            // The Typeface may be null and reaches c as it is.
            7 -> {
                run {
                    val outerCallback = target as androidx.core.content.res.i_2.f_2
                    val innerCallback = argument as Typeface?
                    outerCallback.c(innerCallback)
                }
            }
            8 -> {
                run {
                    val owner = target as androidx.lifecycle.s_2
                    // This branch always throws once the cast succeeds.
                    throw NullPointerException()
                }
            }
            9 -> {
                run {
                    val message = target as androidx.media3.common.util.y_2
                    val `in` = argument as androidx.media3.exoplayer.upstream.i_2
                    `in`.a(message.c())
                }
            }
            // Kinds 10 to 14 each forward one event to a listener. Kinds 10, 12, 13 and 14 reach
            // it through the dispatcher's b field, while 11 calls the listener directly, and in
            // every case the argument may be null.
            10 -> {
                run {
                    val dispatcher = target as androidx.media3.exoplayer.audio.l_2.a_2
                    val name = argument as String?
                    dispatcher.b.onAudioDecoderReleased(name)
                }
            }
            11 -> {
                run {
                    val listener = target as androidx.media3.exoplayer.audio.m_2.d_2
                    val config = argument as androidx.media3.exoplayer.audio.m_2.a_2?
                    listener.onAudioTrackReleased(config)
                }
            }
            12 -> {
                run {
                    val dispatcher = target as androidx.media3.exoplayer.video.x_2.a_2
                    val error = argument as c1_2?
                    dispatcher.b.onVideoSizeChanged(error)
                }
            }
            13 -> {
                run {
                    val dispatcher = target as androidx.media3.exoplayer.video.x_2.a_2
                    val e = argument as Exception?
                    dispatcher.b.onVideoCodecError(e)
                }
            }
            14 -> {
                run {
                    val dispatcher = target as androidx.media3.exoplayer.video.x_2.a_2
                    val decoder = argument as String?
                    dispatcher.b.onVideoDecoderReleased(decoder)
                }
            }
            // Kind 15 swaps the view's surface in three steps: store the new pair, notify the
            // listeners, then release the old pair.
            15 -> {
                run {
                    val view = target as androidx.media3.exoplayer.video.spherical.k_2
                    val surfaceTexture = argument as SurfaceTexture
                    // The previous texture and surface are kept so they can be released only after
                    // every listener has moved to the new surface.
                    val oldSurfaceTexture: SurfaceTexture? = view.g
                    val oldSurface: Surface? = view.h
                    val surface = Surface(surfaceTexture)
                    // The new texture and surface are stored on the view before any listener is
                    // told, so a listener that reads g or h back already sees the new pair.
                    view.g = surfaceTexture
                    view.h = surface
                    // The cast allows iterating while listeners are added or removed, since a
                    // CopyOnWriteArrayList iterates over a snapshot.
                    for (listener in view.a as CopyOnWriteArrayList<androidx.media3.exoplayer.video.spherical.k_2.b_2>) {
                        listener.b(surface)
                    }
                    // Released last, so no listener still holds a released surface while
                    // switching.
                    if (oldSurfaceTexture != null) {
                        oldSurfaceTexture.release()
                    }
                    if (oldSurface != null) {
                        oldSurface.release()
                    }
                }
            }
            // Both the view and the bitmap may be null, and the static PlayerView.a receives them
            // unchanged.
            16 -> {
                run {
                    val view = target as PlayerView?
                    val bitmap = argument as Bitmap?
                    PlayerView.a(view, bitmap)
                }
            }
            17 -> {
                run {
                    val tableNames = argument as Array<String>
                    // The copy is discarded and the branch always throws afterwards.
                    tableNames.copyOf()
                    throw NullPointerException()
                }
            }
            18 -> {
                run {
                    val r: Runnable = target as Runnable
                    val task = argument as androidx.room.e3_2
                    // Kind 18 has the same shape as kind 1 with a different completion step.
                    // task.a() runs in finally, so it happens once whether r.run() returns or
                    // throws, and an exception still propagates afterwards.
                    try {
                        r.run()
                    } finally {
                        task.a()
                    }
                }
            }
            // The timing value may be null and is handed to listener.g as it is.
            19 -> {
                run {
                    val listener = target as androidx.media3.extractor.metadata.id3.g_2
                    val timing = argument as v0_2?
                    listener.g(timing)
                }
            }
            // A null work spec is forwarded rather than filtered, and every call passes false as
            // the second argument.
            20 -> {
                run {
                    val mWorkDatabaseSchedulerImpl = target as androidx.work.impl.p_2
                    val workSpec = argument as androidx.work.impl.model.t_2?
                    mWorkDatabaseSchedulerImpl.d(workSpec, false)
                }
            }
            21 -> {
                run {
                    val printJob = target as androidx.work.impl.p0_2
                    val future = argument as e2_2<*>
                    // Cancellation only goes one way: a cancelled print job cancels the future,
                    // never the reverse.
                    if (printJob.p.isCancelled) {
                        future.cancel(true)
                    }
                }
            }
            22 -> {
                run {
                    val trackers = target as List<androidx.work.impl.constraints.a_2<Any?>>
                    val tracker = argument as androidx.work.impl.constraints.trackers.h_2<Any?>
                    // Every tracker receives the same value, tracker.e, in list order.
                    for (tracker2 in trackers) {
                        tracker2.a(tracker.e)
                    }
                }
            }
            23 -> {
                run {
                    val workRunnable = target as l0_2
                    // The future's result type is Any?, so whatever d.b() returns is accepted by
                    // j.
                    val future = argument as androidx.work.impl.utils.futures.c_2<Any?>
                    // When workRunnable.a is cancelled, the future is cancelled instead of being
                    // given the result of d.b().
                    if (!workRunnable.a.isCancelled()) {
                        // d.b() is called only on this side of the check, so a cancelled run never
                        // evaluates it.
                        future.j(workRunnable.d.b())
                    } else {
                        future.cancel(true)
                    }
                }
            }
            // The activity and the environment string may both be null and go to the static
            // AuthActivity.u unchanged.
            24 -> {
                run {
                    val activity = target as AuthActivity?
                    val env = argument as String?
                    AuthActivity.u(activity, env)
                }
            }
            // The url may be null and goes to task.a unchanged.
            25 -> {
                run {
                    val task = target as com.flyjingfish.openimagelib.utils.i_2.a_2
                    val url = argument as String?
                    task.a(url)
                }
            }
            27 -> {
                run {
                    val binding = target as TeamMixedImageBinding
                    val data = argument as TeamMixedImageData
                    // The container's laid-out width is read here, so this has to run after
                    // layout. Before the first layout the width is 0, and the computed height then
                    // comes out as 0 too.
                    val imageWidth: Int = binding.container.width // 以容器宽度作为参照
                    // Keeps the source aspect ratio at the container's width, for example a
                    // 400x300 image in a 1080 px container gives 1080 * 300 / 400 = 810. Integer
                    // division truncates, and a data.width of zero throws ArithmeticException.
                    val imageHeight = data.height * imageWidth / data.width
                    // The cast requires imageContainer to sit inside a ConstraintLayout; under any
                    // other parent it throws ClassCastException.
                    val cParams = binding.imageContainer.layoutParams as ConstraintLayout.LayoutParams
                    cParams.width = imageWidth
                    cParams.height = imageHeight
                    // The ratio letter follows the wider side: "h," when the width is larger, "w,"
                    // otherwise, including equal sides.
                    cParams.dimensionRatio = if (cParams.width > cParams.height) "h," else "w,"
                    // Assigning layoutParams back is what requests a new layout with the changed
                    // size and ratio. Editing the object alone does not.
                    binding.imageContainer.layoutParams = cParams

                    // The image is requested at the same size as the laid-out container, so it is
                    // not decoded larger than it will be shown.
                    val imgSize = coil.size.b_2.a(imageWidth, imageHeight)
                    ImageUtils.loadLottieAnimation(
                        binding.imageView, data.imageUrl,
                        imgSize, TeamMixedImageLoadInvoker(binding, data, 1),
                        TeamMixedImageResetInvoker(data, 1)
                    )
                }
            }
            28 -> {
                run {
                    val activity = target as MomentsSquareActivity
                    val l = argument as LoadMoreScrollListener
                    // Adding the listener is best-effort: failures are logged, and nothing is
                    // added when the controller is null.
                    try {
                        val controller: MomentsSquareController? = activity.squareController
                        if (controller != null) {
                            controller.scrollHelper.scrollListeners.add(l)
                        }
                    } catch (e: java.lang.Exception) {
                        // Only Exception is caught, so an Error raised while adding the listener
                        // still propagates out of run.
                        L.e(e)
                    }
                }
            }
            else -> {
                run {
                    // The target must be a RaldeNixActivity whose binding is a WebViewBinding, or
                    // the casts throw ClassCastException. evaluateJavascript is called on the
                    // WebView, which requires the thread that owns that WebView, so this runnable
                    // has to be posted to the main thread.
                    val activity = target as RaldeNixActivity
                    val js = argument as String?
                    val wv: WebView = (activity.requireBinding() as WebViewBinding).webView
                    // Every kind not matched above lands here; the script result is only passed to
                    // JsResultLogCallback.
                    wv.evaluateJavascript(js, JsResultLogCallback())
                }
            }
        }
    }
}
