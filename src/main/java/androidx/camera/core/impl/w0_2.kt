/*
 * Runs one deferred action as a Runnable: the constructor stores an untyped target and an integer
 * kind, and run casts the target to the type that kind expects and performs the matching step.
 * Most kinds forward to a call or two on a camera, Compose, media, lifecycle, worker,
 * refresh-layout, keyboard or library object. Kind 8 is the largest: it compares each semantics
 * node's text against a stored c6_2 entry, reports text to a content capture session, then stores
 * fresh entries for the next run. Instances share no state; each acts only through its own target.
 */
package androidx.camera.core.impl

import android.os.Build
import android.os.Process
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.emoji2.emojipicker.EmojiView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import ui.binding.Auth2FVerifyBinding
import checks.Preconditions
import co.torvavel.model.customtrack.CustomVideoSourceYUV420
import co.torvavel.util.ScreenVideoCapturer
import co.torvavel.view.VideoTextureView
import com.drake.brv.PageRefreshLayout
import com.belvivia.moss.base.util.ViewUtils
import com.belvivia.moss.base.widget.CopyView
import com.belvivia.moss.home.HomeFragment
import com.belvivia.moss.moments.ui.moments.create.CreateMomentsActivity
import com.belvivia.moss.search.SearchActivity
import com.belvivia.moss.wallet.settings.security.auth2f.verify.Auth2FVerifyActivity
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.installations.FirebaseInstallations
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.binding.FragmentHomeBinding
import app.keyboard.KeyboardUtils
import app.lornerel.CreateMomentsBinding
import refresh.LoadState
import searchbinding.ActivitySearchBinding

