/*
 * Exercises the contacts part's background jobs with the app pointed at the test servers and no
 * relay: searching stored contacts by name, resolving an npub nobody has, and showing a group
 * notice to a member. Each test signs in a freshly generated account through use(), writes its
 * data straight into the local repositories, then runs the job or screen and polls with waitFor
 * until the expected state appears. tearDown signs out after every test, so each test starts
 * without an account.
 */
package parts.contact

import android.content.Intent
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.contact.group.GroupNoticeActivity
import app.repo.flow.GroupMetadataRepo
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.model.GroupNotice
import com.belvivia.moss.sdk.util.toJson
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.search.ContactsSearchJob
import com.belvivia.moss.search.ResolveNpubContact
import com.belvivia.moss.search.model.SearchItem
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import parts.core.logoutAfterTest
import parts.core.waitFor

/** The contacts part's jobs against the relay and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ContactJobsTest {

    @After
    fun tearDown() = logoutAfterTest()

    /**
     * Every call generates new keys, so each returned user is distinct from every other account in
     * the test.
     */
    private fun account(): User {
        val keys = KeyUtils.generateKeys()
        return User(keys.pubkey, keys.privkey, isLoginSuccess = true)
    }

    /** Signs [user] in and starts its relay subscriptions, as the start does for a stored account. */
    private fun use(user: User) {
        // Signing out first drops any account left signed in, so login and the subscriptions start
        // from this user alone.
        UserProfileManager.logout()
        // A sign-out clears the flag on the stored account; signing in again sets it, as login does.
        user.isLoginSuccess = true
        UserProfileManager.login(user)
        SubscriptionManager.onUserLogin(user)
    }

    @Test
    fun searchFindsContactByNameAndUnknownNpubIsNotFound() {
        TestServers.pointAppHere(withRelay = false)
        use(account())
        val bob = account()
        // Bob's profile and the search index entry that the app writes for it.
        UserMetadataRepo.INSTANCE.saveAsync(UserMetadata().apply { pubkey = bob.pubkey; name = "Bob Builder" })
        SearchContactRepo.cacheContact(SearchContact().apply { id = bob.pubkey; name = "Bob Builder"; alias = ""; type = 1 })
        val results = ArrayList<Any>()
        // The search runs again on each poll, and results is cleared before each run, so rows from
        // an earlier attempt cannot satisfy the check.
        assertTrue("found by name", waitFor {
            results.clear()
            ContactsSearchJob("Bob", false, results, 3, ArrayList()).run()
            results.any { it is ContactItemDto && it.pubkey == bob.pubkey }
        })
        // An npub that no contact has is not found among the contacts: the app's query reads an
        // empty row (SQLite gives NULLs), so it offers only the bare npub as a row to look up.
        val unknown = EncodingUtils.hexToNpub(account().pubkey)
        val items = ArrayList<SearchItem>()
        val contacts = ArrayList<ContactItemDto>()
        ResolveNpubContact(unknown, items, contacts).resolve()
        // The expected outcome is no contact DTO and exactly one search item, whose pubkey is the
        // npub itself.
        assertTrue(contacts.isEmpty())
        assertEquals(listOf(unknown), items.map { it.pubkey })
    }

    @Test
    fun memberSeesTheNoticeTheOwnerSet() {
        TestServers.pointAppHere(withRelay = false)
        val owner = account()
        // The signed-in member is a separate fresh account; the owner is never signed in and
        // appears only as the group's owner pubkey.
        use(account())
        // The group as the member's app stores it once the owner's metadata with the notice came in.
        val groupId = KeyUtils.generateKeys().pubkey
        GroupMetadataRepo.instance.saveGroup(GroupMetadata().apply {
            id = groupId; name = "Builders"; this.owner = owner.pubkey
            notice = toJson(GroupNotice(owner.pubkey, "Meet at five", 1_800_000_000L))
        })
        // The screen finds the group through the "groupId" extra, which must equal the id saved
        // above.
        val screen = Robolectric.buildActivity(GroupNoticeActivity::class.java,
            Intent().putExtra("groupId", groupId)).setup().get()
        assertTrue(waitFor { screen.binding.input.text.toString() == "Meet at five" })
    }
}
