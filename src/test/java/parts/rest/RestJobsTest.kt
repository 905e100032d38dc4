/*
 * Checks shared helpers under Robolectric on a bare AppCompatActivity. RecyclerBindingHandler is
 * tried in two roles, picked by the number it is built with. The speed fit of VelocityTracker1D is
 * checked with fixed points. tearDown closes the screens after each test.
 */
package parts.rest

import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.RecyclerBindingHandler
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.databinding.ItemAccountBinding
import com.drake.brv.BindingAdapter
import model.ConversationMemberItem
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import parts.core.closeScreens
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velocity.VelocityTracker1D

/** The rest part's shared pieces, as the app's lists and gestures use them. */
@RunWith(RobolectricTestRunner::class)
class RestJobsTest {
    @After
    fun tearDown() = closeScreens()


    /** A conversation member row (the list binding of kind 4) shows name and key; its copy icon copies the key. */
    @Test
    fun memberRowShowsNameAndKeyAndCopiesTheKey() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A plain list with a vertical layout manager becomes the activity's whole content.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val adapter = BindingAdapter().apply {
            addType<ConversationMemberItem>(R.layout.item_account)
            // The cast lets RecyclerBindingHandler be passed where BindingAdapter expects its
            // binder lambda type; it is not checked at run time.
            @Suppress("UNCHECKED_CAST")
            onBind(RecyclerBindingHandler(4) as BindingAdapter.BindingViewHolder.() -> Unit)
        }
        list.adapter = adapter
        adapter.models = listOf(ConversationMemberItem("npub1alice", "Alice", ""))
        // Measured and laid out by hand at 1080 by 1920, then the main looper idled, so row 0 is
        // created and bound before it is read.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()

        // findViewHolderForAdapterPosition gives null when row 0 is not laid out, and the !! then
        // fails the test.
        val row = ItemAccountBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Alice", row.nameText.text.toString())
        assertEquals("npub1alice", row.pubkeyText.text.toString())
        row.copyView.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The system clipboard's first item must hold the key, not the name.
        assertEquals("npub1alice", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** The shared back handler only leaves the introduction screen; on other screens it does nothing. */
    @Test
    fun backHandlerLeavesOtherScreensAlone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Role 9 on a screen that is not the introduction must return false and leave the activity
        // running.
        assertEquals(false, RecyclerBindingHandler(9).invoke(activity))
        assertEquals(false, activity.isFinishing)
    }

    /** Fling speed: a steady move is fitted exactly and reported per second, clamped to the maximum. */
    @Test
    fun velocityIsFittedAndClamped() {
        val tracker = VelocityTracker1D()
        // Six points at 0, 10 … 50 ms and 0, 20 … 100 px: a slope of 20 / 10 = 2 px per ms.
        for (i in 0..5) tracker.addDataPoint(i * 10L, i * 20f) // 2 px per ms
        // 2 px per ms is 2000 px per second, under the 5000 limit, so the fit shows unclamped
        // within 0.5.
        assertEquals(2000f, tracker.calculateVelocity(5000f), 0.5f)
        // The same motion with a limit of 1500 comes back as exactly 1500.
        assertEquals(1500f, tracker.calculateVelocity(1500f), 0f)
        // A single point gives no slope, so the result is 0.
        assertEquals(0f, VelocityTracker1D().apply { addDataPoint(0L, 5f) }.calculateVelocity(100f), 0f)
    }
}
