/*
 * Helpers that drive chat scenarios under Robolectric: they make a peer whose messages reach this
 * device, find and tap rows on the home tab, open the chat it starts, build a group, and run the
 * upload service. Data goes from a peer's own Client through the relay into ConversationRepo, and
 * the helpers poll that with waitFor before they touch any screen. The home list is then measured
 * and laid out by hand so its rows exist. A row is clicked, and the Intent that the shadow
 * activity recorded is built into a real activity. The helpers take a User from an earlier login
 * and read its pubkey and bot key.
 */
package parts.home

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.repo.flow.ContactRepo
import app.repo.flow.ConversationRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.UserMetadataRepo
import backend.GroupBotRoutes
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.MainActivity
import com.belvivia.moss.ScreenText
import com.belvivia.moss.TestServers
import com.belvivia.moss.contact.group.vm.GroupInfoVM
import com.belvivia.moss.media_preview.uploader.FileUploadService
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.data.Client
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import parts.core.waitFor

/** Publishes a direct message from [peer] to [user] from the peer's own connection, until this device stores it. */
internal fun receiveFromPeer(user: User, peer: Keys, text: String): Event =
    receiveFromPeer(peer, Event.createDirectMessage(user.pubkey, text, MessageType.TEXT.value, keys = peer))

/** Publishes [incoming], signed by [peer], from the peer's own connection, until this device stores it. */
internal fun receiveFromPeer(peer: Keys, incoming: Event): Event {
    // A separate Client plays the peer's device, so the message travels through the relay instead
    // of being written into this device's store.
    val peerDevice = Client()
    try {
        // The publish sits inside the polled block, so it is repeated on every attempt until the
        // message is stored or the 30 passed to waitFor run out; the event is the same each time,
        // so one id is looked for.
        assertTrue("peer's message stored", waitFor(30) {
            peerDevice.publishToRelays(incoming, listOf(TestServers.relay.appUrl))
            // The pause gives the relay and this device time to deliver before the store is read
            // on this attempt.
            Thread.sleep(200)
            // A message from a peer is looked up under a chat id equal to the peer's pubkey.
            ConversationRepo.loadByChatId(peer.pubkey).any { it.id == incoming.id }
        })
    } finally {
        // The finally closes the peer's connection even when the assertion throws, so it does not
        // carry into later tests.
        peerDevice.close()
    }
    // Returns the same event so callers can compare its id or text.
    return incoming
}

/**
 * Waits until a message that [stored] picks is stored in chat [chatId], so that the chat is opened
 * once fetched: a message stored while a chat makes its first load may show only when it is reopened.
 */
internal fun fetchedInto(chatId: String, stored: (Conversation) -> Boolean) =
    assertTrue("fetched", waitFor(60) { ConversationRepo.loadByChatId(chatId).any(stored) })

/** A friend (the home list shows chats backed by a contact), named [name], whose [text] this device received. */
internal fun friendWhoWrote(user: User, text: String, name: String = "Peter Peer"): Keys {
    // New keys on each call, so every friend is a pubkey with no earlier chat on this device.
    val peer = KeyUtils.generateKeys()
    // The metadata and the contact are saved asynchronously; the poll below waits until both can
    // be read back.
    UserMetadataRepo.INSTANCE.saveAsync(UserMetadata().apply { pubkey = peer.pubkey; this.name = name })
    ContactRepo.instance.saveContactAsync(Contact().apply { pubkey = peer.pubkey; type = FriendType.MOSS.value })
    // Waiting here means both exist before the message is sent, so the chat arrives already backed
    // by a contact with a name.
    assertTrue(waitFor { ContactRepo.instance.findByPubkey(peer.pubkey) != null && UserMetadataRepo.INSTANCE.findByPubkey(peer.pubkey) != null })
    receiveFromPeer(user, peer, text)
    return peer
}

/** Lays [list] out on a screen 1080 pixels wide and [height] high (a phone's unless given) and returns the rows it shows. */
internal fun rowsOnScreen(list: RecyclerView, height: Int = 1920): List<View> {
    // Width is EXACTLY 1080 and height AT_MOST the given value, so the list takes only the height
    // its content needs up to the screen; with height 1920, a list that wants 3000 pixels is
    // capped at 1920 and only rows that fit are created.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
    // Layout at the measured height is what makes RecyclerView create child views; without measure
    // and layout, a list outside a real window has no children.
    list.layout(0, 0, 1080, list.measuredHeight)
    // Only laid-out children are returned, not every adapter item.
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** From MainActivity: the home tab lists the chat whose last message is [text]; tapping the row opens the chat showing it. */
internal fun chatOpenedFromHomeTab(main: Activity, pubkey: String, text: String): Activity {
    val chat = chatTappedOnHomeTab(main, pubkey, text)
    // Matching with endsWith allows a line to carry text before the message; the failure message
    // lists every line on screen.
    assertTrue("message shown: " + ScreenText.lines(chat.window.decorView), waitFor { ScreenText.lines(chat.window.decorView).any { it.endsWith(text) } })
    return chat
}

/** From MainActivity: the home tab lists the chat whose last message is [text]; tapping the row opens the chat. */
internal fun chatTappedOnHomeTab(main: Activity, pubkey: String, text: String): Activity {
    // Shared by the one-to-one and the group helpers; the group passes the group id as pubkey and
    // its name as text.
    val list = main.findViewById<RecyclerView>(R.id.home_recycler)!!
    // Scans only rows now laid out and returns the first with a line ending in the text, or null.
    fun rowOf(text: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { row -> ScreenText.lines(row).any { it.endsWith(text) } }
    // Measure and layout run on every attempt because rows appear only after the adapter has data
    // and a new layout pass runs; measure(0, 0) passes UNSPECIFIED specs for both sides.
    assertTrue("chat listed: " + ScreenText.lines(main.window.decorView), waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); rowOf(text) != null })
    // Clicks the row's conversation_item child, or the row itself when it has none.
    rowOf(text)!!.let { it.findViewById<View>(R.id.conversation_item) ?: it }.performClick()
    // Under Robolectric, startActivity only records the Intent; nextStartedActivity takes it off
    // the queue, so the chat has to be built here.
    val opened = shadowOf(main).nextStartedActivity
    // The chat id travels as the "pubkey" extra, which for a group is its group id.
    assertEquals(pubkey, opened.getStringExtra("pubkey"))
    // The class comes from the intent's component, so this works for whichever chat activity the
    // row starts; setup runs create, start and resume.
    return Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(Activity::class.java), opened).setup().get()
}

