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
import com.belvivia.moss.moments.model.MomentsContentData
import com.belvivia.moss.moments.model.MomentsInteractiveItem
import com.belvivia.moss.moments.model.MomentsLikesData
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.ui.moments.DiscoverFragment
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
import parts.moments.Moments.rows

/** The moments screens from the app's start: the square from the discover tab, the details, the inbox. */
@RunWith(RobolectricTestRunner::class)
class MomentsScreensTest {
    private val backend get() = TestServers.backend
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        online()
        TestServers.pointAppHere(withRelay = false)
    }

    @After
    fun tearDown() = logoutAfterTest()

    @Test
    fun discoverTabOpensTheSquareWithTheFollowedAccountsPostsAndTakesAComment() {
        val a = Moments.account()
        val b = Moments.account()
        Moments.post(a, "first moment")
        Moments.post(a, "second moment")
        Moments.follow(b, a)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val title = app.getString(R.string.discover_tab_name)
        Moments.views(main.window.decorView).first { it is TextView && it.text == title }.performClick()
        val list = main.supportFragmentManager.fragments.single { it is DiscoverFragment }.requireView()
            .findViewById<RecyclerView>(R.id.discover_recycler)!!
        var row: View? = null
        assertTrue("moments row", waitFor {
            row = Moments.views(list).firstOrNull { it.id == R.id.discover_item_root }
            row != null
        })
        row!!.performClick()
        val intent = Moments.started(main)
        assertEquals(MomentsSquareActivity::class.java.name, intent.component!!.className)

        val square = Robolectric.buildActivity(MomentsSquareActivity::class.java, intent).setup().get()
        assertTrue("both posts shown", waitFor {
            val texts = square.controller?.adapter?.models.orEmpty().filterIsInstance<MomentsContentData>().map { it.content }
            texts.containsAll(listOf("first moment", "second moment"))
        })
        // B comments on the first one from the square's comment input.
        val first = MomentsRoutes.postsOf(backend, a.pubkey).single { it.content == "first moment" }
        square.showPostMenu(square.binding.rvMoments, first.postId, null, null, null)
        square.binding.etMomentsInput.setText("seen it")
        square.binding.tvMomentsInputSend.performClick()
        assertTrue("commented", waitFor { first.replies.any { it["content"] == "seen it" && it["authorPubkey"] == b.pubkey } })
    }

    @Test
    fun createRouteOpensTheCreatePage() {
        UserProfileManager.login(Moments.account())
        val url = app.getString(R.string.APP_SCHEME) + "://moments/create"
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        assertEquals(CreateMomentsActivity::class.java.name, Moments.started(main).component!!.className)
    }

    @Test
    fun detailsShowLikeAndCommentAndTheCommenterDeletesTheComment() {
        val a = Moments.account()
        val b = Moments.account()
        val first = Moments.post(a, "first moment")
        Moments.follow(b, a)
        Moments.interact(b, first.postId, Event.Kind.MOSS_MOMENTS_LIKE, null)
        Moments.interact(b, first.postId, Event.Kind.MOSS_MOMENTS_REPLY, "nice one")

        val intent = Intent(app, MomentsDetailsActivity::class.java).putExtra("postId", first.postId)
        val details = Robolectric.buildActivity(MomentsDetailsActivity::class.java, intent).setup().get()
        val list = details.binding.recyclerView
        assertTrue("like and comment shown", waitFor {
            rows(list).any { it is MomentsRealReplyData && it.content == "nice one" } &&
                rows(list).any { it is MomentsLikesData && it.likes.any { like -> like.authorPubkey == b.pubkey } }
        })
        // One's own comment, tapped, asks whether to delete it.
        val position = rows(list).indexOfFirst { it is MomentsRealReplyData }
        list.scrollToPosition(position)
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(position) != null })
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        var dialog: DeleteMomentsReplyFragment? = null
        assertTrue(waitFor {
            dialog = details.supportFragmentManager.findFragmentByTag("DeleteMomentsReplyFragment") as DeleteMomentsReplyFragment?
            dialog != null
        })
        dialog!!.binding.tvDeleteMomentsReply.performClick()
        val reply = MomentsRoutes.postsOf(backend, a.pubkey).single().replies.single()
        assertTrue("deleted on the server", waitFor { reply["deletedAt"] != null })
        assertTrue("gone from the page", waitFor { rows(list).none { it is MomentsRealReplyData } })
    }

    @Test
    fun inboxPageShowsTheContactsLikeAndComment() {
        val a = Moments.account()
        val b = Moments.account()
        val first = Moments.post(a, "first moment")
        Moments.follow(b, a)
        Moments.interact(b, first.postId, Event.Kind.MOSS_MOMENTS_LIKE, null)
        Moments.interact(b, first.postId, Event.Kind.MOSS_MOMENTS_REPLY, "nice one")

        UserProfileManager.login(a)
        val inbox = Robolectric.buildActivity(MomentsInteractiveActivity::class.java).setup().get()
        val list = inbox.binding.momentsInteractiveRecycler
        assertTrue("like and comment listed", waitFor {
            val items = rows(list).filterIsInstance<MomentsInteractiveItem>()
            items.any { it.likePost?.authorPubkey == b.pubkey } && items.any { it.replyPost?.content == "nice one" }
        })
    }

    @Test
    fun newCoverPickedOnTheOwnSquareIsSavedAsTheMomentsSetting() {
        val a = Moments.account()
        Moments.post(a, "first moment")
        val square = Robolectric.buildActivity(MomentsSquareActivity::class.java).setup().get()
        assertTrue(waitFor { square.controller?.adapter?.models.orEmpty().any { it is MomentsContentData } })
        val cover = backend.baseUrl + "/files/moments/cover.jpg"
        // What the cover picker answers (AvatarPreviewActivity, opened from the square's header).
        BackgroundResultCallback(square).onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("url", cover)))
        assertTrue(waitFor { backend.store["moments/cover/${a.pubkey}"] == cover })
    }
}
