/*
 * A single function picks a branch by kind and casts target and argument to the types that branch
 * needs. Every caller must therefore pair a kind with matching objects, or the cast throws
 * ClassCastException. The branches form groups: view updates (timeline bitmaps, expandable text),
 * job and worker completion, hand-offs to the call capture classes, and Sentry breadcrumb, scope
 * and replay work that logs its own failures through the options' logger. Kinds without their own
 * branch, including 0 to 2, 7 and any value above 26, fall through to the else branch and must
 * supply a ConstraintTrackingWorker.
 */
package com.belvivia.moss.office_account.web

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.LongSparseArray
import android.view.Choreographer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import co.torvavel.CallClient
import co.torvavel.capture.InternalEglRenderer.FrameListener
import co.torvavel.capture.VideoTrackCapturerToBitmap
import co.torvavel.event.DailyEventBase
import co.torvavel.util.ScreenVideoCapturer
import com.belvivia.moss.base.util.ViewUtils
import com.belvivia.moss.moments.model.MomentsContentData
import com.belvivia.moss.toolkit.qr.barcodescanner.SerialGuardExecutor
import com.belvivia.moss.toolkit.videotrimmer.view.TimeLineView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import holder.ValueHolder
import app.lornerel.ExpandableTextHolder
import io.sentry.Breadcrumb
import io.sentry.DateUtils
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SpanContext
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector
import io.sentry.android.ndk.NdkScopeObserver
import io.sentry.cache.PersistingScopeObserver
import io.sentry.ndk.NativeScope
import io.sentry.protocol.Contexts
import io.sentry.protocol.SentryId
import io.sentry.util.FileUtils
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.android.HandlerDispatcher

/**
 * Moved out of DispatchRunnable, whose callers pass only kinds 0 (RaldeNixBridge script),
 * 2 (SerialGuardExecutor) and 7 (MomentsSquareRefreshHeader), and 1 (ToolbarView) stays there as
 * app code: kinds 3 to 6, 8 to 26 and the last branch, written in the renamed names of library
 * internals (datatransport, crashlytics, the call SDK's capturers, Sentry NDK/replay/scope cache,
 * kotlinx.coroutines, WorkManager) or of app classes that no file defines (TimeLineView,
 * ExpandableTextHolder), which no caller takes. Not built: it cannot compile.
 */
