/*
 * Runs two-party chats under Robolectric: this device's account, logged in and started through
 * SubscriptionManager.onUserLogin, and a peer built from freshly generated keys. The peer's
 * messages enter through receiveFromPeer. This account's messages go out through
 * ConversationMessageUtils or the chat screen, and the test reads them back from the relay under a
 * direct-message filter and decrypts them with NIP-04 using the peer's private key. Storage checks
 * read ConversationRepo and the room repositories, and burn-timer checks also read
 * TestServers.backend.store. Screen tests open the chat from the home tab with
 * chatOpenedFromTheHomeTab, drive views by id, and idle the main looper where a screen waits on
 * delays.
 */
package parts.home

import app.repo.flow.ConversationRepo
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip04
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.TagType
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.home.model.QuoteConversationMessage
import com.belvivia.moss.home.model.TextConversationMessage
import com.bW9zYXZpMTYy.android_20260217205401.R
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import com.belvivia.moss.ScreenText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import app.repo.flow.ConversationRoomRepo
import com.belvivia.moss.home.conversation.profile.ConversationProfileActivity
import androidx.fragment.app.FragmentActivity
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.home.util.ForwardActionListener
import com.belvivia.moss.sdk.model.vo.SelectConversationRoom
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.xiaojinzi.component.impl.service.service
import share.ConversationShareService
import app.repo.flow.ConversationRoomRepo2
import com.belvivia.moss.home.conversation.profile.BurnTTLSettingActivity
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import parts.core.RelayEvents
import parts.core.loginOnNewKeys
import parts.core.logoutAfterTest
import parts.core.waitFor
import java.util.UUID
import activitytracker.AppConfig
import com.belvivia.moss.base.manager.BurnCountdownManager
import com.belvivia.moss.sdk.model.res.BurnCountdownMessage
import com.belvivia.moss.sdk.nostr.model.BurnTTLConfig
import com.belvivia.moss.sdk.nostr.model.BurnTTLType
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Chat between two accounts over the relay stand-in: this device's account, and a peer that
 * writes and reads with its own keys on the same relay.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRelayJobsTest {
    /**
     * Logs out after each test so the next one starts without an account.
     */
    @After
    fun tearDown() = logoutAfterTest()

    /** The peer's text reaches this device's chat; the reply reaches the peer, readable with its key only. */
    @Test
    fun textTravelsBothWaysBetweenTwoAccounts() {
        val user = loginOnNewKeys()
        // Starts the logged-in account's subscriptions, which the tests that receive the peer's
        // messages rely on.
        SubscriptionManager.onUserLogin(user)
        val peer = KeyUtils.generateKeys()

        // The message is queried right after this returns; in a one-to-one chat the chat id is the
        // peer's pubkey.
        receiveFromPeer(user, peer, "hello from the peer")
        val stored = ConversationRepo.loadByChatId(peer.pubkey).single()
        // The single stored row keeps the plaintext and the sender's pubkey.
        assertEquals(listOf("hello from the peer", peer.pubkey), listOf(stored.plaintext, stored.pubkey))

        val seen = RelayEvents()
        NostrClient.addListener(seen)
        try {
            // The !! asserts that sending while logged in returns the event, whose id is matched
            // on the relay below.
            val sent = ConversationMessageUtils.sendPrivateMessage(peer.pubkey, "hi, peer", MessageType.TEXT)!!
            val subId = UUID.randomUUID().toString()
            // A direct-message filter on the peer's pubkey, so the relay returns what the peer
            // would read.
            NostrClient.subscribe(subId, listOf(Filter.createDirectMessageFilter(false, peer.pubkey, null, null, 10)))
            assertTrue("reply on the relay", waitFor { seen.events.any { it.first == subId && it.second.id == sent.id } })
            val onRelay = seen.events.first { it.second.id == sent.id }.second
            // Decrypting with the peer's private key and the sender's pubkey restores the text,
            // while the content on the relay differs from the plaintext.
            assertEquals("hi, peer", Nip04.decrypt(onRelay.content, peer.privkey, user.pubkey))
            assertTrue(onRelay.content != "hi, peer")
            NostrClient.unsubscribe(listOf(subId))
        } finally {
            NostrClient.removeListener(seen)
        }
        // Awaited, because the sent message reaches local storage, with this account as sender,
        // only after some delay.
        assertTrue(waitFor { ConversationRepo.loadByChatId(peer.pubkey).any { it.plaintext == "hi, peer" && it.pubkey == user.pubkey } })
    }

    /** A reply quoting the peer's message carries the quote, and the chat shows the quoted text under it. */
    @Test
    fun quotedReplyShowsItsQuote() {
        val user = loginOnNewKeys()
        SubscriptionManager.onUserLogin(user)
        val peer = KeyUtils.generateKeys()
        val original = receiveFromPeer(user, peer, "where shall we meet?")

        // quoteId links the reply to the received message's id.
        val reply = ConversationMessageUtils.sendPrivateMessage(peer.pubkey, "at the station", MessageType.TEXT, quoteId = original.id)!!
        // Quote tag layout: position 1 holds the quoted id and position 3 the MESSAGE_QUOTE
        // marker.
        assertTrue(reply.tags.any { it.getOrNull(1) == original.id && it.getOrNull(3) == TagType.MESSAGE_QUOTE.value })
        assertTrue("reply stored", waitFor { ConversationRepo.instance.findByIdSafe(reply.id) != null })
        // convertToMessages turns one stored item into display messages: the text first, then a
        // quote message when the item quotes another.
        val shown = ConversationMessageUtils.convertToMessages(ConversationRepo.queryItemWithSender(reply.id)!!)
        assertEquals("at the station", (shown.first() as TextConversationMessage).conversation.plaintext)
        val quote = shown.filterIsInstance<QuoteConversationMessage>().single().triple.second
        // Only the end of the quote line is fixed: ": " followed by the quoted text.
        assertTrue(quote, quote.endsWith(": where shall we meet?"))
    }

    /** A quote whose message is gone from this device shows as deleted. */
    @Test
    fun quoteOfMissingMessageShowsDeleted() {
        loginOnNewKeys(withRelay = false)
        // parentId names an id that was never stored, so the quote cannot be resolved.
        val item = ConversationItemDto().apply {
            id = "reply-1"; plaintext = "see above"; type = MessageType.TEXT.value; parentId = "gone-1"; createdAt = 1
        }
        val quote = ConversationMessageUtils.convertToMessages(item).filterIsInstance<QuoteConversationMessage>().single()
        // The quote line then shows the chat_quoted_deleted string instead of any text.
        assertEquals(getStr(R.string.chat_quoted_deleted), quote.triple.second)
    }

    /**
     * With burn after reading on (2 s), the backend keeps the chat's timer, a sent message carries
     * it, and once shown its countdown ends by deleting it on this device.
     */
    @Test
    fun burnMessageIsGoneOnceItsTimerEnds() {
        loginOnNewKeys()
        val peer = KeyUtils.generateKeys().pubkey
        runBlocking {
            // join waits for the job sendBurnConfig started in this runBlocking scope, so the
            // backend has the timer before the check.
            ConversationMessageUtils.sendBurnConfig(peer, BurnTTLConfig(BurnTTLType.DEFAULT.value, 2L), false, this).join()
        }
        // Chat timer keys start with "ephemeral/"; the stored value is compared as a double, so 2
        // seconds must read 2.0.
        assertTrue("timer on the backend", TestServers.backend.store.any { (key, value) ->
            key.startsWith("ephemeral/") && value.toString().toDouble() == 2.0
        })

        val sent = ConversationMessageUtils.sendPrivateMessage(peer, "this will burn", MessageType.TEXT)!!
        // The TTL tag carries the timer in seconds as a string, here "2".
        assertTrue(sent.tags.any { it.firstOrNull() == TagType.TTL.value && it.getOrNull(1) == "2" })
        assertTrue("stored", waitFor { ConversationRepo.instance.findByIdSafe(sent.id) != null })
        val stored = ConversationRepo.instance.findById(sent.id)!!
        // isDisappearing marks the stored row as a burn message.
        assertTrue(stored.isDisappearing)

        // What the chat does for a burn message on screen: its countdown starts.
        BurnCountdownManager.intervalMillis = 1000L
        // The countdown starts now for the 2-second timer, with the burnAt stored on the message,
        // or 0 when it has none.
        BurnCountdownManager.scheduleBurnCountdowns(
            listOf(BurnCountdownMessage(peer, sent.id, AppConfig.now(), stored.burnAt ?: 0L, 2L)), false
        )
        try {
            // Up to 15 seconds for a 2-second timer; the row stays but gets deletedAt, so
            // findByIdSafe still finds it.
            assertTrue("deleted when the timer ends", waitFor(15) { ConversationRepo.instance.findByIdSafe(sent.id)?.deletedAt != null })
        } finally {
            // Stops any countdown left over, so none fires into the next test.
            BurnCountdownManager.clearAll()
        }
    }

    /** Without an account nothing is sent. */
    @Test
    fun nothingIsSentWithoutAnAccount() {
        // No login in this test, so sending returns null.
        assertNull(ConversationMessageUtils.sendPrivateMessage(KeyUtils.generateKeys().pubkey, "hi", MessageType.TEXT))
    }
    /**
     * From the start: the home tab lists the chat with the peer's message; tapping it opens the
     * chat, which shows the message; an empty input sends nothing, and a reply typed there reaches
     * the peer on the relay.
     */
    @Test
    fun homeTabListsTheChatAndTheChatSendsAReply() {
        val user = loginOnNewKeys()
        SubscriptionManager.onUserLogin(user)
        // Returns the peer's keys and the chat activity, opened by tapping the chat in which the
        // peer's message is listed.
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "hello from the peer")
        val input = chat.findViewById<EditText>(R.id.conversation_input)!!
        val send = chat.findViewById<View>(R.id.text_send)!!
        // Whitespace-only input; this click must send nothing, which the count of 2 below checks.
        input.setText("   ")
        send.performClick()
        input.setText("hi from the chat")
        send.performClick()
        assertTrue("reply stored", waitFor { ConversationRepo.loadByChatId(peer.pubkey).any { it.plaintext == "hi from the chat" } })
        // Two rows: the peer's message and the typed reply; a third would mean the blank input was
        // sent.
        assertEquals(2, ConversationRepo.loadByChatId(peer.pubkey).size)
        val seen = RelayEvents()
        NostrClient.addListener(seen)
        try {
            // A fixed subscription id is enough here, because the listener is new and is removed
            // afterwards.
            NostrClient.subscribe("ui-reply", listOf(Filter.createDirectMessageFilter(false, peer.pubkey, null, null, 10)))
            assertTrue("reply on the relay, for the peer", waitFor {
                seen.events.any { (sub, e) -> sub == "ui-reply" && Nip04.decrypt(e.content, peer.privkey, user.pubkey) == "hi from the chat" }
            })
            NostrClient.unsubscribe(listOf("ui-reply"))
        } finally {
            NostrClient.removeListener(seen)
        }
    }

    /**
     * Chat settings, opened from the chat's toolbar: they show the friend, and muting and pinning
     * the chat there are stored for it.
     */
    @Test
    fun chatSettingsShowTheFriendAndMuteAndPinTheChat() {
        val user = loginOnNewKeys()
        SubscriptionManager.onUserLogin(user)
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "hello from the peer")
        chat.findViewById<View>(R.id.toolbar_more)!!.performClick()
        // Robolectric records the started intent instead of launching it, so the settings activity
        // is built from that intent.
        val opened = shadowOf(chat).nextStartedActivity
        val settings = Robolectric.buildActivity(ConversationProfileActivity::class.java, opened).setup().get()
        assertTrue("friend shown: " + ScreenText.lines(settings.window.decorView),
            waitFor {
                // The screen loads its room after a 200 ms delay on the main looper, whose clock only moves when idled for a time.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                // ScreenText lines end with ": " and the view's text, so the friend's name is
                // matched at the end.
                ScreenText.lines(settings.window.decorView).any { it.endsWith(": Peter Peer") } })
        // Setting isChecked fires the screen's listener, which stores mute for the room keyed by
        // the peer's pubkey.
        settings.binding.mute.isChecked = true
        assertTrue("muted", waitFor { ConversationRoomRepo.instance.queryRoom(peer.pubkey)?.isMute == true })
        settings.binding.top.isChecked = true
        // Pinning must not reset mute, so both flags are checked together.
        assertTrue("pinned and still muted", waitFor {
            ConversationRoomRepo.instance.queryRoom(peer.pubkey)?.let { it.isSticky == true && it.isMute == true } == true
        })
    }

    /**
     * Forward, from the chat: the message is held for the contact picker, and the forward sheet
     * sends it, after the typed note, to the chosen friend.
     */
    @Test
    fun forwardedMessageReachesTheChosenFriend() {
        val user = loginOnNewKeys()
        SubscriptionManager.onUserLogin(user)
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "the meeting is at ten")
        // A second friend who has written once, the one to forward to.
        val other = friendWhoWrote(user, "hi there")
        // The single stored message with the peer, loaded with its sender, is the item to forward.
        val item = ConversationRepo.queryItemWithSender(ConversationRepo.loadByChatId(peer.pubkey).single().id!!)!!
        val fragment = (chat as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ConversationFragment>().single()
        // Entry 0 starts the contact picker, marked with selectAction in_app_forward.
        ForwardActionListener(fragment, item).onSelected(0)
        assertEquals("in_app_forward", shadowOf(chat).nextStartedActivity.getStringExtra("selectAction"))

        val rooms = arrayListOf(SelectConversationRoom(other.pubkey, ConversationRoomType.PRIVATE.value))
        // The sheet is built directly with the other friend's private room, as the picker would
        // hand it back.
        val sheet = service(ConversationShareService::class)!!.getFragment(null, null, rooms, "in_app_forward", null, null)
        sheet.show(chat.supportFragmentManager, "forward")
        assertTrue(waitFor { sheet.dialog?.isShowing == true })
        sheet.dialog!!.findViewById<EditText>(R.id.forward_message_send_input)!!.setText("see this")
        sheet.dialog!!.findViewById<View>(R.id.forward_message_send_confirm)!!.performClick()
        assertTrue("forwarded", waitFor {
            // Both the typed note and the forwarded text must end up in the other friend's chat.
            ConversationRepo.loadByChatId(other.pubkey).mapNotNull { it.plaintext }.containsAll(listOf("see this", "the meeting is at ten"))
        })
    }

    /**
     * Two pictures shared to a friend: the forward sheet previews them as one row in the layout of
     * several files.
     */
    @Test
    fun forwardSheetPreviewsSeveralPicturesInTheMultiLayout() {
        val user = loginOnNewKeys()
        SubscriptionManager.onUserLogin(user)
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "send me the photos")
        // Two content URIs; here only their number matters to the preview.
        val pictures = arrayListOf(Uri.parse("content://phone.files/a.jpg"), Uri.parse("content://phone.files/b.jpg"))
        val rooms = arrayListOf(SelectConversationRoom(peer.pubkey, ConversationRoomType.PRIVATE.value))
        val sheet = service(ConversationShareService::class)!!.getFragment(null, pictures, rooms, "share_room", null, null)
        sheet.show((chat as FragmentActivity).supportFragmentManager, "share")
        assertTrue(waitFor { sheet.dialog?.isShowing == true })
        val preview = sheet.dialog!!.findViewById<RecyclerView>(R.id.forward_message_send_recycler)!!
        var rows = emptyList<View>()
        // Exactly one row means both pictures went into a single preview row.
        assertTrue("preview shown", waitFor { rows = rowsOnScreen(preview); rows.size == 1 })
        // The row's view type is the layout id used for several files.
        assertEquals(R.layout.recycler_forward_message_multi, preview.getChildViewHolder(rows.single()).itemViewType)
    }

    /**
     * Chat settings' burn timer: turning "Disappearing messages" on opens the timer list, where the
     * chosen timer is ticked; confirming stores it for the chat and on the backend.
     */
    @Test
    fun burnTimerChosenInChatSettingsIsStoredForTheChat() {
        val user = loginOnNewKeys()
        SubscriptionManager.onUserLogin(user)
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "hello from the peer")
        chat.findViewById<View>(R.id.toolbar_more)!!.performClick()
        val settings = Robolectric.buildActivity(ConversationProfileActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        assertTrue("settings shown", waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            ScreenText.lines(settings.window.decorView).any { it.endsWith(": Peter Peer") } })
        // Turning the switch on is what starts the timer list.
        settings.binding.burn.setSwitchCheck(true)
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(BurnTTLSettingActivity::class.java.name, opened.component?.className)
        val timers = Robolectric.buildActivity(BurnTTLSettingActivity::class.java, opened).setup().get()
        val list = timers.binding.burnSettingRecycler
        // Finds a list row by the label at the end of one of its lines.
        fun row(label: String) = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> ScreenText.lines(row).any { it.endsWith(": $label") } }
        // On each poll the list is measured and laid out at 1080 by 1920, so its rows exist as
        // children to search.
        assertTrue("timers listed: " + ScreenText.lines(list), waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); row("1 hour") != null })
        row("1 hour")!!.performClick()
        // Laid out again after the click, so the tick's visibility reflects the new choice.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertTrue("1 hour ticked", row("1 hour")!!.findViewById<View>(R.id.recycler_item_burn_normal_icon)!!.visibility == View.VISIBLE)
        // The toolbar's right menu confirms the choice.
        timers.binding.burnSettingToolbar.getRightMenu().performClick()
        // "1 hour" is stored for the chat as 3600 seconds.
        assertTrue("stored for the chat", waitFor { ConversationRoomRepo2.instance.queryMetadata(peer.pubkey)?.barTTL == 3600L })
        // The backend keys the timer by "ephemeral/" plus the digest of both pubkeys; 3600 is
        // compared as a double.
        assertTrue("on the backend", waitFor { TestServers.backend.store["ephemeral/" + Sha256Utils.digestPubkeys(user.pubkey, peer.pubkey)]?.toString()?.toDouble() == 3600.0 })
    }
}
