/*
 * Exercises the moments features against TestServers.backend with accounts made from fresh keys.
 * Effects are checked through MomentsRoutes queries on the backend, through InteractiveVM's events
 * flow, or through CoroutineEventBus. post and interact build events signed with the acting user's
 * keys, send them through MomentsRepository, and block until the single result arrives. The
 * collectors are launched on GlobalScope with the Unconfined dispatcher and add into
 * CopyOnWriteArrayList, so the test thread can read them while they fill. Each test cancels its
 * collector job when it is done. Host is a minimal AppCompat activity that holds fragments.
 */
package parts.moments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.MomentsRoutes
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.eventbus.RequestDeleteMomentsReply
import com.belvivia.moss.moments.spi.MomentsServiceImpl
import com.belvivia.moss.moments.model.MomentsInteractiveItem
import com.belvivia.moss.moments.ui.moments.fragment.DeleteMomentsReplyFragment
import com.belvivia.moss.moments.ui.moments.fragment.show
import com.belvivia.moss.moments.ui.moments.interactive.InteractiveVM
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MomentsInteractions
import com.belvivia.moss.sdk.nostr.model.MomentsPost
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.moments.spi.DiscoverPageServiceImpl
import androidx.core.graphics.Insets
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import parts.core.logoutAfterTest
import parts.core.waitFor
import repository.MomentsRepository
import java.util.concurrent.CopyOnWriteArrayList

/** The moments part's jobs against the backend stand-in: privacy relations, the inbox, replies. */
@RunWith(RobolectricTestRunner::class)
class MomentsJobsTest {
    private val backend get() = TestServers.backend

    @After
    fun tearDown() = logoutAfterTest()

    /**
     * Makes an account from freshly generated keys that is marked as logged in, without contacting
     * the backend.
     */
    private fun account(): User {
        val keys = KeyUtils.generateKeys()
        return User(keys.pubkey, keys.privkey, isLoginSuccess = true)
    }

    /**
     * Makes this user the current user, so the calls that follow act as them.
     */
    private fun use(user: User) = UserProfileManager.login(user)

    /**
     * Builds signing keys from the user's pubkey and secret key.
     */
    private fun keys(user: User) = Keys(user.pubkey, user.secretKey)

    private fun post(user: User, text: String?) = runBlocking {
        // single() returns the one created post, including its postId, and throws if the flow
        // emits no value or more than one.
        MomentsRepository.createMoments(CreateMomentsReq(Event.createMomentsEvent(MomentsPost(text), keys(user)))).single()
    }

    private fun interact(user: User, postId: String, kind: Int, text: String?) = runBlocking {
        // A null text gives an event with no content, which is how the like is sent.
        val event = Event.createMomentsInteractionsEvent(postId, kind, text?.let { MomentsInteractions(it) }, keys = keys(user))
        MomentsRepository.postInteractions("", CreateMomentsReq(event), postId).single()
    }

    @Test
    fun privacyRelationsChangeWhoseMomentsAreSeen() {
        // Points the app at the backend without a relay.
        TestServers.pointAppHere(withRelay = false)
        val a = account()
        val b = account()
        use(b)
        // As the contact screens report them through the MomentsService.
        val service = MomentsServiceImpl()
        // Each report is sent asynchronously, so each step waits for the backend's list for b to
        // change.
        service.reportFriendShip(a.pubkey, 1)
        assertTrue(waitFor { a.pubkey in MomentsRoutes.following(backend, b.pubkey) })
        service.reportBlockRelationship(a.pubkey, 2)
        assertTrue(waitFor { a.pubkey in MomentsRoutes.blocked(backend, b.pubkey) })
        service.reportDeleteRelationship(a.pubkey, 3)
        // After the delete report, a no longer appears in b's following list.
        assertTrue(waitFor { a.pubkey !in MomentsRoutes.following(backend, b.pubkey) })
    }

