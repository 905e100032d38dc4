/*
 * Shared helpers for the moments tests: fresh accounts, seeding through MomentsRepository and
 * MomentsServiceImpl, and queries over the view tree and RecyclerView rows. Each seeding helper
 * logs its acting user in first, so the helper run last decides who is signed in when a screen is
 * built. The view helpers see only rows currently attached to a list, which is why scrollTo and
 * the tests scroll while they poll.
 */
package parts.moments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import backend.MomentsRoutes
import com.belvivia.moss.MainActivity
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.moments.spi.MomentsServiceImpl
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MomentsInteractions
import com.belvivia.moss.sdk.nostr.model.MomentsPost
import android.widget.TextView
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.app.Activity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.moments.ui.moments.DiscoverFragment
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import parts.core.waitFor
import repository.MomentsRepository

/** What the moments tests share: accounts, posts and interactions made through the app's repository. */
internal object Moments {
    /**
     * A fresh key pair on every call, so each test works with accounts the backend has not seen
     * before.
     */
    fun account(): User = KeyUtils.generateKeys().let { User(it.pubkey, it.privkey, isLoginSuccess = true) }

    /**
     * Signing keys built from the user's pubkey and secretKey, used to sign the events below.
     */
    fun keys(user: User) = Keys(user.pubkey, user.secretKey)

    /** [user] signs in and posts [text]. */
    fun post(user: User, text: String) = runBlocking {
        UserProfileManager.login(user)
        // runBlocking makes the call synchronous, so the post exists before the caller goes on.
        // The flow's single() throws if it emits no value or more than one.
        MomentsRepository.createMoments(CreateMomentsReq(Event.createMomentsEvent(MomentsPost(text), keys(user)))).single()
    }

    /** [viewer] signs in and follows [author], as the contact screens report it. */
    fun follow(viewer: User, author: User) {
        UserProfileManager.login(viewer)
        // The following list is then polled, not read once, because the report's effect on the
        // backend may land after this call returns.
        MomentsServiceImpl().reportFriendShip(author.pubkey, 1)
        assertTrue(waitFor { author.pubkey in MomentsRoutes.following(TestServers.backend, viewer.pubkey) })
    }

    /** A like (text null) or a comment of [user] on [postId]. */
    fun interact(user: User, postId: String, kind: Int, text: String?) = runBlocking {
        // A null text gives no content, which is the like case; a text is wrapped in
        // MomentsInteractions as the comment body.
        val event = Event.createMomentsInteractionsEvent(postId, kind, text?.let { MomentsInteractions(it) }, keys = keys(user))
        MomentsRepository.postInteractions("", CreateMomentsReq(event), postId).single()
    }

    /** The rows [list] has laid out on the screen. */
    fun rows(list: RecyclerView?): List<View> = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }.orEmpty()

    /** The texts that the laid-out rows of [list] show. */
    fun shown(list: RecyclerView?): List<String> = rows(list).flatMap { texts(it) }

    /**
     * isShown drops text views hidden by themselves or by an ancestor, so hidden labels never
     * match.
     */
    fun texts(view: View): List<String> = views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Scrolls [list] down, as a user does, until a row shows [text]; that row. */
    fun scrollTo(list: RecyclerView, text: String): View? {
        // waitFor's result is ignored here; on timeout the next line finds no row and returns null
        // for the caller to assert on.
        waitFor { rows(list).any { text in texts(it) } || false.also { list.scrollBy(0, 100) } }
        return rows(list).firstOrNull { text in texts(it) }
    }

    /**
     * Depth-first, parent before children, children in index order; a leaf gives just itself.
     */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** From the start: MainActivity's discover tab, its moments row tapped: the square. */
    fun squareFromTheDiscoverTab(): MomentsSquareActivity {
        // Built with no intent, as a normal app start.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val title = main.getString(R.string.discover_tab_name)
        // The tab is found by its label text; first throws if no text view shows the discover
        // tab's name.
        views(main.window.decorView).first { it is TextView && it.text == title }.performClick()
        // single fails unless exactly one DiscoverFragment is attached after the tab switch.
        val list = main.supportFragmentManager.fragments.single { it is DiscoverFragment }.requireView()
            .findViewById<RecyclerView>(R.id.discover_recycler)!!
        var row: View? = null
        // The moments row appears only once the discover list has loaded, so it is polled for.
        assertTrue("moments row", waitFor { row = views(list).firstOrNull { it.id == R.id.discover_item_root }; row != null })
        row!!.performClick()
        val intent = started(main)
        assertEquals(MomentsSquareActivity::class.java.name, intent.component!!.className)
        // The square is built from the very intent MainActivity started, extras included.
        return Robolectric.buildActivity(MomentsSquareActivity::class.java, intent).setup().get()
    }

    /** The page that [main] opened: from a tab's click, or from a router URL. */
    fun started(main: Activity): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, so a later call sees the
        // next one.
        assertTrue("a page was opened", waitFor { intent = shadowOf(main).nextStartedActivity; intent != null })
        return intent!!
    }
}
