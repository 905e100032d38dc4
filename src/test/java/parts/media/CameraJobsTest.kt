/*
 * Drives the capture activity under Robolectric the way a caller would, and checks what the caller
 * gets back. openCamera grants camera and audio access and starts the activity with the intent
 * CameraContract builds. Each test then waits for the resumed navigation screen, works its
 * controls with synthetic touches or clicks, and reads the finishing activity's result through
 * CameraContract.parseResult. Order matters throughout: a screen is awaited before its views are
 * looked up, and result() waits for the activity to finish before reading its code and intent.
 * Recording depends on idling the main looper past the long-press delay, so the recording reaches
 * its limit on the test clock.
 */
package parts.media

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import capture.CameraActionRequest
import capture.CameraContract
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.toolkit.camera.CaptureActivity
import com.belvivia.moss.toolkit.camera.CaptureResult
import com.belvivia.moss.toolkit.camera.fragments.CaptureFragment
import com.belvivia.moss.toolkit.camera.fragments.ImageViewerFragment
import com.belvivia.moss.toolkit.camera.fragments.VideoTrimmingFragment
import com.belvivia.moss.toolkit.camera.fragments.VideoViewerFragment
import com.belvivia.moss.toolkit.camera.widget.CaptureButton
import com.belvivia.moss.toolkit.videotrimmer.view.VideoEditor
import media.VideoCompressor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import parts.core.closeScreens
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import parts.core.waitFor
import java.io.File
import java.util.concurrent.TimeUnit

/** Issue 11, camera side: take a photo or a video and hand it back to the caller; trim a video. */
@RunWith(RobolectricTestRunner::class)
class CameraJobsTest {
    @After
    fun tearDown() = closeScreens()


    /**
     * A getter, not a stored field, so every use reads the application context of the current
     * Robolectric run.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Opens the capture screen with the intent the app's camera launcher makes (CameraContract). */
    private fun openCamera(): ActivityController<CaptureActivity> {
        // Granted before the activity is built, so it skips the permission request that
        // refusedPermissionClosesTheScreen goes through.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The intent comes from the same contract the app's launcher uses, so the activity starts
        // with the extras the app would pass.
        val intent = CameraContract(null).createIntent(app, CameraActionRequest(7))
        // setup() carries the activity through create, start and resume, so its navigation host
        // and first screen exist when this returns.
        return Robolectric.buildActivity(CaptureActivity::class.java, intent).setup()
    }

    /**
     * During a transition the leaving screen can still be in the fragment list, so the isResumed
     * filter picks the one actually shown; the result is null while no child is resumed.
     */
    private fun CaptureActivity.screen(): Fragment? {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.firstOrNull { it.isResumed }
    }

    /**
     * Reified so that the `is T` check works at run time; a failure message carries the expected
     * screen's class name.
     */
    private inline fun <reified T : Fragment> CaptureActivity.waitForScreen(): T {
        assertTrue("${T::class.java.simpleName} shown", waitFor { screen() is T })
        return screen() as T
    }

    /**
     * One event at the view's centre, with down time and event time both set to now and no meta
     * state; it is recycled after dispatch because MotionEvent.obtain draws from a shared pool.
     */
    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** The result the caller's launcher gets, read as CameraContract reads it. */
    private fun CaptureActivity.result(): CaptureResult? {
        // isFinishing turns true once the activity calls finish(), and its result code and intent
        // are settled by then, so waiting first keeps the read from racing the screen's own work.
        assertTrue("result set", waitFor { isFinishing })
        // parseResult yields null for a cancelled result, which is what backGivesTheCallerNoResult
        // relies on.
        return CameraContract(null).parseResult(shadowOf(this).resultCode, shadowOf(this).resultIntent)
    }

    /**
     * Holds the shutter: it records until the longest length (CaptureButton.maxDuration, on the
     * test's clock), then the video viewer opens.
     */
    private fun record(activity: CaptureActivity): VideoViewerFragment {
        val capture = activity.waitForScreen<CaptureFragment>()
        val shutter = capture.requireView().findViewById<CaptureButton>(R.id.capture_button)!!
        // Only the down event is sent and never an up, so the shutter stays held for the whole
        // recording.
        touch(shutter, MotionEvent.ACTION_DOWN)
        // The hold turns into a recording after the long-press delay; the test clock then runs
        // the recording's progress to its end.
        ShadowLooper.idleMainLooper(CaptureButton.LONG_PRESS_MS + 300, TimeUnit.MILLISECONDS)
        // T is inferred from the return type, so this waits for the video viewer.
        return activity.waitForScreen()
    }

