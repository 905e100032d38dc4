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
import com.drake.brv.BindingAdapter
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import parts.core.waitFor
import repository.MomentsRepository

/** What the moments tests share: accounts, posts and interactions made through the app's repository. */
internal object Moments {
    fun account(): User = KeyUtils.generateKeys().let { User(it.pubkey, it.privkey, isLoginSuccess = true) }

    fun keys(user: User) = Keys(user.pubkey, user.secretKey)

    /** [user] signs in and posts [text]. */
    fun post(user: User, text: String) = runBlocking {
        UserProfileManager.login(user)
        MomentsRepository.createMoments(CreateMomentsReq(Event.createMomentsEvent(MomentsPost(text), keys(user)))).single()
    }

    /** [viewer] signs in and follows [author], as the contact screens report it. */
    fun follow(viewer: User, author: User) {
        UserProfileManager.login(viewer)
        MomentsServiceImpl().reportFriendShip(author.pubkey, 1)
        assertTrue(waitFor { author.pubkey in MomentsRoutes.following(TestServers.backend, viewer.pubkey) })
    }

    /** A like (text null) or a comment of [user] on [postId]. */
    fun interact(user: User, postId: String, kind: Int, text: String?) = runBlocking {
        val event = Event.createMomentsInteractionsEvent(postId, kind, text?.let { MomentsInteractions(it) }, keys = keys(user))
        MomentsRepository.postInteractions("", CreateMomentsReq(event), postId).single()
    }

    fun rows(list: RecyclerView?): List<Any?> = (list?.adapter as? BindingAdapter)?.models.orEmpty()

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The page that [main] opened: from a tab's click, or from a router URL. */
    fun started(main: MainActivity): Intent {
        var intent: Intent? = null
        assertTrue("a page was opened", waitFor { intent = shadowOf(main).nextStartedActivity; intent != null })
        return intent!!
    }
}
