/*
 * Drives the contact screens under Robolectric the way a user reaches them, mostly from the main
 * screen's contacts tab, and checks both what is shown and what the stores and test servers then
 * hold. Each test signs in on fresh keys, befriends made-up peers, and clicks real views. Clicking
 * a view only queues an intent with the shadow application; started takes that intent back, and
 * opened builds and shows the next screen from it. Results that arrive asynchronously are awaited
 * with waitFor polls rather than read once. The @After hook signs out after every test, and the
 * tests that switch accounts sign out in the middle as well.
 */
package parts.contact

import activitytracker.AppConfig
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.MomentsRoutes
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.belvivia.moss.sdk.nostr.model.Keys
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ContactRepo
import app.repo.flow.UserMetadataRepo
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.MainActivity
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.contact.ContactBlockActivity
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.contact.ProfileActivity
import com.belvivia.moss.contact.settings.CallPopFragment
import com.belvivia.moss.contact.settings.EditContactActivity
import com.belvivia.moss.contact.settings.ProfileSettingsActivity
import com.belvivia.moss.contact.add.AddContactActivity
import com.belvivia.moss.contact.vm.ContactListVM
import com.belvivia.moss.contact.add.ApplyFriendActivity
import com.belvivia.moss.contact.add.ConfirmFriendActivity
import com.belvivia.moss.contact.newfriends.NewFriendsActivity
import com.belvivia.moss.base.manager.SyncCoordinator
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import com.belvivia.moss.home.conversation.ConversationActivity
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareActivity
import com.belvivia.moss.my.settings.PrivacyActivity
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.belvivia.moss.search.SearchActivity
import com.belvivia.moss.toolkit.qr.QRCodeActivity
import com.belvivia.moss.toolkit.qr.QRScanActivity
import kotlinx.coroutines.launch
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
import parts.home.receiveFromPeer

/** The contact screens from the app's start: the contacts tab, a friend's profile, the block list, adding, search. */
@RunWith(RobolectricTestRunner::class)
class ContactScreensTest {