    /** A tap on the shutter takes a photo; Done hands the caller the photo, saved and compressed. */
    @Test
    fun photoIsTakenAndReturnedToTheCaller() {
        val activity = openCamera().get()
        val capture = activity.waitForScreen<CaptureFragment>()
        val shutter = capture.requireView().findViewById<CaptureButton>(R.id.capture_button)!!
        // Down and up arrive with no looper time between them, so this is a tap and not the long
        // press that record() makes.
        touch(shutter, MotionEvent.ACTION_DOWN)
        touch(shutter, MotionEvent.ACTION_UP)

        val viewer = activity.waitForScreen<ImageViewerFragment>()
        // button_complete is the viewer's Done action, which sets the result and finishes the
        // activity.
        viewer.requireView().findViewById<View>(R.id.button_complete)!!.performClick()

        // The cast fails the test if the caller gets a video or nothing instead of a photo.
        val photo = activity.result() as CaptureResult.ImageResult
        // Read only after result() has waited for finishing, so the code is final here.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(photo.srcFile.exists())
        assertTrue(photo.srcFile.length() > 0)
        assertTrue(photo.sizeInBytes > 0)
        assertTrue(photo.formattedSize.isNotEmpty())
    }

    /** Holding the shutter records a video up to its longest length; Done hands the caller the video. */
    @Test
    fun videoIsRecordedAndReturnedToTheCaller() {
        val activity = openCamera().get()
        val viewer = record(activity)
        viewer.requireView().findViewById<View>(R.id.button_complete)!!.performClick()

        val video = activity.result() as CaptureResult.VideoResult
        // The recorded file must carry the .mp4 extension that the caller sees.
        assertTrue(video.srcFile.name.endsWith(".mp4"))
        assertTrue(video.srcFile.length() > 0)
        // At least 15000 ms means the recording ran on until it was stopped by its length limit,
        // driven by record()'s looper idling.
        assertTrue("length ${video.durationMillis}", video.durationMillis >= 15_000)
        // Only the pixel count is compared, so a 1280x720 video passes in either orientation.
        assertEquals(1280 * 720, video.mediaSize.width * video.mediaSize.height)
    }

    /** A video of two seconds or more can be trimmed; the trimmed video goes to the caller. */
    @Test
    fun recordedVideoIsTrimmedAndReturned() {
        val activity = openCamera().get()
        val viewer = record(activity)
        val trim = viewer.requireView().findViewById<View>(R.id.image_trim)!!
        // The trim button is shown only for videos long enough to trim; the recording here runs
        // for 15 seconds or more, so it must be visible.
        assertEquals(View.VISIBLE, trim.visibility)
        trim.performClick()

        val trimming = activity.waitForScreen<VideoTrimmingFragment>()
        val editor = trimming.requireView().findViewById<VideoEditor>(R.id.video_trimmer)!!
        // The trimming editor is set to allow up to 60000 ms.
        assertEquals(60000, editor.maxDuration)
        // Done with the handles unmoved still writes a trimmed copy and returns it.
        trimming.requireView().findViewById<View>(R.id.button_complete)!!.performClick()

        val video = activity.result() as CaptureResult.VideoResult
        assertTrue(video.srcFile.exists())
        // The trimmed output goes to a cropped-videos folder under filesDir, which shows it is a
        // new file and not the recording.
        assertEquals(File(app.filesDir, "cropped-videos"), video.srcFile.parentFile)
        // The size reported to the caller must match the file's length on disk.
        assertEquals(video.srcFile.length(), video.sizeInBytes)
    }

    /** Back on the capture screen closes it without a result: the caller gets nothing. */
    @Test
    fun backGivesTheCallerNoResult() {
        val activity = openCamera().get()
        activity.waitForScreen<CaptureFragment>()
        // Going through the dispatcher runs the registered back callbacks, as a system back press
        // would.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(null, activity.result())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    /** Without the camera permission the request is made, and a refusal closes the screen. */
    @Test
    fun refusedPermissionClosesTheScreen() {
        // Both permissions are denied up front, so the activity has to ask for them when it
        // starts.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val intent = CameraContract(null).createIntent(app, CameraActionRequest(7))
        val activity = Robolectric.buildActivity(CaptureActivity::class.java, intent).setup().get()
        // Runs the work the activity posted during setup, including its permission request.
        ShadowLooper.idleMainLooper()
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.CAMERA))
        // -1 is PackageManager.PERMISSION_DENIED; one is given for each permission asked, which
        // delivers the refusal the system dialog would return.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        assertTrue("closed", waitFor { activity.isFinishing })
        // The capture screen must not be the one shown after a refusal.
        assertFalse(activity.screen() is CaptureFragment)
    }

    /** The stand-in compressor refuses a video over its limit. */
    @Test(expected = VideoCompressor.VideoTooLargeException::class)
    fun tooLargeVideoIsRefused() {
        // The 2048-byte input is twice the 1024-byte limit passed in below.
        val input = File(app.cacheDir, "big.mp4").apply { writeBytes(ByteArray(2048)) }
        // The test passes only if compress throws VideoTooLargeException for the oversized input.
        VideoCompressor(app, maxBytes = 1024).compress(input, File(app.cacheDir, "out.mp4"))
    }
}