// Runs one of several small actions on the target, chosen by kind.
class w0_2(
  @JvmField val target: Any,
  @JvmField val kind: Int
) : Runnable {
  /**
   * The cast happens here rather than at construction, so a target that doesn't match its kind
   * fails with a ClassCastException only when the runnable executes.
   */
  override fun run() {
    when (kind) {
      0 -> (target as x0_2.c_2).a()
      1 -> (target as x0_2.b_2).a()
      2 -> (target as com.google.common.util.concurrent.e2_2<*>).cancel(true)
      3 -> {
        val command = target as Runnable
        // The one-argument setThreadPriority changes the calling thread, so the raised priority
        // stays on whatever thread runs this after command returns.
        Process.setThreadPriority(-16)
        command.run()
      }
      4 -> {
        @Suppress("UNCHECKED_CAST")
        (target as androidx.concurrent.futures.b_2.a_2<Any?>).b(null)
      }
      5 -> {
        val renderer = target as androidx.camera.core.processing.concurrent.g_2
        // f is set before c() is called, so c() already sees it as true.
        renderer.f = true
        renderer.c()
      }
      6 -> {
        // A null d means nothing runs; otherwise c() is called on every z_2 among its values.
        val surfacesToBeDetached = (target as androidx.camera.core.processing.concurrent.j_2).d
        if (surfacesToBeDetached != null) for (renderer in
            surfacesToBeDetached.values) (renderer as androidx.camera.core.processing.z_2).c()
      }
      7 -> androidx.compose.material.ripple.c0_2.a(target as androidx.compose.material.ripple.c0_2)
      8 -> {
        val captureManager = target as androidx.compose.ui.contentcapture.a_2
        // When c() returns false the whole sync is skipped, and o and p keep their previous
        // values.
        if (!captureManager.c()) return
        val modified = captureManager.n
        val composeView = captureManager.a
        composeView.a(true)
        captureManager.k(
            composeView.semanticsOwner.a(),
            captureManager.o
        )
        captureManager.j(
            composeView.semanticsOwner.a(),
            captureManager.o
        )
        val nodes = captureManager.b()
        val keys = nodes.b
        val values = nodes.a
        // With a three-word metadata array lastGroup is 1; a one-word array gives -1, so the scan
        // is skipped entirely.
        val lastGroup = values.size - 2
        // Walks the occupied slots of the map, eight metadata bytes per group.
        if (lastGroup >= 0) {
          var group = 0
          while (true) {
            var slots = values[group]
            // A group whose bytes all produce the mask pattern is passed over without the per-slot
            // loop.
            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
              // For any group before lastGroup the shifted term is 0, giving 8 slots; for group 1
              // with lastGroup 1, (0).inv() is -1 and ushr 31 gives 1, so only 7 slots are read.
              val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
              for (slot in 0 until slotCount) {
                // Only slots whose low byte is below 128 are read as entries; the shift at the end
                // of each iteration brings the next slot's byte into the low position.
                if ((slots and 0xffL) < 128L) {
                  // The key index is group times eight plus slot, so group 2 slot 3 reads
                  // keys[19].
                  val nodeKey = keys[(group shl 3) + slot]
                  val a2Value = modified.b(nodeKey) as androidx.compose.ui.platform.c6_2?
                  val synced = nodes.b(nodeKey) as androidx.compose.ui.platform.d6_2?
                  val node = synced?.a
                  // A key whose d6_2 lookup yields no node ends in an exception; the explicit
                  // throw makes that certain even if the precondition helper were to return.
                  if (node == null) {
                    Preconditions.throwIllegalState("no value for specified key")
                    throw NullPointerException()
                  }
                  val nodeId = node.g
                  val semanticsConfiguration = node.d
                  val properties = semanticsConfiguration.a
                  // Check for text change.
                  if (a2Value == null) {
                    // The node is new, only check the text property.
                    for (entry in semanticsConfiguration) {
                      val textKey = androidx.compose.ui.semantics.a0_2.u
                      if (entry.key == textKey) {
                        val list = properties[textKey] as List<*>?
                        val newText = (if (list != null)
                          kotlin.collections.z0_2.E(list) as androidx.compose.ui.text.f_2?
                        else null).toString()
                        // Text is reported only on API 29 or newer with a non-null session;
                        // otherwise nothing is sent, yet the stored entries are still rebuilt
                        // below.
                        if (Build.VERSION.SDK_INT >= 29) {
                          val session = captureManager.c
                          if (session != null) {
                            // A node with no content capture ID throws the same way as a missing
                            // node, stopping the run before o and p are updated.
                            val contentCaptureId = session.a(nodeId)
                            if (contentCaptureId == null) {
                              Preconditions.throwIllegalState("Invalid content capture ID")
                              throw NullPointerException()
                            }
                            session.c(
                                contentCaptureId,
                                newText
                            )
                          }
                        }
                      }
                    }
                  } else {
                    // For a node with a stored entry, text is sent only when the value taken from
                    // the stored configuration is unequal to the current one; equal text sends
                    // nothing.
                    for (entry in semanticsConfiguration) {
                      val textKey = androidx.compose.ui.semantics.a0_2.u
                      if (entry.key == textKey) {
                        val oldText =
                            (a2Value.a.a[textKey] as List<*>?)
                                ?.let { kotlin.collections.z0_2.E(it) as androidx.compose.ui.text.f_2? }
                        val newText = (properties[textKey] as List<*>?)
                            ?.let { kotlin.collections.z0_2.E(it) as androidx.compose.ui.text.f_2? }
                        if (oldText != newText) {
                          val newTextAsString = newText.toString()
                          if (Build.VERSION.SDK_INT >= 29) {
                            val session = captureManager.c
                            if (session != null) {
                              val contentCaptureId = session.a(nodeId)
                              if (contentCaptureId == null) {
                                Preconditions.throwIllegalState("Invalid content capture ID")
                                throw NullPointerException()
                              }
                              session.c(
                                  contentCaptureId,
                                  newTextAsString
                              )
                            }
                          }
                        }
                      }
                    }
                  }
                }
                slots = slots shr 8
              }
              // Only lastGroup reads fewer than 8 slots, so a short count means the final group
              // was just scanned and the loop ends.
              if (slotCount != 8) break
            }
            // Reached when the final group was passed over by the mask test, ending the loop the
            // same way.
            if (group == lastGroup) {
              break
            }
            ++group
          }
        }
        modified.c()
        val currentNodes = captureManager.b()
        val newKeys = currentNodes.b
        val currentValues = currentNodes.c
        val currentMetadata = currentNodes.a
        val lastGroup2 = currentMetadata.size - 2
        // The second pass walks b() with the same group layout, reading the values array c at the
        // same index as the key.
        if (lastGroup2 >= 0) {
          var group2 = 0
          while (true) {
            var slots2 = currentMetadata[group2]
            if (((slots2.inv() shl 7) and slots2 and -9187201950435737472L) != -9187201950435737472L) {
              val slotCount2 = 8 - ((group2 - lastGroup2).inv() ushr 31)
              for (slot2 in 0 until slotCount2) {
                if ((slots2 and 0xffL) < 128L) {
                  val index = (group2 shl 3) + slot2
                  val nodeKey = newKeys[index]
                  val d6Value =
                      currentValues[index] as androidx.compose.ui.platform.d6_2
                  // Each current node is stored under its key as a new c6_2 built from the node's
                  // a and b(), which is what the first pass looks up on the next run.
                  modified.g(
                      nodeKey,
                      androidx.compose.ui.platform.c6_2(
                          d6Value.a,
                          captureManager.b()
                      )
                  )
                }
                slots2 = slots2 shr 8
              }
              if (slotCount2 != 8) break
            }
            if (group2 == lastGroup2) {
              break
            }
            ++group2
          }
        }
        // o is replaced and p cleared only after both passes finish, so an exception during
        // reporting leaves them unchanged.
        captureManager.o = androidx.compose.ui.platform.c6_2(
            composeView.semanticsOwner.a(),
            captureManager.b()
        )
        captureManager.p = false
      }
      9 -> (target as ImageView).sendAccessibilityEvent(128)
      10 -> (target as EmojiView).sendAccessibilityEvent(128)
      11 -> {
        val owner = target as ProcessLifecycleOwner
        val registry = owner.f
        // ON_PAUSE fires only while b is zero, and it sets c first, so the ON_STOP check can pass
        // in the same run when a is also zero; a nonzero b with c still false dispatches neither
        // event.
        if (owner.b == 0) {
          owner.c = true
          registry.f(Lifecycle.Event.ON_PAUSE)
        }
        if (owner.a == 0 && owner.c) {
          registry.f(Lifecycle.Event.ON_STOP)
          owner.d = true
        }
      }
      12 -> {
        val collector = target as androidx.media3.exoplayer.analytics.w_2
        val eventTime = collector.b()
        collector.k(
            eventTime, 1028, androidx.media3.exoplayer.analytics.c_2(
            eventTime, 2)
        )
        collector.f.d()
      }
      // Each run lowers o by exactly one.
      13 -> (target as androidx.media3.exoplayer.video.k_2).o--
      14 -> {
        val worker = target as CoroutineWorker
        // e.a(null) is called only when f is already cancelled; otherwise the run does nothing.
        if (worker.f.isCancelled) {
          worker.e.a(null)
        }
      }
      15 -> {
        val view = target as CopyView
        view.setImageResource(view.iconResId)
      }
      16 -> {
        val adapter = target as com.drake.brv.d_2
        // Static read that only loads the adapter class.
        com.drake.brv.d_2.y
        // The safe call skips S() when d is null.
        adapter.d?.S()
      }
      17 -> {
        val layout = target as PageRefreshLayout
        // Any state other than None makes this run a no-op; only then is Loading passed to y,
        // followed by l on the same layout.
        if (layout.state == LoadState.None) {
          val state = LoadState.Loading
          PageRefreshLayout.v1
          layout.y(state)
          layout.l(layout)
        }
      }
      18 -> {
        val fragment = target as HomeFragment
        // View.VISIBLE is 0, so makeVisible runs only for a holder that is invisible or gone.
        if ((fragment.viewBinding() as FragmentHomeBinding).textStickyHolder
                .visibility != 0
        ) ViewUtils.makeVisible(
            (fragment.viewBinding() as FragmentHomeBinding).textStickyHolder
        )
      }
      19 -> {
        val activity = target as CreateMomentsActivity
        CreateMomentsActivity.initMarker
        val imm =
            activity.getSystemService("input_method")
                as InputMethodManager
        (activity.binding() as CreateMomentsBinding).contentInput.requestFocus()
        imm.showSoftInput(
            (activity.binding() as CreateMomentsBinding).contentInput, 1
        )
      }
      20 -> {
        val activity = target as SearchActivity
        SearchActivity.initMarker
        val imm =
            activity.getSystemService("input_method")
                as InputMethodManager
        (activity.binding() as ActivitySearchBinding).searchInput.requestFocus()
        imm.showSoftInput(
            (activity.binding() as ActivitySearchBinding).searchInput, 1
        )
      }
      21 -> {
        val activity = target as Auth2FVerifyActivity
        Auth2FVerifyActivity.initMarker
        val codeInput = (activity.binding() as Auth2FVerifyBinding).codeInputEdittext
        val window = activity.window
        KeyboardUtils.focusAndShowKeyboard(codeInput, window)
      }
      22 -> {
        val scheduler = target as com.google.android.datatransport.runtime.scheduling.jobscheduling.l_2
        // The scheduler itself is wrapped again in a u0_2 with kind 26 and handed to d's m.
        scheduler.d.m(
            u0_2(scheduler, 26)
        )
      }
      23 -> (target as CarouselLayoutManager).n1()
      24 -> FirebaseInstallations.d(target as FirebaseInstallations)
      25 -> {
        val layout = target as SmartRefreshLayout
        val mBAR = layout.k0
        // When k0 is null the layout calls its own p with fixed arguments instead of delegating to
        // k0.
        if (mBAR != null) {
          mBAR.l(layout)
        } else {
          layout.p(2000, true, false)
        }
      }
      26 -> CustomVideoSourceYUV420.a(target as CustomVideoSourceYUV420.Frame)
      27 -> ScreenVideoCapturer.a(target as ScreenVideoCapturer)
      28 -> VideoTextureView.a(target as VideoTextureView)
      else -> {
        // Every kind not matched above, including negatives and values over 28, lands here, so a
        // wrong kind fails with a ClassCastException unless the target is this loader type.
        val loader = target as io.sentry.android.core.internal.modules.a_2
        io.sentry.android.core.internal.modules.a_2.f
        loader.a()
      }
    }
  }
}