    /**
     * setup() drives the activity through its lifecycle up to visible, so views and fragments
     * exist on return; a null intent leaves Robolectric to supply a default one.
     */
    private fun <T : Activity> show(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun tearDown() = logoutAfterTest()

    /**
     * Walks the tree depth-first with the root first, hidden views included. For example, a layout
     * holding two TextViews yields three views.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * isShown is true only when the view and all of its ancestors are visible and attached.
     * Buttons and EditTexts are TextViews, so their text is collected too.
     */
    private fun texts(view: View) = views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** The row of [id] in [root] that shows [text]. */
    private fun row(root: View, id: Int, text: String): View? =
        views(root).firstOrNull { it.id == id && it.isShown && text in texts(it) }

    /** The intent of the next screen the app starts, which must be [cls]. */
    private fun started(cls: Class<out Activity>): Intent {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns from the shadow's queue, so an intent
        // for any other class that is polled here is discarded while waiting.
        assertTrue("${cls.simpleName} opened", waitFor {
            intent = shadowOf(app).nextStartedActivity
            intent?.component?.className == cls.name
        })
        // This line is reached only when the wait held, so intent is the matching one.
        return intent!!
    }

    /** The next screen the app starts, as [cls], built and shown. */
    private fun <T : Activity> opened(cls: Class<T>): T = show(cls, started(cls))

    /** The main screen with its contacts tab shown. */
    private fun contactTab(): Pair<MainActivity, ContactListFragment> {
        val main = show(MainActivity::class.java)
        // The tab is found by its label text, so the lookup follows the string resource.
        val title = main.getString(R.string.contacts_tab_name)
        // first throws if no TextView carries the label. The click switches tabs as a user tap
        // would.
        views(main.window.decorView).first { it is TextView && it.text == title }.performClick()
        // single fails if the main screen's fragment manager holds no ContactListFragment or more
        // than one.
        return main to main.supportFragmentManager.fragments.single { it is ContactListFragment } as ContactListFragment
    }

    /**
     * Counts the name-ordering calls the backend has received so far, whatever their result.
     */
    private fun orderRequests() = TestServers.backend.requests.count { it.path.startsWith("/api/v1/translateProcess/") }

    @Test
    fun contactTabListsAFriend() {
        val me = loginOnNewKeys(withRelay = false)
        val bob = befriend(me, "Bob Builder")
        val (_, list) = contactTab()
        assertTrue("name shown", waitFor { row(list.binding.contactRecycler, R.id.contact_item, "Bob Builder") != null })
        // The list asks the backend for the names' Latin order and is built again with the
        // answer; storing the answer must not make it ask and rebuild again and again.
        var built = 0
        // Counts every emission of the list's index data from the moment collection starts, each
        // one standing for a rebuild of the list.
        list.lifecycleScope.launch { (list.viewModel as ContactListVM).indexes.collect { built++ } }
        assertTrue(waitFor { orderRequests() >= 1 })
        // The condition is never true, so this only waits out the whole span, letting the rebuild
        // caused by the answer land.
        waitFor(1) { false }
        val settled = built
        // If storing the answer set off another request and rebuild, the count would grow during
        // this second wait.
        waitFor(2) { false }
        assertEquals(settled, built)
    }

    @Test
    fun contactTabSortsFriendsByTheirLatinNamesUnderIndexLetters() {
        val me = loginOnNewKeys(withRelay = false)
        // One name starts with a plain Latin letter, one with an accented letter, and one with a
        // digit.
        listOf("Zoe", "Émile", "42 Club").forEach { befriend(me, it) }
        val (_, list) = contactTab()
        // The backend spells the names in Latin letters; names that start otherwise go last, under "#".
        val expected = listOf("E", "Émile", "Z", "Zoe", "#", "42 Club")
        val recycler = list.binding.contactRecycler
        // The recycler is measured and laid out again on every call, because it only binds rows
        // during layout. The filter keeps just the expected strings and drops other text such as
        // the search row.
        val rows = { recycler.measure(0, 0); recycler.layout(0, 0, 1080, 4000); texts(recycler).filter { it in expected } }
        // The wait's own result is ignored; the assertEquals that follows reports the difference
        // when the order never settles.
        waitFor { rows() == expected }
        assertEquals(expected, rows())
        // The index bar beside the list: its star goes back to the top.
        assertEquals(listOf("*", "E", "Z", "#"), list.binding.contactSlider.marks)
    }

    @Test
    fun friendProfileShowsTheFriendAndItsKeyAndItsChatButtonOpensTheChat() {
        val me = loginOnNewKeys(withRelay = false)
        val bob = befriend(me, "Bob Builder")
        val (_, list) = contactTab()
        var bobRow: View? = null
        // The row found is kept through the lambda's assignment so that it can be clicked after
        // the wait.
        assertTrue(waitFor { bobRow = row(list.binding.contactRecycler, R.id.contact_item, "Bob Builder"); bobRow != null })
        bobRow!!.performClick()
        val profile = opened(ProfileActivity::class.java)
        assertTrue("name", waitFor { profile.binding.tvName.text.toString() == "Bob Builder" })
        // The profile shows the key in npub form, built here from Bob's hex key.
        assertTrue("public key", waitFor { profile.binding.etPublicKey.text.toString() == EncodingUtils.hexToNpub(bob.pubkey) })
        assertTrue("friend view", waitFor { profile.binding.llOtherRequestAccepted.isShown })
        profile.binding.btnMessages.performClick()
        val chat = opened(ConversationActivity::class.java)
        // The chat receives the friend's hex key, not the npub, under "pubkey".
        assertEquals(bob.pubkey, chat.intent.getStringExtra("pubkey"))
        // The call button offers voice or video; the moments row opens the friend's moments.
        profile.binding.btnVoiceOrVideoCall.performClick()
        // The call choice is a fragment looked up by its tag rather than a new screen.
        assertTrue("call choice", waitFor { profile.supportFragmentManager.findFragmentByTag("CallPopFragment") is CallPopFragment })
        profile.binding.tvWhatsUp.performClick()
        // The moments screen is never built; only the "source" extra of its intent is checked.
        assertEquals(bob.pubkey, started(MomentsSquareActivity::class.java).getStringExtra("source"))
    }

    /**
     * A friend's profile, its settings and "edit", from the contacts tab: an alias and a remark are
     * saved; editing again shows the remark, and changing only the alias keeps it stored.
     */
    @Test
    fun editContactShowsTheRemarkAndKeepsItWhenOnlyTheAliasChanges() {
        val (_, bob, settings) = bobsSettings()
        // Each call taps "edit" on the same settings screen and opens a new editor from it.
        fun edit(): EditContactActivity { settings.binding.edit.performClick(); return opened(EditContactActivity::class.java) }
        fun stored() = UserMetadataRepo.INSTANCE.findByPubkey(bob.pubkey)
        val first = edit()
        first.binding.alias.setText("Bobby")
        first.binding.remark.setText("plays bass")
        first.binding.toolbar.binding.toolbarConfirm.performClick()
        // The save is read back from the repository, not from the screen.
        assertTrue("saved", waitFor(30) { stored()?.alias == "Bobby" })
        val second = edit()
        // The second editor must load the remark that was stored by the first.
        assertTrue("remark shown", waitFor { second.binding.remark.text.toString() == "plays bass" })
        second.binding.alias.setText("Bob Bass")
        second.binding.toolbar.binding.toolbarConfirm.performClick()
        assertTrue("alias saved", waitFor(30) { stored()?.alias == "Bob Bass" })
        // The second save sent only a new alias, so the remark must still hold its first value.
        assertEquals("remark kept", "plays bass", stored()?.remark)
    }

    /** Signs in, befriends Bob and opens his settings from his profile, reached from the contacts tab. */
    private fun bobsSettings(): Triple<User, User, ProfileSettingsActivity> {
        // This variant signs in with the default relay setting and opens the subscriptions that
        // the app's start opens.
        val me = loginOnNewKeys()
        SubscriptionManager.onUserLogin(me)
        val bob = befriend(me, "Bob Builder")
        val (_, list) = contactTab()
        var bobRow: View? = null
        assertTrue(waitFor { bobRow = row(list.binding.contactRecycler, R.id.contact_item, "Bob Builder"); bobRow != null })
        bobRow!!.performClick()
        // The toolbar's menu image on a friend's profile leads to the settings screen.
        opened(ProfileActivity::class.java).binding.profileToolbar.binding.toolbarMenuImg.performClick()
        return Triple(me, bob, opened(ProfileSettingsActivity::class.java))
    }

    /** A friend blocked and then unblocked on its settings screen: the moments service drops the block again. */
    @Test
    fun unblockOnContactSettingsRemovesTheMomentsBlock() {
        val (me, bob, settings) = bobsSettings()
        val switch = settings.binding.blockSwitch
        // Asks the moments backend for my block list and checks whether Bob is on it.
        fun blocked() = bob.pubkey in MomentsRoutes.blocked(TestServers.backend, me.pubkey)
        // The switch answers taps once the stored state is shown.
        assertTrue("blocked", waitFor { if (!switch.isChecked) switch.performClick(); blocked() })
        // A second tap turns the switch off and should remove the block.
        switch.performClick()
        assertTrue("unblocked", waitFor { !blocked() })
    }

    @Test
    fun blockListFromPrivacySettingsShowsTheBlockedContact() {
        val me = loginOnNewKeys(withRelay = false)
        befriend(me, "Bob Builder")
        // Mallory is stored as blocked; Bob stays an ordinary friend.
        befriend(me, "Mallory Blocked", blocked = true)
        val privacy = show(PrivacyActivity::class.java)
        privacy.binding.mySettingsBlocks.performClick()
        val blocks = opened(ContactBlockActivity::class.java)
        // The block list screen reuses ContactListFragment for its rows.
        val list = blocks.supportFragmentManager.fragments.single { it is ContactListFragment } as ContactListFragment
        assertTrue("blocked row", waitFor { row(list.binding.contactRecycler, R.id.contact_item, "Mallory Blocked") != null })
        // This is checked just once, after Mallory's row appears, so the plain friend Bob must be
        // absent from the block list.
        assertTrue("friend not listed", texts(list.binding.contactRecycler).none { it == "Bob Builder" })
    }

    @Test
    fun addContactSearchesAnNpubAndSendsTheRequestFromItsProfile() {
        val me = loginOnNewKeys()
        // The relay subscriptions that the start opens for a signed-in account.
        SubscriptionManager.onUserLogin(me)
        // Carol exists only as keys; she never signs in.
        val carol = KeyUtils.generateKeys()
        val (_, list) = contactTab()
        list.binding.contactToolbar.binding.toolbarMenuImg.performClick()
        val add = opened(AddContactActivity::class.java)
        add.binding.search.performClick()
        val search = opened(SearchActivity::class.java)
        val npub = EncodingUtils.hexToNpub(carol.pubkey)
        search.binding!!.searchInput.setText(npub)
        var result: View? = null
        assertTrue("npub row", waitFor {
            // Takes the first visible result row, which should be the searched npub.
            result = views(search.binding!!.searchRecycler).firstOrNull { it.id == R.id.result_item && it.isShown }
            result != null
        })
        result!!.performClick()
        val profile = opened(ProfileActivity::class.java)
        val addButton = profile.binding.llApplying.binding.btnAction
        // Waiting for the add label confirms the profile treats Carol as a stranger rather than a
        // friend.
        assertTrue("add button", waitFor { addButton.isShown && addButton.text == profile.getString(R.string.user_profile_add_button) })
        addButton.performClick()
        val apply = opened(ApplyFriendActivity::class.java)
        apply.binding.greeting.setText("hi Carol")
        apply.binding.send.performClick()
        assertTrue("request sent", waitFor(30) {
            // Sending must close the apply screen and store my relationship to Carol in the APPLY
            // state.
            apply.isFinishing && ContactRelationshipRepo.findRelationship(me.pubkey, carol.pubkey)?.state == RelationShipState.APPLY.value
        })
    }

    @Test
    fun addContactShowsMyNpubAndOpensMyQrCodeAndTheScanner() {
        val me = loginOnNewKeys(withRelay = false)
        val add = show(AddContactActivity::class.java)
        // The npub must match the text shown exactly.
        assertEquals(EncodingUtils.hexToNpub(me.pubkey), add.binding.myNpub.text.toString())
        add.binding.myQrCode.performClick()
        // Only the class of each started screen is checked; neither screen is built.
        started(QRCodeActivity::class.java)
        add.binding.scan.performClick()
        started(QRScanActivity::class.java)
    }

    @Test
    fun addContactSearchShowsAFriendAsTheContactAndOtherTextAsNothingFound() {
        val me = loginOnNewKeys(withRelay = false)
        val bob = befriend(me, "Bob Builder")
        show(AddContactActivity::class.java).binding.search.performClick()
        val search = opened(SearchActivity::class.java)
        val results = search.binding!!.searchRecycler
        fun shown(id: Int) = views(results).filter { it.id == id && it.isShown }
        search.binding!!.searchInput.setText(EncodingUtils.hexToNpub(bob.pubkey))
        // The search must show exactly one result row, and it must carry Bob's name.
        assertTrue("friend", waitFor { shown(R.id.result_item).singleOrNull()?.let { "Bob Builder" in texts(it) } == true })
        search.binding!!.searchInput.setText("bob")
        // Plain text that matches nothing leaves no result rows and exactly one "nothing found"
        // row.
        assertTrue("nothing found", waitFor { shown(R.id.result_item).isEmpty() && shown(R.id.result_no).size == 1 })
    }

    @Test
    fun globalSearchFromTheContactTabListsAFriendByName() {
        val me = loginOnNewKeys(withRelay = false)
        val bob = befriend(me, "Bob Builder")
        val (_, list) = contactTab()
        var searchRow: View? = null
        // The search entry is a row inside the contact list, so it appears only once the list has
        // been built.
        assertTrue(waitFor { searchRow = views(list.binding.contactRecycler).firstOrNull { it.id == R.id.contact_search }; searchRow != null })
        searchRow!!.performClick()
        val search = opened(SearchActivity::class.java)
        search.binding!!.searchInput.setText("Bob")
        assertTrue("shown", waitFor { row(search.binding!!.searchRecycler, R.id.result_item, "Bob Builder") != null })
    }

    /** A friend named in Han characters is found by the contacts tab's search under the name's full pinyin and its initials. */
    @Test
    fun globalSearchFindsAFriendByThePinyinOfTheName() {
        val me = loginOnNewKeys(withRelay = false)
        befriend(me, "张伟")
        val (_, list) = contactTab()
        var searchRow: View? = null
        assertTrue(waitFor { searchRow = views(list.binding.contactRecycler).firstOrNull { it.id == R.id.contact_search }; searchRow != null })
        searchRow!!.performClick()
        val search = opened(SearchActivity::class.java)
        // "zhang" is the first syllable's full pinyin and "zw" the initials of both syllables.
        // Each keyword replaces the previous input.
        for (keyword in listOf("zhang", "zw")) {
            search.binding!!.searchInput.setText(keyword)
            assertTrue("found by $keyword: " + texts(search.binding!!.searchRecycler),
                waitFor { row(search.binding!!.searchRecycler, R.id.result_item, "张伟") != null })
        }
    }

    /** A friend's message, found by the contacts tab's search, is listed under "Chat History" with its text. */
    @Test
    fun globalSearchFromTheContactTabFindsAFriendsMessageByItsText() {
        val me = loginOnNewKeys()
        SubscriptionManager.onUserLogin(me)
        val rita = befriend(me, "Rita Regatta")
        // The message is sent with Rita's own keys, so it arrives as a message from a friend.
        receiveFromPeer(me, Keys(rita.pubkey, rita.secretKey), "the race starts at noon")
        val (_, list) = contactTab()
        var searchRow: View? = null
        assertTrue(waitFor { searchRow = views(list.binding.contactRecycler).firstOrNull { it.id == R.id.contact_search }; searchRow != null })
        searchRow!!.performClick()
        val search = opened(SearchActivity::class.java)
        search.binding!!.searchInput.setText("race")
        val results = search.binding!!.searchRecycler
        // The children are read again on each call, because every layout can rebind the rows.
        fun row() = (0 until results.childCount).map { results.getChildAt(it) }.firstOrNull { "Rita Regatta" in texts(it) }
        assertTrue("listed: " + texts(results), waitFor { results.measure(0, 0); results.layout(0, 0, 1080, 1920); row() != null })
        // The section header text must be among the results together with the row.
        assertTrue("under Chat History: " + texts(results), search.getString(R.string.search_section_name_chat_history) in texts(results))
        assertTrue("with its text: " + texts(row()!!), "the race starts at noon" in texts(row()!!))
    }

    /** Runs the relationship sync of sign-in again every few seconds while [done] is waited for. */
    private fun syncedUntil(user: User, done: () -> Boolean): Boolean {
        var tick = 0
        return waitFor(40) {
            // The sync runs on the first poll and then on every 60th poll, with an empty callback.
            if (tick++ % 60 == 0) SyncCoordinator.ProfileKeepInfoSyncJob(user).sync {}
            done()
        }
    }

    /**
     * A sends B a friend request by B's npub. B, from the start, opens New friends on the contacts
     * tab, A's profile there and its confirm button, and confirms with an alias and a remark: B's
     * contacts tab and A's profile show the alias, and A's app lists B once the sync brings B's answer.
     */
    @Test
    fun friendRequestByNpubIsConfirmedUnderTheTypedAliasAndBothListEachOther() {
        // B's keys are made first so that A can address B before B has ever signed in.
        val bKeys = KeyUtils.generateKeys()
        val a = loginOnNewKeys()
        SubscriptionManager.onUserLogin(a)
        // A's profile, as signing up publishes it.
        NostrClient.publishProfile(AccountMetadata(name = "Ana Alto"), AppConfig.publishRelays)
        val apply = show(ApplyFriendActivity::class.java,
            Intent().putExtra("pubkey", EncodingUtils.npubToHex(EncodingUtils.hexToNpub(bKeys.pubkey))))
        apply.binding.greeting.setText("hello B")
        apply.binding.send.performClick()
        // The screen closing and a stored relationship from A to B show the request has gone.
        assertTrue("request sent", waitFor(30) { apply.isFinishing && ContactRelationshipRepo.findRelationship(a.pubkey, bKeys.pubkey) != null })
        logoutAfterTest()

        val b = loginOnNewKeys(keys = bKeys)
        SubscriptionManager.onUserLogin(b)
        // B's relationships are synced again until A's request shows up as APPLY.
        assertTrue("request received", syncedUntil(b) {
            ContactRelationshipRepo.findRelationship(a.pubkey, b.pubkey)?.state == RelationShipState.APPLY.value
        })
        val (main, list) = contactTab()
        var header: View? = null
        assertTrue(waitFor {
            // Among the views containing the New friends title, this takes the first one that is
            // shown and has a click listener, which is the row to tap.
            header = views(list.binding.contactRecycler).firstOrNull { it.hasOnClickListeners() && it.isShown && main.getString(R.string.new_friends_title) in texts(it) }
            header != null
        })
        header!!.performClick()
        val requests = opened(NewFriendsActivity::class.java)
        var request: View? = null
        // The first visible contact row on the requests screen is A's request.
        assertTrue("request listed", waitFor { request = views(requests.window.decorView).firstOrNull { it.id == R.id.contact_item && it.isShown }; request != null })
        request!!.performClick()
        val button = opened(ProfileActivity::class.java).binding.llApplying.binding.btnAction
        // The button must be both shown and enabled before it is tapped.
        assertTrue("confirm button", waitFor { button.isShown && button.isEnabled })
        button.performClick()
        val confirm = opened(ConfirmFriendActivity::class.java)
        // The confirm screen is filled in with the greeting from A's request.
        assertTrue(waitFor { confirm.binding.greeting.text.toString() == "hello B" })
        confirm.binding.alias.setText("Ana Choir")
        confirm.binding.remark.setText("met at choir practice")
        confirm.binding.confirm.performClick()
        var aRow: View? = null
        // This is the contacts tab opened earlier; it must update by itself once B confirms.
        assertTrue("A listed under the alias: " + texts(list.binding.contactRecycler),
            waitFor(30) { aRow = row(list.binding.contactRecycler, R.id.contact_item, "Ana Choir"); aRow != null })
        aRow!!.performClick()
        val profile = opened(ProfileActivity::class.java)
        assertTrue("profile: " + texts(profile.window.decorView), waitFor { "Ana Choir" in texts(profile.window.decorView) })
        logoutAfterTest()

        // A signs back in with the same key pair on this device.
        val aAgain = loginOnNewKeys(keys = Keys(a.pubkey, a.secretKey))
        SubscriptionManager.onUserLogin(aAgain)
        // Back on A, the relationship sync that the app runs at sign-in brings B's answer.
        assertTrue("A lists B", syncedUntil(aAgain) { ContactRepo.instance.findContactFilterList(true).any { it.pubkey == b.pubkey } })
        // B's answer must be stored as a relationship from B to A in the ACCEPT state.
        assertEquals(RelationShipState.ACCEPT.value, ContactRelationshipRepo.findRelationship(b.pubkey, a.pubkey)?.state)
    }
}