/** A friend wrote [text]; from MainActivity's home tab the chat with them is opened. */
internal fun chatOpenedFromTheHomeTab(user: User, text: String): Pair<Keys, Activity> {
    val peer = friendWhoWrote(user, text)
    // MainActivity is built after the message is stored, so the home list has the chat from its
    // first load.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    return peer to chatOpenedFromHomeTab(main, peer.pubkey, text)
}

/** A group with [user], a friend who wrote first and the friends [members]; opened from the home tab. Returns the group chat. */
internal fun groupChatOpenedFromTheHomeTab(user: User, members: List<User> = emptyList()): Activity {
    // The home tab fetches the group bot's key from the backend.
    Robolectric.buildActivity(MainActivity::class.java).setup()
    // The MainActivity built above is used only for its side effect; this waits until the user's
    // botKey matches the key GroupBotRoutes serves from TestServers.backend.
    assertTrue("bot key fetched", waitFor { user.botKey == GroupBotRoutes.pubkey(TestServers.backend) })
    // The friend is one member of the group, so the group holds the user, the friend and each of
    // members.
    val ann = friendWhoWrote(user, "hi from ann")
    // What the group info screen does when "create" is tapped.
    val vm = GroupInfoVM()
    // The member array holds the friend's pubkey followed by each extra member's; the user is not
    // in it, yet the count below includes the user.
    vm.createGroup("Builders", null, arrayOf(ann.pubkey) + members.map { it.pubkey }, false)
    // groupId is set by the view model once the group is made; the poll waits both for it and for
    // its stored name, up to 40.
    assertTrue("group stored", waitFor(40) { vm.groupId != null && GroupMetadataRepo.instance.queryGroup(vm.groupId!!)?.name == "Builders" })
    val groupId = vm.groupId!!
    // With two extra members this expects 2 + 2 = 4 rows: the user, the friend and the two
    // members.
    assertTrue("members stored", waitFor { GroupMemberRepo.instance.listMembers(groupId).orEmpty().size == 2 + members.size })
    // A new MainActivity, so the home list loads with the group already stored.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // The group row is found by a line ending with the group name, and its intent must carry
    // groupId as "pubkey".
    return chatOpenedFromHomeTab(main, groupId, "Builders")
}

/** Opens the chat's "+" panel and taps its entry [label]. */
internal fun Activity.tapPanelEntry(label: String) {
    // The "+" button shows the panel; its rows are then laid out through rowsOnScreen so they
    // exist before the search.
    findViewById<View>(R.id.conversation_module_more)!!.performClick()
    val panel = findViewById<RecyclerView>(R.id.conversation_more_recycler)!!
    // Each panel row is cast to TextView; first throws when no label matches, failing the test.
    rowsOnScreen(panel).first { (it as TextView).text.toString() == label }.performClick()
}

/** Runs the upload service that the app started for [count] chat uploads, as the system would: one service, each start in turn. */
internal fun runUploadService(count: Int = 1) {
    // Started services are recorded on the Application's shadow, not on an activity's.
    val app = ApplicationProvider.getApplicationContext<Application>()
    val starts = mutableListOf<Intent>()
    // Intents are gathered into starts across attempts, taking only count minus those already
    // held, so intents drained in an earlier attempt are kept; other services are taken off the
    // queue and dropped by the filter. With count 2: one intent on the first attempt gives size 1
    // and false, a second later gives 2 and true.
    assertTrue("upload service started", waitFor {
        generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == FileUploadService::class.java.name }
            .take(count - starts.size).toCollection(starts).size == count
    })
    // One service instance, built from the first intent and created once.
    val service = Robolectric.buildService(FileUploadService::class.java, starts[0]).create()
    // Each intent is delivered in order with start ids 1, 2 and so on, as consecutive
    // onStartCommand calls on the same service.
    starts.forEachIndexed { i, start -> service.withIntent(start).startCommand(0, i + 1) }
}
