/*
 * Hosts the capture fragments in a portrait-locked activity and turns whichever listener callback
 * fires, image picked, video recorded or video trimmed, into a RESULT_OK result carrying the
 * CaptureResult under the capture_result extra before finishing.
 */
package com.belvivia.moss.toolkit.camera

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.graphics.Insets
import androidx.fragment.app.FragmentContainerView
import com.app.android.R
import com.belvivia.moss.toolkit.camera.fragments.ImageViewerFragment
import com.belvivia.moss.toolkit.camera.fragments.VideoTrimmingFragment
import com.belvivia.moss.toolkit.camera.fragments.VideoViewerFragment
import app.base.BaseBindingActivity
import w9.CaptureBinding

class CaptureActivity : BaseBindingActivity<CaptureBinding>(),
  ImageViewerFragment.ImageViewerListener, VideoViewerFragment.VideoSaveListener,
  VideoTrimmingFragment.VideoTrimmingListener {

  companion object {
    const val DEFAULT_MODE = 0
  }

  override fun createViewBinding(): CaptureBinding {
    // The layout root is cast to FragmentContainerView, so a different root type fails here with
    // ClassCastException.
    val view = layoutInflater.inflate(R.layout.activity_capture, null, false)
      ?: throw NullPointerException("rootView")
    return CaptureBinding(view as FragmentContainerView)
  }

  override fun onVideoRecorded(result: CaptureResult.VideoResult) {
    val dat = Intent()
    dat.putExtra("capture_result", result)
    setResult(RESULT_OK, dat)
    finish()
  }

  override fun onMediaPicked(result: CaptureResult.ImageResult) {
    val dat = Intent()
    dat.putExtra("capture_result", result)
    setResult(RESULT_OK, dat)
    finish()
  }

  override fun onVideoTrimmed(result: CaptureResult.VideoResult) {
    val dat = Intent()
    dat.putExtra("capture_result", result)
    setResult(RESULT_OK, dat)
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    // No setResult here, so the caller receives the default RESULT_CANCELED.
    onBackPressedDispatcher.addCallback {
      finish()
    }
  }

  /**
   * Keeps side insets and drops top and bottom, e.g. left 8, top 40, right 8, bottom 24 becomes 8,
   * 0, 8, 0.
   */
  override fun applyWindowInsets(insets: Insets): Insets =
    Insets.of(insets.left, 0, insets.right, 0)
}
