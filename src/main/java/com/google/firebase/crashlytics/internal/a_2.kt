/*
 * Routes several unrelated callback interfaces through one class. Each instance pairs a target
 * object with an integer kind, and every overridden method switches on kind to choose how to cast
 * the target and which handler to call. The kind must match the method that will be invoked,
 * because each branch casts instance unchecked and a mismatch throws ClassCastException. Kinds a
 * method does not list fall to its else branch. A few branches do their own work: the inset
 * branches pad activity views and track keyboard height in KeyboardUtils, and b() creates objects
 * by reflection.
 */
package com.google.firebase.crashlytics.internal

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.base.BaseBindingActivity
import co.torvavel.internal.camera.f_2
import co.torvavel.model.customtrack.CustomVideoSourceSurface
import co.torvavel.webrtc.CapturerObserver
import co.torvavel.webrtc.VideoFrame
import co.torvavel.webrtc.VideoSink
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.dortevo.swipsdk.SwipSdk
import com.yalantis.ucrop.UCropActivity
import io.sentry.android.core.internal.gestures.c_2
import io.sentry.android.core.internal.gestures.d_2
import io.sentry.android.replay.capture.k0_2
import io.sentry.e1_2
import io.sentry.g4_2
import io.sentry.i4_2
import io.sentry.z3_2
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlin.text.d0_2
import okhttp3.v_2
import util.KeyboardUtils

/**
 * Dispatches each callback by [kind] to the target held in [instance].
 */
