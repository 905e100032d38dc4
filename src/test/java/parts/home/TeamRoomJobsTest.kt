/*
 * Tests the team room end to end. Each test writes a team profile and its announcements into
 * TestServers.backend's store and runs PeriodicSyncTask, which pulls them into
 * ConversationRoomRepo and ConversationRepo. Then it opens MainActivity, taps the team's home row
 * and builds the activity its intent names. teamWith must run after login and before the room is
 * opened, since the home list shows only what sync stored. tearDown removes both store keys before
 * logging out, so the next test starts without a team.
 */
package parts.home

import activitytracker.AppConfig
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.MainActivity
import com.belvivia.moss.ScreenText
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.manager.PeriodicSyncTask
import com.belvivia.moss.home.conversation.ConversationTeamPreviewActivity
import com.belvivia.moss.home.conversation.TeamConversationFragment
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.Language
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parts.core.loginOnNewKeys
import parts.core.logoutAfterTest
import parts.core.waitFor

/**
 * The team room: the team's profile and announcements come from the backend stand-in; the home
 * tab lists the room, which opens read only with the announcements, newest at the bottom.
 */
@RunWith(RobolectricTestRunner::class)
class TeamRoomJobsTest {
    /**
     * The team's session id, also used as its chat id and as the "pubkey" extra of the intent that
     * opens the room.
     */
    private val teamId = "team-moss"

    @After
    fun tearDown() {
        // Both keys are removed before logout, so later syncs find no team.
        TestServers.backend.store.remove("team/profile")
        TestServers.backend.store.remove("team/messages")
        logoutAfterTest()
    }

    /**
     * created_at is put in as given and received_at as created_at times 1000; createdAt 1000 gives
     * received_at 1000000.
     */
    private fun announcement(seq: String, text: String, createdAt: Long) = mapOf(
        "seq" to seq, "received_at" to createdAt * 1000, "deleted_at" to null,
        "event" to mapOf("content" to text, "lang" to Language.exportLanguage, "title" to null,
            "message_type" to MessageType.TEXT_TEAM.value, "created_at" to createdAt),
    )

    /** The team named Moss Team, with [texts] as its announcements, oldest first; synced by the app's periodic task. */
    private fun teamWith(vararg texts: String) {
        // now is used as the profile's created_at and updated_at and as the base for each
        // announcement's time.
        val now = AppConfig.now()
        TestServers.backend.store["team/profile"] = mapOf(
            "session_id" to teamId, "type" to ConversationRoomType.TEAM.value, "created_at" to now, "updated_at" to now,
            "info" to listOf(mapOf("avatar_url" to "", "description" to "News from the team", "lang" to Language.exportLanguage,
                "name" to "Moss Team", "name_color" to "")),
        )
        // seq counts from "1" and createdAt is now minus the count plus the index; with two texts
        // they get now - 2 and now - 1, so the first is oldest and both come before now.
        TestServers.backend.store["team/messages"] = texts.mapIndexed { i, text -> announcement("${i + 1}", text, now - texts.size + i) }
        // The task is run directly rather than scheduled, and the poll below waits for what it
        // stores.
        PeriodicSyncTask().run()
        // Passes only when the room is stored with the TEAM type and every announcement is stored
        // under the team id.
        val stored = waitFor {
            ConversationRoomRepo.instance.queryRoomSafely(teamId)?.type == ConversationRoomType.TEAM.value &&
                ConversationRepo.loadByChatId(teamId).size == texts.size
        }
        // On failure, the message lists the team requests the backend saw and what was stored.
        assertTrue("team room and announcements stored: " + TestServers.backend.requests.map { it.path }.filter { it.contains("team") } +
            " room " + ConversationRoomRepo.instance.queryRoomSafely(teamId)?.type + " messages " + ConversationRepo.loadByChatId(teamId).size, stored)
    }

