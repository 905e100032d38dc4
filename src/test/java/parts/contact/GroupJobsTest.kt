package parts.contact

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import android.view.ViewGroup
import com.belvivia.moss.search.SearchActivity
import com.belvivia.moss.toolkit.qr.QRCodeActivity
import com.belvivia.moss.toolkit.qr.QRScanActivity
import com.belvivia.moss.toolkit.qr.barcodescanner.BarcodeProcessor
import com.google.mlkit.vision.common.InputImage
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.belvivia.moss.base.manager.save
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.UserMetadataRepo
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.MainActivity
import com.belvivia.moss.ScreenText
import com.belvivia.moss.TestServers
import backend.GroupBotRoutes
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.contact.group.GroupInfoActivity
import com.belvivia.moss.contact.group.GroupMembersActivity
import com.belvivia.moss.contact.group.GroupNoticeActivity
import com.belvivia.moss.contact.group.GroupNoticeAlertFragment
import app.repo.flow.GroupKeyRepo
import app.repo.flow.ConversationRepo
import parts.home.fetchedInto
import parts.home.rowsOnScreen
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.util.fromJson
import com.belvivia.moss.contact.group.GroupsActivity
import com.belvivia.moss.contact.select.GroupRemoveConfirmFragment
import com.belvivia.moss.contact.select.SelectContactActivity
import com.belvivia.moss.base.model.ProfileActionType
import com.belvivia.moss.base.model.ProfileUser
import com.belvivia.moss.home.conversation.profile.ConversationProfileActivity
import com.drake.brv.BindingAdapter
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.res.GroupGenerate
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip04
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.home.model.HomeAddItem
import com.xiaojinzi.component.impl.Router
import com.belvivia.moss.contact.group.GroupApplyActivity
import com.belvivia.moss.contact.group.GroupManageActivity
import com.belvivia.moss.contact.select.ApproveMemberFragment
import com.belvivia.moss.sdk.nostr.data.Client
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import com.belvivia.moss.sdk.nostr.model.GroupMemberChangeType
import com.belvivia.moss.sdk.util.toJson
import com.belvivia.moss.sdk.model.schema.DBGroupApply
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import fr.acinq.secp256k1.Hex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import parts.core.RelayEvents
import parts.core.loginOnNewKeys
import parts.core.logoutAfterTest
import parts.core.waitFor
import java.util.concurrent.TimeUnit

