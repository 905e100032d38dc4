/*
 * Drives the moments screens in Robolectric against the test backend: each test makes accounts,
 * posts and interactions through the Moments helpers, opens a screen, acts through its views, then
 * checks the backend's records or the rows laid out. setUp puts the device online and points the
 * app at TestServers before every test, and tearDown logs out after it. Loading and server writes
 * run asynchronously, so each check polls with waitFor, and the square's checks scroll the list
 * between polls.
 */
package parts.moments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.MomentsRoutes
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.MainActivity
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.moments.ui.moments.create.CreateMomentsActivity
import com.belvivia.moss.moments.ui.moments.details.MomentsDetailsActivity
import com.belvivia.moss.moments.ui.moments.fragment.DeleteMomentsReplyFragment
import com.belvivia.moss.moments.ui.moments.interactive.MomentsInteractiveActivity
import com.belvivia.moss.moments.ui.moments.square.BackgroundResultCallback
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareActivity
import com.belvivia.moss.sdk.nostr.model.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import parts.core.logoutAfterTest
import parts.core.online
import parts.core.waitFor

/** The moments screens from the app's start: the square from the discover tab, the details, the inbox. */
@RunWith(RobolectricTestRunner::class)
class MomentsScreensTest {
    /**
     * A getter, so every use reads the current TestServers.backend.
     */
    private val backend get() = TestServers.backend
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        online()
        // No relay: every result checked here is read back from the backend through MomentsRoutes
        // or its store.
        TestServers.pointAppHere(withRelay = false)
    }

    @After
    fun tearDown() = logoutAfterTest()

    @Test
    fun discoverTabOpensTheSquareWithTheFollowedAccountsPostsAndTakesACommentAndALike() {
        val a = Moments.account()
        val b = Moments.account()
        // Posted in this order, so "second moment" is the newest and sits at the top of the
        // square.
        Moments.post(a, "first moment")
        Moments.post(a, "second moment")
        Moments.follow(b, a)

        val square = Moments.squareFromTheDiscoverTab()
        val list = square.binding.rvMoments
        // The posts are laid out as rows, newest first, with the row of their like and comment
        // buttons under each text.
        assertTrue("newest shown: ${Moments.shown(list)}", Moments.scrollTo(list, "second moment") != null)
        // Finds the row holding "first moment", then the first row after it that has a comment
        // button; null while either is not laid out yet.
        fun buttonsOfFirst(): View? {
            val rows = Moments.rows(list)
            val text = rows.indexOfFirst { "first moment" in Moments.texts(it) }
            return if (text < 0) null else rows.drop(text + 1).firstOrNull { row -> Moments.views(row).any { it.id == R.id.ll_moments_comment } }
        }
        // single throws unless exactly one of A's posts has this text.
        val first = MomentsRoutes.postsOf(backend, a.pubkey).single { it.content == "first moment" }
        // B likes the first one from its like button.
        assertTrue("first post's buttons", waitFor { buttonsOfFirst() != null || false.also { list.scrollBy(0, 100) } })
        buttonsOfFirst()!!.findViewById<View>(R.id.ll_moments_likes)!!.performClick()
        // Polled until B's pubkey shows among the post's likes on the backend, since the like is
        // sent asynchronously.
        assertTrue("liked", waitFor { first.likes.any { it["authorPubkey"] == b.pubkey } })
        // And comments on it from its comment button and the square's comment input.
        assertTrue("first post's buttons", waitFor { buttonsOfFirst() != null || false.also { list.scrollBy(0, 100) } })
        buttonsOfFirst()!!.findViewById<View>(R.id.ll_moments_comment)!!.performClick()
        square.binding.etMomentsInput.setText("seen it")
        square.binding.tvMomentsInputSend.performClick()
        // Matching both content and author keeps a reply by anyone else from passing.
        assertTrue("commented", waitFor { first.replies.any { it["content"] == "seen it" && it["authorPubkey"] == b.pubkey } })
        // The comment is shown under the post.
        assertTrue("comment shown: ${Moments.shown(list)}", waitFor { Moments.shown(list).any { it.endsWith("seen it") } || false.also { list.scrollBy(0, 100) } })
    }

    @Test
    fun createRouteOpensTheCreatePage() {
        // Logged in first, so the route opens with an account behind it.
        UserProfileManager.login(Moments.account())
        val url = app.getString(R.string.APP_SCHEME) + "://moments/create"
        // Opened as a notification does: ACTION_VIEW with the router URL, sent to MainActivity
        // through its NOTIFICATION_TARGET alias; the check is the class of the screen it starts
        // next.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(app, MainActivity.NOTIFICATION_TARGET)).setup().get()
        assertEquals(CreateMomentsActivity::class.java.name, Moments.started(main).component!!.className)
    }

    @Test
    fun detailsShowLikeAndCommentAndTheCommenterDeletesTheComment() {
        val a = Moments.account()
        val b = Moments.account()
        val first = Moments.post(a, "first moment")
        Moments.follow(b, a)
        // The like and reply are made directly as B, with null content for the like, so the page
        // only has to show them.
        Moments.interact(b, first.postId, Event.Kind.MOSS_MOMENTS_LIKE, null)
        Moments.interact(b, first.postId, Event.Kind.MOSS_MOMENTS_REPLY, "nice one")

        val intent = Intent(app, MomentsDetailsActivity::class.java).putExtra("postId", first.postId)
        val details = Robolectric.buildActivity(MomentsDetailsActivity::class.java, intent).setup().get()
        val list = details.binding.recyclerView
        // The likers' avatars, in the likes row.
        assertTrue("like shown", waitFor { Moments.rows(list).any { row ->
            Moments.views(row).any { it.id == R.id.rv_moments_details_likes && (it as RecyclerView).childCount == 1 } } })
        // One's own comment, tapped, asks whether to delete it.
        val comment = Moments.scrollTo(list, "nice one")
        assertTrue("comment shown: ${Moments.shown(list)}", comment != null)
        comment!!.performClick()
        var dialog: DeleteMomentsReplyFragment? = null
        assertTrue(waitFor {
            // The nullable cast gives null while the dialog is not yet added, so the poll keeps
            // going.
            dialog = details.supportFragmentManager.findFragmentByTag("DeleteMomentsReplyFragment") as DeleteMomentsReplyFragment?
            dialog != null
        })
        dialog!!.binding.tvDeleteMomentsReply.performClick()
        // Taken by exact count: A has one post and it has one reply, else single throws.
        val reply = MomentsRoutes.postsOf(backend, a.pubkey).single().replies.single()
        assertTrue("deleted on the server", waitFor { reply["deletedAt"] != null })
        // Compares whole shown lines, so the reply's text must disappear entirely.
        assertTrue("gone from the page", waitFor { "nice one" !in Moments.shown(list) })
    }

    @Test
    fun inboxPageShowsTheContactsLikeAndComment() {
        val a = Moments.account()
        val b = Moments.account()
        val first = Moments.post(a, "first moment")
        Moments.follow(b, a)
        Moments.interact(b, first.postId, Event.Kind.MOSS_MOMENTS_LIKE, null)
        Moments.interact(b, first.postId, Event.Kind.MOSS_MOMENTS_REPLY, "nice one")

        // Logged in as A, the author, whose inbox lists B's like and reply.
        UserProfileManager.login(a)
        val inbox = Robolectric.buildActivity(MomentsInteractiveActivity::class.java).setup().get()
        val list = inbox.binding.momentsInteractiveRecycler
        assertTrue("like and comment listed: ${Moments.shown(list)}", waitFor {
            // The like shows as the app's localized "liked" text, the reply as its own content.
            Moments.shown(list).containsAll(listOf(app.getString(R.string.moments_interactions_liked), "nice one"))
        })
    }

    @Test
    fun newCoverPickedOnTheOwnSquareIsSavedAsTheMomentsSetting() {
        val a = Moments.account()
        Moments.post(a, "first moment")
        val square = Robolectric.buildActivity(MomentsSquareActivity::class.java).setup().get()
        assertTrue(Moments.scrollTo(square.binding.rvMoments, "first moment") != null)
        val cover = backend.baseUrl + "/files/moments/cover.jpg"
        // What the cover picker answers (AvatarPreviewActivity, opened from the square's header).
        BackgroundResultCallback(square).onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("url", cover)))
        // The cover is stored per account under this key, compared with the exact URL handed back.
        assertTrue(waitFor { backend.store["moments/cover/${a.pubkey}"] == cover })
    }
}