    /** From MainActivity: the home tab lists the team room; tapping it opens the room on the team page. */
    private fun teamRoomOpenedFromTheHomeTab(): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Same flow as the shared chat helper, matched on the team's name instead of a message.
        val list = main.findViewById<RecyclerView>(R.id.home_recycler)!!
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> ScreenText.lines(row).any { it.endsWith("Moss Team") } }
        // Measure and layout run on every attempt because rows appear only after data arrives and
        // a new layout pass runs.
        assertTrue("team listed: " + ScreenText.lines(main.window.decorView), waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); row() != null })
        row()!!.let { it.findViewById<View>(R.id.conversation_item) ?: it }.performClick()
        val opened = shadowOf(main).nextStartedActivity
        // The room opens with the team id in the "pubkey" extra.
        assertEquals(teamId, opened.getStringExtra("pubkey"))
        // The class comes from the intent's component, so the test does not fix which activity
        // hosts the room.
        return Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(Activity::class.java), opened).setup().get()
    }

    /** The team room lists the team's announcements, read only (no input), oldest first. */
    @Test
    fun teamRoomFromTheHomeTabShowsTheAnnouncements() {
        loginOnNewKeys()
        teamWith("Welcome to Moss", "Moss 2.0 is out")
        val room = teamRoomOpenedFromTheHomeTab()
        // single() throws unless the room holds exactly one fragment, which must be the team one.
        assertTrue((room as FragmentActivity).supportFragmentManager.fragments.single() is TeamConversationFragment)
        assertTrue("announcements shown: " + ScreenText.lines(room.window.decorView), waitFor {
            val texts = ScreenText.lines(room.window.decorView)
            // The order check needs the first text on screen and the second text on a later line.
            val first = texts.indexOfFirst { it.endsWith("Welcome to Moss") }
            first >= 0 && texts.indexOfFirst { it.endsWith("Moss 2.0 is out") } > first
        })
        // The room must show no input view, which keeps it read only.
        assertTrue(room.findViewById<View>(R.id.conversation_input) == null)
    }

    /** A double tap on an announcement with a picture opens the team preview of its text and picture. */
    @Test
    fun doubleTapOnAMixedAnnouncementOpensTheTeamPreview() {
        loginOnNewKeys()
        // One announcement with text, then a picture link whose query gives a width and height,
        // then more text.
        teamWith("Our new look https://${"example.org"}/look.png?width=20&height=20 try it today")
        val room = teamRoomOpenedFromTheHomeTab()
        var teamList: RecyclerView? = null
        assertTrue("mixed announcement shown", waitFor {
            // The list is looked up and laid out on every attempt, since it exists only once the
            // announcement is bound.
            teamList = room.findViewById(R.id.rv_team_mixed)
            teamList?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            ScreenText.lines(room.window.decorView).any { it.contains("Our new look") }
        })
        // Four events at point (10, 10): down and up 50 ms apart, then a second down 100 ms after
        // the first up, and its up 50 ms later, forming a double tap; every event reuses t as its
        // down time.
        val t = SystemClock.uptimeMillis()
        listOf(t to MotionEvent.ACTION_DOWN, t + 50 to MotionEvent.ACTION_UP, t + 150 to MotionEvent.ACTION_DOWN, t + 200 to MotionEvent.ACTION_UP)
            .forEach { (time, action) -> teamList!!.dispatchTouchEvent(MotionEvent.obtain(t, time, action, 10f, 10f, 0)) }
        // The double tap must start the team preview, recorded on the room's shadow.
        val opened = shadowOf(room).nextStartedActivity
        assertEquals(ConversationTeamPreviewActivity::class.java.name, opened.component?.className)
        val preview = Robolectric.buildActivity(ConversationTeamPreviewActivity::class.java, opened).setup().get()
        val rows = preview.binding.rvTeamPreview
        assertTrue("text shown in the preview: " + ScreenText.lines(preview.window.decorView), waitFor {
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            // Both the text before the link and the text after it must be shown in the preview.
            ScreenText.lines(rows).any { it.contains("Our new look") } && ScreenText.lines(rows).any { it.contains("try it today") }
        })
        // The count is fixed at three for this one announcement, so a change in how the preview
        // splits it fails here.
        assertEquals(3, rows.adapter!!.itemCount)
        // A tap on the preview's root finishes it.
        preview.binding.layoutRoot.performClick()
        assertTrue(preview.isFinishing)
    }
}