internal fun runDispatchLibraryBranch(kind: Int, target: Any?, argument: Any?) {
        when (kind) {
            3 -> {
                val timeLineView = target as TimeLineView
                // The whole bitmap map, keyed by long, is replaced, and invalidate requests a
                // redraw so the new frames appear.
                timeLineView.bitmapList = argument as LongSparseArray<Bitmap>
                timeLineView.invalidate()
            }

            4 -> {
                val service = target as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // false for needsReschedule tells JobScheduler that the job is finished and must
                // not be rescheduled.
                service.jobFinished(jobParameters, false)
            }

            // Kinds 5, 6 and 9 to 14 only cast target and argument and pass them on; all their
            // work happens in the called methods.
            5 -> UserMetadata.b(target as UserMetadata, argument as List<Nothing>)

            6 -> CallClient.a(target as DailyEventBase, argument as CallClient)

            8 -> {
                // 文本超出最大行数（或已展开）时显示展开按钮
                val holder = target as ExpandableTextHolder
                val content = argument as MomentsContentData
                val contentText = holder.contentText
                val expandButton = holder.expandButton
                val layout = contentText.layout
                val maxLines = contentText.maxLines
                val lineCount = contentText.lineCount
                // Because && binds tighter than ||, three cases show the button: more lines than
                // maxLines; exactly maxLines with the last visible line ellipsized; or maxLines
                // already at Int.MAX_VALUE. Example: maxLines 3 with lineCount 5 shows it;
                // lineCount 3 with no ellipsis hides it.
                if (lineCount > maxLines || lineCount == maxLines && layout.getEllipsisCount(maxLines - 1) > 0 ||
                    maxLines == Int.MAX_VALUE
                ) {
                    ViewUtils.show(expandButton)
                    // The decision is stored in the content data too, not only in the button's
                    // visibility.
                    content.needExpanded = true
                } else {
                    ViewUtils.hide(expandButton)
                    content.needExpanded = false
                }
            }

            9 -> VideoTrackCapturerToBitmap.a(target as VideoTrackCapturerToBitmap.Callback, argument as Bitmap)

            // Kinds 10 to 12 call different overloads on the same target type, and the argument's
            // type picks the overload.
            10 -> (target as co.torvavel.capture.d_2).a(argument as CountDownLatch)

            11 -> (target as co.torvavel.capture.d_2).a(argument as Looper)

            12 -> (target as co.torvavel.capture.d_2).a(null, argument as FrameListener, 1.0f)

            13 -> (target as co.torvavel.internal.camera.g_2).a(argument as Float)

            14 -> ScreenVideoCapturer.a(target as ScreenVideoCapturer, argument as Handler)

            15 -> {
                val collector = target as SentryFrameMetricsCollector
                val logger = argument as ILogger
                try {
                    // Choreographer.getInstance needs a thread with a Looper, so this branch must
                    // run on one; if the call fails, the error is logged and the collector's
                    // choreographer is left unset.
                    collector.choreographer = Choreographer.getInstance()
                } catch (e: Throwable) {
                    logger.log(
                        SentryLevel.ERROR,
                        "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                        e
                    )
                }
            }

            16 -> {
                val observer = target as NdkScopeObserver
                val crumb = argument as Breadcrumb
                val options = observer.options
                // A breadcrumb with no level passes null. The name is lowercased with Locale.ROOT,
                // so WARNING becomes "warning" whatever the device locale.
                val level = crumb.level?.name?.lowercase(Locale.ROOT)
                val timestamp = DateUtils.getTimestamp(crumb.timestamp)
                var data: String? = null
                try {
                    val dataRef = crumb.data
                    // Empty data stays null rather than being serialized to an empty object. A
                    // serialization failure is logged, and the breadcrumb still goes to the native
                    // scope without data.
                    if (!dataRef.isEmpty()) {
                        data = options.serializer.serialize(dataRef)
                    }
                } catch (e: Throwable) {
                    options.logger.log(SentryLevel.ERROR, e, "Breadcrumb data is not serializable.")
                }
                NativeScope.nativeAddBreadcrumb(level, crumb.message, crumb.category, crumb.type, timestamp, data)
            }

            17 -> {
                val spanContext = argument as SpanContext
                // The trace and span ids are passed to the native scope as their string forms.
                NativeScope.nativeSetTrace(spanContext.traceId.toString(), spanContext.spanId.toString())
            }

            18 -> {
                val replayCacheDir = target as File
                val strategy = argument as io.sentry.android.replay.capture.b0_2
                // The replay cache directory and all its contents are removed before the strategy
                // call with -1.
                FileUtils.deleteRecursively(replayCacheDir)
                strategy.b(-1)
            }

            19 -> {
                val task = target as Runnable
                val options = argument as SentryOptions
                try {
                    // Kinds 19 and 20 run their task in place and catch every Throwable, so a
                    // failing capture or finalize task is logged instead of being thrown to the
                    // caller.
                    task.run()
                } catch (e: Throwable) {
                    options.logger.log(SentryLevel.ERROR, "Failed to execute task WindowRecorder.capture", e)
                }
            }

            20 -> {
                val task = target as Runnable
                val options = argument as SentryOptions
                try {
                    task.run()
                } catch (e: Throwable) {
                    options.logger.log(
                        SentryLevel.ERROR,
                        "Failed to execute task ReplayIntegration.finalize_previous_replay",
                        e
                    )
                }
            }

            21 -> {
                val observer = target as PersistingScopeObserver
                val crumb = argument as Breadcrumb
                try {
                    // Only IOException is caught here, because adding to the file-backed
                    // breadcrumb queue can fail on disk; other errors propagate.
                    observer.breadcrumbsQueue.value.add(crumb)
                } catch (e: IOException) {
                    observer.options.logger.log(SentryLevel.ERROR, "Failed to add breadcrumb to file queue", e)
                }
            }

            22 -> {
                val observer = target as PersistingScopeObserver
                val contexts = argument as Contexts
                // Kinds 22 to 24 each persist one value through store, under the file names
                // contexts.json, replay.json and transaction.json.
                PersistingScopeObserver.store(observer.options, contexts, "contexts.json")
            }

            23 -> {
                val observer = target as PersistingScopeObserver
                val replayId = argument as SentryId
                PersistingScopeObserver.store(observer.options, replayId, "replay.json")
            }

            24 -> {
                val observer = target as PersistingScopeObserver
                val transaction = argument as String?
                if (transaction == null) {
                    // A null transaction deletes transaction.json, so a cleared transaction leaves
                    // no stale name behind.
                    observer.delete("transaction.json")
                } else {
                    PersistingScopeObserver.store(observer.options, transaction, "transaction.json")
                }
            }

            25 -> {
                val observer = target as PersistingScopeObserver
                val task = argument as Runnable
                try {
                    // Any Throwable from the serialization task is logged, not rethrown.
                    task.run()
                } catch (e: Throwable) {
                    observer.options.logger.log(SentryLevel.ERROR, "Serialization task failed", e)
                }
            }

            26 -> {
                val continuation = target as CancellableContinuation<Unit>
                val dispatcher = argument as HandlerDispatcher
                // resumeUndispatched is a member extension of CancellableContinuation, so it can
                // be called only in that scope, hence with(continuation); it resumes the
                // continuation with Unit without posting through the given dispatcher.
                with(continuation) { dispatcher.resumeUndispatched(Unit) }
            }

            else -> {
                // ConstraintTrackingWorker 订阅回调
                target as ConstraintTrackingWorker
                val future = argument as ListenableFuture<*>
                // The check and the set happen under the worker's lock, so the constraint state
                // cannot change between them. With constraints unmet, the worker's future resolves
                // to Retry and the passed future is ignored; otherwise the worker's future follows
                // it.
                synchronized(target.lock) {
                    if (target.areConstraintsUnmet) {
                        target.future.set(ListenableWorker.Result.Retry())
                    } else {
                        target.future.setFuture(future)
                    }
                }
            }
        }
}