    @Test
    fun likeAndCommentOfContactReachAuthorsInbox() {
        TestServers.pointAppHere(withRelay = false)
        val a = account()
        val b = account()
        use(a)
        // a posts two moments, but only the first gets interactions, so the inbox should hold the
        // two interactions and nothing for the second post.
        val first = post(a, "first moment")
        post(a, "second moment")
        use(b)
        // b follows a before interacting.
        MomentsServiceImpl().reportFriendShip(a.pubkey, 1)
        assertTrue(waitFor { a.pubkey in MomentsRoutes.following(backend, b.pubkey) })
        interact(b, first.postId, Event.Kind.MOSS_MOMENTS_LIKE, null)
        interact(b, first.postId, Event.Kind.MOSS_MOMENTS_REPLY, "nice one")

        use(a)
        val inbox = InteractiveVM()
        val seen = CopyOnWriteArrayList<List<MomentsInteractiveItem>>()
        // The collector starts before the fetch so that no Success state is missed. With
        // Unconfined, collection begins at once on this thread.
        val job = kotlinx.coroutines.GlobalScope.launchCollect(inbox, seen)
        // As the interactions screen opens: everything inserted up to an hour ahead.
        inbox.lastInteractionTime = System.currentTimeMillis() + 60 * 60 * 1000
        inbox.fetchInteractive(true)
        // The like and the reply together make a list of 2.
        assertTrue(waitFor { seen.any { it.size == 2 } })
        job.cancel()
        val items = seen.first { it.size == 2 }
        // The like must come from b and point at the first post as its root.
        assertTrue(items.any { it.likePost?.authorPubkey == b.pubkey && it.rootPost?.postId == first.postId })
        assertTrue(items.any { it.replyPost?.content == "nice one" })
    }

    @Test
    fun emptyMomentIsRefused() {
        TestServers.pointAppHere(withRelay = false)
        val a = account()
        use(a)
        // Posting empty text is expected to throw from the repository call, and runCatching
        // captures the exception.
        val error = runCatching { post(a, "") }.exceptionOrNull()
        // The exception is put in the message so an unexpected error shows up in the failure.
        assertTrue("$error", error is ApiHttpException && error.code == 4001)
    }

    @Test
    fun deleteReplyDialogAsksForTheDeletionWhenOnline() {
        TestServers.pointAppHere(withRelay = false)
        use(account())
        val asked = CopyOnWriteArrayList<RequestDeleteMomentsReply>()
        // The collector is started before any click, so the delete request cannot be missed.
        val job = kotlinx.coroutines.GlobalScope.launchCollect(asked)
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        DeleteMomentsReplyFragment.show(activity, "post-1", "author-1", "reply-1")
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("DeleteMomentsReplyFragment") as DeleteMomentsReplyFragment
        // Offline the dialog stays open and asks nothing.
        dialog.binding.tvDeleteMomentsReply.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isAdded && asked.isEmpty())
        // The shadow gives the active network INTERNET capability, so the dialog's connectivity
        // check now sees the device as online.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        dialog.binding.tvDeleteMomentsReply.performClick()
        assertTrue(waitFor { asked.isNotEmpty() })
        job.cancel()
        // The request carries the post id, author and reply id that were given to show, in that
        // order.
        assertEquals(RequestDeleteMomentsReply("post-1", "author-1", "reply-1"), asked.first())
        // The dialog dismisses itself after asking for the deletion.
        assertTrue(waitFor(5) { !dialog.isAdded })
    }

    @Test
    fun discoverTabListsMomentsAndOfficialAccounts() {
        // The tab's fragment as the "discover" HomePageService gives it to the main tabs (its
        // registration, MomentsModuleGenerated, waits for the square and create screens to build).
        use(account())
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = DiscoverPageServiceImpl().getFragment(Insets.NONE)
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(com.bW9zYXZpMTYy.android_20260217205401.R.id.discover_recycler)
        // Waits for the list to show two rows.
        assertTrue(waitFor(5) { Moments.rows(list).size == 2 })
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate because AppCompat requires an AppCompat theme
            // when the activity is created and throws without one.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }
}

/**
 * Keeps only Success lists from the inbox; loading and error states are dropped.
 */
private fun kotlinx.coroutines.CoroutineScope.launchCollect(vm: InteractiveVM, into: MutableList<List<MomentsInteractiveItem>>) =
    launch(kotlinx.coroutines.Dispatchers.Unconfined) {
        vm.events.collect { state -> if (state is UiState.Success) into.add(state.data) }
    }

/**
 * Records every RequestDeleteMomentsReply posted on the event bus.
 */
private fun kotlinx.coroutines.CoroutineScope.launchCollect(into: MutableList<RequestDeleteMomentsReply>) =
    launch(kotlinx.coroutines.Dispatchers.Unconfined) {
        CoroutineEventBus.observe<RequestDeleteMomentsReply>().collect { into.add(it) }
    }