/** Groups from the start: create one with picked friends, list it, its members, and change them. */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest {
    @After
    fun tearDown() = logoutAfterTest()

    /** The signed-in account with two friends. */
    private class Setup(val user: User, val ann: User, val ben: User)

    private fun setup(): Setup {
        val user = loginOnNewKeys()
        SubscriptionManager.onUserLogin(user)
        val ann = befriend(user, "Ann Alder")
        val ben = befriend(user, "Ben Birch")
        return Setup(user, ann, ben)
    }

    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        var started: Intent? = null
        assertTrue("${type.simpleName} started", waitFor(60) { started = shadowOf(from).nextStartedActivity; started != null })
        assertEquals(type.name, started!!.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** Taps the row of [list] that shows [text]. */
    private fun tapRow(list: RecyclerView, text: String) {
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> ScreenText.lines(r).any { it.endsWith(text) } }
        assertTrue("row $text: " + ScreenText.lines(list), waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); row() != null })
        row()!!.let { it.findViewById<View>(R.id.contact_item) ?: it }.performClick()
    }

    /** Home's "new chat" route: picks Ann and Ben, names the group, and creates it. Returns the group id. */
    private fun createGroup(s: Setup, name: String): String {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home tab fetches the group bot's key from the backend.
        assertTrue("bot key fetched", waitFor { s.user.botKey == GroupBotRoutes.pubkey(TestServers.backend) })
        val select = newChatPicker(main)
        val list = select.findViewById<RecyclerView>(R.id.contact_recycler)!!
        tapRow(list, "Ann Alder")
        tapRow(list, "Ben Birch")
        assertTrue(select.binding.selectDone.isEnabled && select.binding.selectedContactsLayout.isShown)
        select.binding.selectDone.performClick()
        val info = open(select, GroupInfoActivity::class.java)
        info.binding.createGroupName.setText(name)
        info.binding.groupInfoConfirm.performClick()
        assertTrue("group id", waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); info.viewModel.groupId != null })
        val groupId = info.viewModel.groupId!!
        assertTrue("group stored " + groupId, waitFor(40) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            GroupMetadataRepo.instance.queryGroup(groupId)?.name == name
        })
        assertTrue("members stored", waitFor { members(groupId).size == 3 })
        return groupId
    }

    /** The home tab's "+" menu: "new chat" opens the contact picker. */
    private fun newChatPicker(main: MainActivity): SelectContactActivity {
        main.findViewById<View>(R.id.home_add)!!.performClick()
        val menu = shadowOf(main.application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.tool_window_recycler)!!
        menu.measure(0, 0); menu.layout(0, 0, 400, 600)
        (0 until menu.childCount).map { menu.getChildViewHolder(menu.getChildAt(it)) as BindingAdapter.BindingViewHolder }
            .first { it.getModel<Any?>() == HomeAddItem.NEW_CHAT }.itemView.let { it.findViewById<View>(R.id.item_tool) ?: it }.performClick()
        return open(main, SelectContactActivity::class.java)
    }

    private fun members(groupId: String) = GroupMemberRepo.instance.listMembers(groupId).orEmpty().mapNotNull { it.pubkey }.toSet()

    @Test
    fun createGroupWithTwoPickedFriends() {
        val s = setup()
        val seen = RelayEvents()
        NostrClient.addListener(seen)
        try {
            NostrClient.subscribe("bot-sync", listOf(Filter(kinds = listOf(Event.Kind.MOSS_GROUP_BOT_SYNC), authors = listOf(s.user.pubkey))))
            val groupId = createGroup(s, "Builders")
            assertTrue("members " + members(groupId), waitFor { members(groupId) == setOf(s.user.pubkey, s.ann.pubkey, s.ben.pubkey) })
            // The back end's bot receives the member list of the new group.
            assertTrue("bot told", waitFor {
                seen.events.any { (sub, e) ->
                    sub == "bot-sync" && Nip04.decrypt(e.content, GroupBotRoutes.privkey(TestServers.backend), e.pubkey).let {
                        it.contains(groupId) && it.contains(s.ann.pubkey) && it.contains(s.ben.pubkey)
                    }
                }
            })
        } finally {
            NostrClient.removeListener(seen)
        }
    }

    /** Friends whose profiles were never fetched are offered by "new chat" each on its own row, under its short key. */
    @Test
    fun newChatPickerListsEachFriendWithoutAProfileOnItsOwnRow() {
        val user = loginOnNewKeys(withRelay = false)
        val keys = List(2) { EncodingUtils.pubkeyShortKey(befriend(user, null).pubkey) }
        val list = newChatPicker(Robolectric.buildActivity(MainActivity::class.java).setup().get()).findViewById<RecyclerView>(R.id.contact_recycler)!!
        fun rows() = rowsOnScreen(list).filter { it.findViewById<View>(R.id.contact_item) != null }.map { ScreenText.lines(it) }
        val listed = waitFor { rows().size == 2 && keys.all { key -> rows().count { row -> row.any { it.endsWith(key) } } == 1 } }
        assertTrue("rows: " + rows(), listed)
    }

    private fun shows(screen: Activity, text: String): Boolean {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return ScreenText.lines(screen.window.decorView).any { it.endsWith(text) }
    }

    /** Taps the action item ("+", "-") of a member grid. */
    private fun tapAction(list: RecyclerView, type: ProfileActionType) {
        fun item() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as BindingAdapter.BindingViewHolder }
            .firstOrNull { it.getModel<Any?>().let { m -> m is ProfileUser && m.type == type } }
        assertTrue("$type shown", waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); item() != null })
        item()!!.itemView.let { it.findViewById<View>(R.id.conversation_profile_item) ?: it }.performClick()
    }

    /** The group's chat settings show its name; saved to contacts it is listed among the groups; its members are listed. */
    @Test
    fun groupsListAndSettingsShowTheGroupAndItsMembers() {
        val s = setup()
        val groupId = createGroup(s, "Gardeners")
        val settings = Robolectric.buildActivity(ConversationProfileActivity::class.java,
            Intent().putExtra("pubkey", groupId)).setup().get()
        assertTrue("name: " + ScreenText.lines(settings.window.decorView), waitFor { shows(settings, "Gardeners") })
        settings.binding.groupName.performClick()
        val info = open(settings, GroupInfoActivity::class.java)
        assertEquals("Gardeners", info.binding.createGroupName.text.toString())
        settings.binding.groupSaveContact.isChecked = true
        assertTrue("saved", waitFor { GroupMetadataRepo.instance.queryGroup(groupId)?.saveToContacts == true })
        val groups = Robolectric.buildActivity(GroupsActivity::class.java).setup().get()
        assertTrue("listed: " + ScreenText.lines(groups.window.decorView), waitFor { shows(groups, "Gardeners (3)") })
        settings.binding.moreMember.performClick()
        val members = open(settings, GroupMembersActivity::class.java)
        assertTrue("members: " + ScreenText.lines(members.window.decorView),
            waitFor { shows(members, "Ann Alder") && shows(members, "Ben Birch") })
    }

    /** The group's metadata as a member opens it with the group key: the gift wrap, then the bridge. */
    private fun openMetadata(wrap: Event, groupPrivkey: String): String {
        val bridge = Nip44v2.decrypt(wrap.content, groupPrivkey, wrap.pubkey)?.fromJson<Event>() ?: return ""
        return Nip44v2.decrypt(bridge.content, groupPrivkey, bridge.pubkey) ?: ""
    }

    /** The owner posts a notice on the group's notice screen: stored, and sent in the metadata members open. */
    @Test
    fun ownerPostsANoticeThatTheGroupMetadataCarries() {
        val s = setup()
        val groupId = createGroup(s, "Singers")
        val groupKey = GroupKeyRepo.instance.findByUuid(groupId)!!
        val seen = RelayEvents()
        NostrClient.addListener(seen)
        try {
            NostrClient.subscribe("group-metadata", listOf(Filter(kinds = listOf(Event.Kind.GIFT_WARP), p = listOf(groupKey.pubkey!!), k = listOf("3040"))))
            val screen = Robolectric.buildActivity(GroupNoticeActivity::class.java, Intent().putExtra("groupId", groupId)).setup().get()
            screen.binding.input.setText("Practice at seven")
            screen.binding.editToolbar.binding.toolbarConfirm.performClick()
            ShadowLooper.idleMainLooper()
            screen.supportFragmentManager.fragments.filterIsInstance<GroupNoticeAlertFragment>().single().binding.btnConfirm.performClick()
            assertTrue("stored", waitFor { GroupMetadataRepo.instance.queryGroup(groupId)?.groupNotice()?.content == "Practice at seven" })
            assertTrue("in the group's metadata", waitFor {
                seen.events.any { (sub, e) -> sub == "group-metadata" && openMetadata(e, groupKey.privkey!!).contains("Practice at seven") }
            })
        } finally {
            NostrClient.removeListener(seen)
        }
    }

    /**
     * Joining by a link the owner shared: the group bot hands the group key to the new member, the
     * join screen's button joins, and the group's name arrives.
     */
    /**
     * The owner's new group [name], shared by a link that a new account signed in on the relay
     * opens: the group, when it was shared, and the sharer's (the owner's) signature over both.
     */
    private fun joinScreenOfALinkTo(owner: Setup, name: String): Pair<String, GroupApplyActivity> {
        val groupId = createGroup(owner, name)
        logoutAfterTest()
        SubscriptionManager.onUserLogin(loginOnNewKeys())
        val createdAt = System.currentTimeMillis() / 1000
        val sig = Hex.encode(SchnorrUtils.sign(Sha256Utils.digest((groupId + createdAt).toByteArray()), Hex.decode(owner.user.secretKey)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Router.with(main).host("group_apply").putString("groupId", groupId).putLong("createdAt", createdAt)
            .putString("sharedPubkey", owner.user.pubkey).putString("sig", sig).putString("name", name).forward()
        return groupId to open(main, GroupApplyActivity::class.java)
    }

    @Test
    fun joinByLinkMakesTheGroupArrive() {
        val owner = setup()
        val (groupId, apply) = joinScreenOfALinkTo(owner, "Hikers")
        assertTrue("join offered: " + ScreenText.lines(apply.window.decorView), waitFor {
            shows(apply, apply.getString(R.string.group_join_request_check_join_button)) && apply.binding.groupJoinOk.hasOnClickListeners()
        })
        apply.binding.groupJoinOk.performClick()
        assertTrue("joined", waitFor(40) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            GroupMetadataRepo.instance.queryGroup(groupId)?.name == "Hikers" && members(groupId).contains(owner.ann.pubkey)
        })
    }

    /** A join that ends before anything is sent (no group key to open) keeps the screen open with the join error. */
    @Test
    fun joinWithoutAGroupKeyIsShownAsFailed() {
        val (groupId, apply) = joinScreenOfALinkTo(setup(), "Climbers")
        assertTrue("join offered", waitFor { apply.binding.groupJoinOk.hasOnClickListeners() && apply.viewModel.generatedGroup != null })
        // The answer carries no session key, so no group key is saved for the join to publish with.
        apply.viewModel.generatedGroup = GroupGenerate(groupId, null)
        apply.binding.groupJoinOk.performClick()
        assertTrue("join error: " + ScreenText.lines(apply.window.decorView), waitFor { shows(apply, apply.getString(R.string.group_join_request_error)) })
        assertTrue(!apply.isFinishing)
    }

    /**
     * Dan applies to join (his application reaches the group); the owner opens the join requests
     * from the group's manage screen, approves Dan, and Dan becomes a member; the picker then closes.
     */
    @Test
    fun ownerApprovesAJoinRequestFromTheManageScreen() {
        val s = setup()
        val groupId = createGroup(s, "Cyclists")
        val groupKey = GroupKeyRepo.instance.findByUuid(groupId)!!
        val dan = KeyUtils.generateKeys()
        UserMetadataRepo.INSTANCE.saveAsync(UserMetadata().apply { pubkey = dan.pubkey; name = "Dan Dune" })
        val application = Event.createGiftWarp(groupKey.pubkey!!, Event.createGroupMemberChange(groupKey.pubkey!!,
            GroupMemberChange(GroupMemberChangeType.APPLICATION.value, groupId).toJson(), dan))
        val danDevice = Client()
        try {
            assertTrue("application stored", waitFor(30) {
                danDevice.publishToRelays(application, listOf(TestServers.relay.appUrl))
                Thread.sleep(200)
                DatabaseManager.getDatabase().getFirstObject(DBGroupApply.allBindingFields(), "group_apply",
                    DBGroupApply.id.eq(groupId).and(DBGroupApply.pubkey.eq(dan.pubkey))) != null
            })
        } finally {
            danDevice.close()
        }
        val settings = Robolectric.buildActivity(ConversationProfileActivity::class.java,
            Intent().putExtra("pubkey", groupId)).setup().get()
        assertTrue("manage offered", waitFor { shows(settings, "Cyclists") && settings.binding.groupManager.isShown })
        settings.binding.groupManager.performClick()
        val manage = open(settings, GroupManageActivity::class.java)
        manage.binding.joinRequest.performClick()
        val pick = open(manage, SelectContactActivity::class.java)
        tapRow(pick.findViewById(R.id.contact_recycler)!!, "Dan Dune")
        pick.binding.selectDone.performClick()
        ShadowLooper.idleMainLooper()
        pick.supportFragmentManager.fragments.filterIsInstance<ApproveMemberFragment>().single().binding.btnConfirm.performClick()
        assertTrue("Dan added", waitFor(40) { members(groupId).contains(dan.pubkey) && members(groupId).contains(s.ann.pubkey) })
        // The picker closes, its loading dialog gone.
        assertTrue("picker closed", waitFor { pick.isFinishing && ShadowDialog.getShownDialogs().none { (it.context as? ContextWrapper)?.baseContext == pick && it.isShowing } })
    }

    /** From MainActivity: the home tab's row of the group [name] opens its chat. */
    private fun groupChatFromTheHomeTab(name: String): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.home_recycler)!!
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> ScreenText.lines(r).any { it.endsWith(name) } }
        assertTrue("group listed: " + ScreenText.lines(list), waitFor(40) { list.measure(0, 0); list.layout(0, 0, 1080, 1920); row() != null })
        row()!!.let { it.findViewById<View>(R.id.conversation_item) ?: it }.performClick()
        val opened = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(Activity::class.java), opened).setup().get()
    }

    /** Whether the chat's message list shows [text]. */
    private fun Activity.showsMessage(text: String): Boolean {
        val list = findViewById<RecyclerView>(R.id.conversation_recycler)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return ScreenText.lines(list).any { it.endsWith(text) }
    }

    /** From MainActivity: the home tab's row of the group [name], its chat, and the chat's settings (the toolbar's "more"). */
    private fun groupSettingsFromTheHomeTab(name: String): ConversationProfileActivity {
        val chat = groupChatFromTheHomeTab(name)
        chat.findViewById<View>(R.id.toolbar_more)!!.performClick()
        val settings = open(chat, ConversationProfileActivity::class.java)
        assertTrue("settings: " + ScreenText.lines(settings.window.decorView), waitFor { shows(settings, name) })
        return settings
    }

    /** On a member list, picks [name] through the action item ([type]: "+" or "-") and finishes the pick. */
    private fun changeMembers(members: GroupMembersActivity, type: ProfileActionType, name: String) {
        tapAction(members.binding.recycler, type)
        val pick = open(members, SelectContactActivity::class.java)
        tapRow(pick.findViewById(R.id.contact_recycler)!!, name)
        pick.binding.selectDone.performClick()
        ShadowLooper.idleMainLooper()
        (pick.supportFragmentManager.findFragmentByTag("RemoveAlertFragment") as GroupRemoveConfirmFragment?)?.binding?.btnConfirm?.performClick()
    }

    /**
     * From the group's chat settings the owner renames the group, posts a notice, and on its member
     * list (which follows) adds Cal and takes Ben out. The group's "QR code" there shows the group
     * with its join link: another account that scans the picture joins with the key the group bot
     * hands it; what it writes in the group's chat reaches the owner, Ann (picked at creation) and Cal.
     */
    @Test
    fun groupChangedFromChatSettingsReachesItsMembersAndWhoJoinsByItsQrCode() {
        val s = setup()
        val cal = befriend(s.user, "Cal Cedar")
        val groupId = createGroup(s, "Anglers")
        val settings = groupSettingsFromTheHomeTab("Anglers")
        settings.binding.groupName.performClick()
        val info = open(settings, GroupInfoActivity::class.java)
        // Ten letters pasted into the middle of a 30-letter name: only two fit its 32.
        info.binding.createGroupName.setText("a".repeat(30))
        info.binding.createGroupName.text.insert(15, "b".repeat(10))
        assertEquals("a".repeat(15) + "bb" + "a".repeat(15), info.binding.createGroupName.text.toString())
        info.binding.createGroupName.setText("Anglers Club")
        info.binding.groupInfoConfirm.performClick()
        assertTrue("renamed: " + ScreenText.lines(settings.window.decorView), waitFor(30) { shows(settings, "Anglers Club") })
        settings.binding.groupNoticeLayout.performClick()
        val notice = open(settings, GroupNoticeActivity::class.java)
        notice.binding.input.setText("Long run Sunday")
        notice.binding.editToolbar.binding.toolbarConfirm.performClick()
        ShadowLooper.idleMainLooper()
        notice.supportFragmentManager.fragments.filterIsInstance<GroupNoticeAlertFragment>().single().binding.btnConfirm.performClick()
        assertTrue("notice", waitFor { GroupMetadataRepo.instance.queryGroup(groupId)?.groupNotice()?.content == "Long run Sunday" })
        settings.binding.moreMember.performClick()
        val members = open(settings, GroupMembersActivity::class.java)
        changeMembers(members, ProfileActionType.ADMIN_ADD, "Cal Cedar")
        assertTrue("added", waitFor(40) { members(groupId) == setOf(s.user.pubkey, s.ann.pubkey, s.ben.pubkey, cal.pubkey) })
        assertTrue("list follows", waitFor { shows(members, "Cal Cedar") })
        changeMembers(members, ProfileActionType.MINUS, "Ben Birch")
        assertTrue("removed", waitFor { members(groupId) == setOf(s.user.pubkey, s.ann.pubkey, cal.pubkey) })
        assertTrue("list follows", waitFor { !shows(members, "Ben Birch") && shows(members, "Cal Cedar") })
        settings.binding.groupQrCode.performClick()
        val qr = open(settings, QRCodeActivity::class.java)
        assertTrue("group named: " + ScreenText.lines(qr.window.decorView), shows(qr, "Anglers Club"))
        val picture = (qr.binding.qrCodeImage.drawable as BitmapDrawable).bitmap
        logoutAfterTest()
        SubscriptionManager.onUserLogin(loginOnNewKeys())
        // The scan screen (camera allowed) reads the picture as the album hands it over.
        shadowOf(settings.application).grantPermissions(android.Manifest.permission.CAMERA)
        val scan = Robolectric.buildActivity(QRScanActivity::class.java, QRScanActivity.newIntent(settings, false, false)).setup().get()
        val processor = BarcodeProcessor(scan, null)
        scan.albumBarcodeProcessor = processor
        processor.process(InputImage.fromBitmap(picture, 0))
            .addOnSuccessListener(processor.executor) { processor.onSuccess(it, scan.binding.graphicOverlay, 0, 0) }
        val apply = open(scan, GroupApplyActivity::class.java)
        assertTrue("join offered: " + ScreenText.lines(apply.window.decorView), waitFor {
            shows(apply, "Anglers Club") && shows(apply, apply.getString(R.string.group_join_request_check_join_button))
        })
        assertTrue("join button: " + ScreenText.lines(apply.window.decorView), waitFor { apply.binding.groupJoinOk.hasOnClickListeners() })
        apply.binding.groupJoinOk.performClick()
        assertTrue("joined", waitFor(40) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            GroupMetadataRepo.instance.queryGroup(groupId)?.name == "Anglers Club" && members(groupId).contains(s.ann.pubkey)
        })
        val chat = groupChatFromTheHomeTab("Anglers Club")
        chat.findViewById<EditText>(R.id.conversation_input)!!.setText("Meet at the pier")
        chat.findViewById<View>(R.id.text_send)!!.performClick()
        assertTrue("sent", waitFor { chat.showsMessage("Meet at the pier") })
        // Signed out only once the relay has taken it.
        assertTrue("delivered", waitFor { ConversationRepo.loadByChatId(groupId).any { it.plaintext == "Meet at the pier" && it.state == MessageSendState.SUCCESS.value } })
        // The owner, Ann and Cal, each signed in on this device, read it in the group's chat.
        for (member in listOf(s.user, s.ann, cal)) {
            logoutAfterTest()
            SubscriptionManager.onUserLogin(loginOnNewKeys(keys = Keys(member.pubkey, member.secretKey)))
            fetchedInto(groupId) { it.plaintext == "Meet at the pier" }
            val seen = groupChatFromTheHomeTab("Anglers Club")
            assertTrue("seen: " + ScreenText.lines(seen.window.decorView), waitFor(40) { seen.showsMessage("Meet at the pier") })
        }
    }

    /**
     * The group's chat settings stay open when the signed-in member's own record is written again
     * (as joining writes it), and leave to the start once that record is removed.
     */
    @Test
    fun groupSettingsStayWhenTheOwnMemberRecordIsWrittenAndLeaveWhenItIsRemoved() {
        val s = setup()
        val groupId = createGroup(s, "Rowers")
        val settings = groupSettingsFromTheHomeTab("Rowers")
        GroupMemberRepo.instance.store.save(GroupMemberRepo.instance.queryMember(groupId, s.user.pubkey)!!)
        assertTrue("settings stay", !waitFor(3) { settings.isFinishing })
        GroupMemberRepo.instance.delGroupMembers(groupId, listOf(s.user.pubkey))
        assertTrue("settings leave", waitFor { settings.isFinishing })
    }

    /** A created group is found by the search of the contacts tab, under its name. */
    @Test
    fun createdGroupIsFoundByTheContactsTabSearch() {
        val s = setup()
        createGroup(s, "Harbor Sailors")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.getString(R.string.contacts_tab_name)
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        views(main.window.decorView).first { it is TextView && it.text == tab }.performClick()
        var searchRow: View? = null
        assertTrue("search row", waitFor { searchRow = main.findViewById(R.id.contact_search); searchRow?.isShown == true })
        searchRow!!.performClick()
        val search = open(main, SearchActivity::class.java)
        search.binding!!.searchInput.setText("Harbor")
        val list = search.binding!!.searchRecycler
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> ScreenText.lines(r).any { it.endsWith(": Harbor Sailors") } }
        assertTrue("found: " + ScreenText.lines(list), waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); row() != null })
    }
}