class a_2(val instance: Any, val kind: Int) : Continuation<Any?, Any?>,
    OnApplyWindowInsetsListener, Deferred.DeferredHandler<Any?>, i4_2, VideoSink, com.google.gson.internal.r_2, g4_2.a_2, v_2.c_2 {

    /**
     * For task continuations, kind 2 goes to SessionReportingCoordinator, kind 3 to Utils with a
     * CountDownLatch, and kind 4 to CrashlyticsWorker with a Runnable. Any other kind treats
     * instance as a SuccessContinuation.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            0x2 -> SessionReportingCoordinator.b(instance as SessionReportingCoordinator, task)
            0x3 -> Utils.a(instance as CountDownLatch, task)
            0x4 -> CrashlyticsWorker.d(instance as Runnable, task)
            else -> {
                CrashlyticsWorker.e(
                    instance as SuccessContinuation<*, *>,
                    task
                )
            }
        }
    }

    /**
     * Every branch pads views from the same inset mask and returns windowInsets as received,
     * without consuming it.
     */
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            0x8 -> {
                val activity = instance as PictureSelectorSupporterActivity
                val insets: Insets = windowInsets.getInsets(519)
                // For kind 8, the root gets only side padding, while the support container also
                // takes the bottom inset and a grey background.
                v.setPadding(insets.left, 0, insets.right, 0)
                val canvasBar: View = activity.findViewById<View>(R.id.support_container)
                canvasBar.setBackgroundColor(activity.resources.getColor(R.color.ps_color_grey))
                canvasBar.setPadding(insets.left, 0, insets.right, insets.bottom)
                windowInsets
            }
            0x9 -> {
                val activity = instance as UCropActivity
                val insets: Insets = windowInsets.getInsets(519)
                v.setBackgroundColor(activity.resources.getColor(R.color.ucrop_color_ebony_clay))
                // For kind 9, the bottom inset goes only to the root and the top inset only to the
                // toolbar.
                v.setPadding(insets.left, 0, insets.right, insets.bottom)
                val toolbar: View = activity.findViewById<View>(R.id.toolbar)
                toolbar.setPadding(insets.left, insets.top, insets.right, 0)
                windowInsets
            }
            else -> {
                val activity = instance as BaseBindingActivity<*>
                val insets: Insets = windowInsets.getInsets(519)

                // 缓存IME底部内边距
                val keyHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                // A zero IME bottom, as when no keyboard is shown, never changes the cache. The
                // first positive reading is stored as it is.
                if (keyHeight > 0 && KeyboardUtils.imeHeight == 0) {
                    // 记录当前获取的输入法高度值
                    KeyboardUtils.imeHeight = keyHeight
                } else if (keyHeight > 0) {
                    var white = KeyboardUtils.imeHeight
                    // Later readings can only lower the cache, and only by less than 200. With 900
                    // cached, 820 replaces it (a difference of 80), while 600 (a difference of
                    // 300) or any value above 900 is ignored.
                    if ((white != keyHeight) && (keyHeight < white) && (white - keyHeight <200)) {
                        // 记录当前获取的输入法高度值
                        KeyboardUtils.imeHeight = keyHeight
                    }
                }

                // Padding comes from activity.adjustInsets, not from the raw insets, and waits for
                // a dispatch with a nonzero top inset. Clearing needApply stops later dispatches
                // from applying it again.
                if (activity.needApply && insets.top > 0) {
                    val applyInsets = activity.adjustInsets(insets)
                    v.setPadding(applyInsets.left, applyInsets.top, applyInsets.right, applyInsets.bottom)
                    // 只修改一次
                    activity.needApply = false
                }
                windowInsets
            }
        }
    }

    /**
     * returns instance of an object.
     */
    override fun b(): Any? {
        // For object construction, kind 6 calls the no-argument Constructor held in instance; any
        // other kind allocates the Class held in instance.
        return when (kind) {
            0x6 -> {
                val constructor = instance as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // The exception thrown inside the constructor becomes the cause, instead of
                    // its reflective wrapper.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
            else -> {
                val instance = this.instance as Class<*>
                try {
                    // UnsafeAllocator creates the object without running a constructor, so its
                    // fields start at default values. Any failure is rethrown with hints about
                    // registering a creator.
                    UnsafeAllocator.INSTANCE.newInstance(instance)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + instance + ". Registering an InstanceCreator"
                                + " or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
        }
    }

    override fun a(sentry: z3_2) {
        (instance as e1_2).M(z3_2())
    }

    override fun d(scope: e1_2) {
        // Each kind casts instance to a different receiver; kind 0x0D hands both instance and
        // scope to SwipSdk.d.
        when (kind) {
            0x10 -> {
                val fragment = this.instance as io.sentry.android.replay.capture.b0_2
                scope.m(fragment.a())
            }
            0x11 -> {
                val closure = this.instance as Ref.ObjectRef<Any?>
                // Kind 0x11 copies scope.o() into a new ArrayList and stores it in the captured
                // reference, so the caller reads that copy after the callback returns.
                closure.element = ArrayList(scope.o())
            }
            0x0F -> {
                val transitionTracker = this.instance as d_2
                scope.J(
                    c_2(
                        transitionTracker,
                        scope
                    )
                )
            }
            0x0D -> {
                SwipSdk.d(this.instance as SwipSdk, scope)
            }
            else -> {
                val fragment = this.instance as k0_2
                scope.m(fragment.a());
                // When scope.u() returns null, the second let still runs and writes null into the
                // delegated property fragment.l.
                scope.u()?.let { d0_2.S('.', it, it) }
                    .let { transaction -> fragment.l.setValue(fragment, io.sentry.android.replay.capture.a_2.q[2], transaction) }

            }
        }
    }

    override fun onFrame(frame: VideoFrame?) {
        when (kind) {
            // Kinds 0xA and 0xB pass the frame to the a method of the cast instance. Any other
            // kind hands it to CustomVideoSourceSurface together with a CapturerObserver.
            0xA -> (instance as co.torvavel.internal.camera.c_2).a(frame)
            0xB -> (instance as f_2).a(frame)
            else -> CustomVideoSourceSurface.a(instance as CapturerObserver, frame)
        }
    }

    /**
     * Called when a new [Provider] is available.
     * @param p the provider that is ready for use.
     */
    override fun handle(p: Provider<Any?>) {
        // Kind 0 passes the provider to CrashlyticsNativeComponentDeferredProxy; any other kind
        // passes it to RemoteConfigDeferredProxy with a CrashlyticsRemoteConfigListener.
        when (kind) {
            0x0 -> {
                CrashlyticsNativeComponentDeferredProxy.b(instance as CrashlyticsNativeComponentDeferredProxy, p)
            }
            else -> {
                RemoteConfigDeferredProxy.a(instance as CrashlyticsRemoteConfigListener, p)
            }
        }


    }

}
