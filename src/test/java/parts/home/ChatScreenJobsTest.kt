package parts.home

import android.Manifest
import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.Button
import app.repo.flow.ConversationRoomRepo
import backend.MediaRoutes
import com.belvivia.moss.TestServers
import com.belvivia.moss.contact.group.GroupInfoActivity
import com.belvivia.moss.home.conversation.ConversationFileActivity
import com.belvivia.moss.home.conversation.profile.ConversationProfileActivity
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.cache.FileCacheManager
import com.drake.brv.PageRefreshLayout
import com.belvivia.moss.sdk.util.toHexString
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.yalantis.ucrop.UCropActivity
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.time.Duration
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.repo.flow.ContactRelationshipRepo
import com.belvivia.moss.base.manager.save
import app.repo.flow.RepoHolder
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.belvivia.moss.sdk.nostr.model.FriendType
import app.wallet.flow.WalletApi
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.MainActivity
import activitytracker.AppConfig
import com.belvivia.moss.call.ConversationCallActivity
import com.belvivia.moss.call.telecom.TelecomCallRepository
import com.belvivia.moss.call.ws.CallSocket2
import com.belvivia.moss.CallSignal
import com.belvivia.moss.ScreenText
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.contact.select.SelectContactActivity
import com.belvivia.moss.home.conversation.MessageDeleteDialogFragment
import com.belvivia.moss.home.conversation.SendCardDialogFragment
import com.belvivia.moss.home.util.VoiceRecordHolder
import com.belvivia.moss.media_preview.PreviewActivity
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip04
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import fr.acinq.secp256k1.Hex
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.fromJson
import com.belvivia.moss.toolkit.camera.CaptureActivity
import com.belvivia.moss.toolkit.camera.fragments.CaptureFragment
import com.belvivia.moss.toolkit.camera.fragments.ImageViewerFragment
import com.belvivia.moss.toolkit.camera.fragments.VideoViewerFragment
import com.belvivia.moss.toolkit.camera.widget.CaptureButton
import com.belvivia.moss.wallet.transfer.TransferActivity
import kotlinx.coroutines.flow.toList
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import parts.core.RelayEvents
import parts.core.loginOnNewKeys
import parts.core.closeScreens
import parts.core.logoutAfterTest
import parts.core.waitFor
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

/** The phone's files, as the system file picker hands them out: name, size and content of a file in the cache folder. */
class PhoneFiles : ContentProvider() {
    private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf("_display_name", "_size")).apply { addRow(arrayOf<Any>(file(uri).name, file(uri).length())) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "application/octet-stream"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/**
 * Issue 19, the chat screen from MainActivity's home tab: the "+" panel, voice messages, messages
 * arriving while the chat is open, sent files, the text menu, drafts, pictures and videos, and
 * mentions in a group.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenJobsTest {
    @After
    fun tearDown() = logoutAfterTest()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun signedIn(): User = loginOnNewKeys().also { SubscriptionManager.onUserLogin(it) }

    private fun Activity.rows() = rowsOnScreen(findViewById<RecyclerView>(R.id.conversation_recycler)!!)

    /** The chat's rows that show [text]. */
    private fun Activity.rowsShowing(text: String) = rows().filter { row -> ScreenText.lines(row).any { it.endsWith(": $text") } }

    private fun Activity.screen() = ScreenText.lines(window.decorView)

    /** Whether the screen shows [text], once its clock has gone on a little. */
    private fun Activity.shows(text: String): Boolean {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return screen().any { it.endsWith(text) }
    }

    private fun Activity.type(text: String) {
        findViewById<EditText>(R.id.conversation_input)!!.setText(text)
        findViewById<View>(R.id.text_send)!!.performClick()
    }

    /** The entries of the long-press menu of [view]. */
    private fun menuOf(view: View): List<TextView> {
        view.performLongClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val menu = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        return (0 until menu.childCount).map { menu.getChildAt(it) as TextView }
    }

    /** "File" in the panel, and [name] picked in the phone's file picker. */
    private fun Activity.sendFile(name: String, content: String) {
        File(app.cacheDir, name).writeText(content)
        Robolectric.setupContentProvider(PhoneFiles::class.java, "phone.files")
        tapPanelEntry("File")
        val pick = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(this).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://phone.files/$name")))
        runUploadService()
    }

    /** Waits until [peer], reading its messages on the relay, has one from [user] that [matches] (event, decrypted content). */
    private fun peerReceives(user: User, peer: Keys, matches: (Event, String) -> Boolean) {
        val seen = RelayEvents()
        NostrClient.addListener(seen)
        val sub = UUID.randomUUID().toString()
        try {
            NostrClient.subscribe(sub, listOf(Filter.createDirectMessageFilter(false, peer.pubkey, null, null, 20)))
            assertTrue("the friend received it", waitFor(30) {
                seen.events.any { (s, e) -> s == sub && matches(e, Nip04.decrypt(e.content, peer.privkey, user.pubkey)) }
            })
            NostrClient.unsubscribe(listOf(sub))
        } finally {
            NostrClient.removeListener(seen)
        }
    }

    private fun Activity.started(type: Class<*>): Intent {
        var intent: Intent? = null
        assertTrue("${type.simpleName} started", waitFor { intent = shadowOf(this).nextStartedActivity; intent?.component?.className == type.name })
        return intent!!
    }

    private fun CaptureActivity.shown(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.firstOrNull { it.isResumed }

    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** "Camera" in the panel: a photo is taken (or, held, a video recorded) and handed back to the chat with "Done". */
    private fun Activity.shoot(video: Boolean) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        tapPanelEntry("Camera")
        val started = shadowOf(this).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(CaptureActivity::class.java, started.intent).setup().get()
        assertTrue("camera shown", waitFor { camera.shown() is CaptureFragment })
        val shutter = camera.shown()!!.requireView().findViewById<CaptureButton>(R.id.capture_button)!!
        touch(shutter, MotionEvent.ACTION_DOWN)
        if (video) ShadowLooper.idleMainLooper(CaptureButton.LONG_PRESS_MS + 300, TimeUnit.MILLISECONDS) else touch(shutter, MotionEvent.ACTION_UP)
        assertTrue("shot shown", waitFor { camera.shown() is ImageViewerFragment || camera.shown() is VideoViewerFragment })
        camera.shown()!!.requireView().findViewById<View>(R.id.button_complete)!!.performClick()
        assertTrue(waitFor { camera.isFinishing })
        shadowOf(this).receiveResult(started.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        runUploadService()
    }

    private fun Activity.pictureRows() = rows().filter { it.findViewById<View>(R.id.conversation_content_media) != null }

    /** The "+" panel lists its entries; "File" sends the picked file, shown once, to the friend. */
    @Test
    fun plusPanelListsItsEntriesAndFileSendsThePickedFile() {
        val user = signedIn()
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "send me the notes")
        chat.findViewById<View>(R.id.conversation_module_more)!!.performClick()
        val panel = chat.findViewById<RecyclerView>(R.id.conversation_more_recycler)!!
        assertEquals(listOf("Album", "Camera", "Voice call", "Video call", "File", "Contact card", "Transfer"),
            rowsOnScreen(panel).map { (it as TextView).text.toString() })

        chat.sendFile("notes.txt", "hello")
        peerReceives(user, peer) { e, _ ->
            e.messageType == MessageType.FILE.value.toString() &&
                e.messageExtra?.fromJson<MessageExtra>()?.fileName?.let { Nip04.decrypt(it, peer.privkey, user.pubkey) } == "notes.txt"
        }
        assertTrue("file shown once: " + chat.rows().map { ScreenText.lines(it) }, waitFor { chat.rowsShowing("notes.txt").size == 1 })
    }

    /** A sent file ends as sent: its menu offers forward and quote besides recall. */
    @Test
    fun sentFileIsSentAndItsMenuOffersForwardAndQuote() {
        val user = signedIn()
        val (_, chat) = chatOpenedFromTheHomeTab(user, "send me the notes")
        chat.sendFile("notes.txt", "hello")
        assertTrue("file shown", waitFor { chat.rowsShowing("notes.txt").isNotEmpty() })
        var entries = emptyList<String>()
        assertTrue("menu: $entries", waitFor {
            entries = menuOf(chat.rowsShowing("notes.txt").last().findViewById(R.id.conversation_content)!!).map { it.text.toString() }
            shadowOf(app).latestPopupWindow.dismiss()
            entries == listOf("Forward", "Quote", "Recall")
        })
    }

    /** "Contact card" in the panel: the picked friend's card goes to the chat. */
    @Test
    fun contactCardFromThePanelIsSent() {
        val user = signedIn()
        val (_, chat) = chatOpenedFromTheHomeTab(user, "who fixes bikes?")
        val carla = friendWhoWrote(user, "hi", "Carla Card")
        // An accepted friend, as the contact list keeps one.
        RepoHolder.dispatcher.execute {
            ContactRelationshipRepo.save(ContactRelationship().apply {
                sourceKey = user.pubkey; targetKey = carla.pubkey; type = FriendType.MOSS.value
                state = RelationShipState.ACCEPT.value; stateTime = System.currentTimeMillis() / 1000
            }, user.pubkey)
        }
        assertTrue(waitFor { ContactRelationshipRepo.findRelationship(user.pubkey, carla.pubkey) != null })
        chat.tapPanelEntry("Contact card")
        val pick = shadowOf(chat).nextStartedActivityForResult
        val select = Robolectric.buildActivity(SelectContactActivity::class.java, pick.intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.contact_recycler)!!
        assertTrue("friends listed", waitFor { rowsOnScreen(list).any { r -> ScreenText.lines(r).any { it.endsWith("Carla Card") } } })
        rowsOnScreen(list).first { r -> ScreenText.lines(r).any { it.endsWith("Carla Card") } }.let { it.findViewById<View>(R.id.contact_item) ?: it }.performClick()
        assertTrue("card dialog shown", waitFor { select.supportFragmentManager.fragments.any { it is SendCardDialogFragment } })
        (select.supportFragmentManager.fragments.first { it is SendCardDialogFragment } as SendCardDialogFragment).binding.sendContactConfirm.performClick()
        assertTrue("card shown: " + chat.rows().map { ScreenText.lines(it) }, waitFor { chat.rowsShowing("Carla Card").isNotEmpty() })
    }

    /** "Voice call" in the panel places a call to the friend: the call server gives it a room, and the call screen opens. */
    @Test
    fun voiceCallFromThePanelIsPlaced() {
        val user = signedIn()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The call signaling stand-in, in place of the backend address the env config gives.
        AppConfig.chatCallUrl = CallSignal.appUrl
        CallSocket2.disconnect2()
        CallSocket2.connect2()
        try {
            assertTrue("call socket open", waitFor { CallSocket2.isOpen })
            val (peer, chat) = chatOpenedFromTheHomeTab(user, "call me")
            chat.tapPanelEntry("Voice call")
            val call = chat.started(ConversationCallActivity::class.java)
            assertEquals(listOf(peer.pubkey, "voice"), listOf(call.getStringExtra("pubkey"), call.getStringExtra("type")))
            assertTrue("room from the call server", !call.getStringExtra("dailyRoomId").isNullOrEmpty())
        } finally {
            CallSocket2.disconnect2()
            CallSocket2.isOpen = false
            TelecomCallRepository.reset("test end")
        }
    }

    /** "Transfer" in the panel opens the transfer screen for the friend. */
    @Test
    fun transferFromThePanelOpensTheTransferScreen() {
        val user = signedIn()
        // The wallet's agreements, signed as the agreement page does.
        runBlocking {
            val ids = WalletApi.fetchServiceAgreements(0).toList().single().agreementList.orEmpty().map { it.agreementId as Any }
            WalletApi.signAgreements(ids).toList().single()
        }
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "you owe me five")
        chat.tapPanelEntry("Transfer")
        assertEquals(peer.pubkey, chat.started(TransferActivity::class.java).getStringExtra("roomId"))
    }

    /** Holding "hold to talk" records a voice message; releasing sends it, shown once, to the friend. */
    @Test
    fun voiceMessageIsRecordedAndSent() {
        val user = signedIn()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "send me a voice note")
        chat.findViewById<View>(R.id.conversation_voice)!!.performClick()
        val talk = chat.findViewById<TextView>(R.id.conversation_voice_input)!!
        val bottom = chat.windowManager.currentWindowMetrics.bounds.height() - 10f
        val down = SystemClock.uptimeMillis()
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, bottom, 0))
        ShadowLooper.idleMainLooper()
        assertEquals("Release to send, slide up to cancel", talk.text.toString())
        // What the microphone recorded: Robolectric's MediaRecorder writes no file.
        val recording = VoiceRecordHolder.recordFilePath!!
        File(recording).writeBytes(ByteArray(2048) { 7 })
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(recording), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down + 3000, MotionEvent.ACTION_UP, 10f, bottom, 0))
        runUploadService()

        peerReceives(user, peer) { e, content -> e.messageType == MessageType.VOICE.value.toString() && content.endsWith(".aac") }
        assertTrue("voice message shown once: " + chat.rows().map { ScreenText.lines(it) },
            waitFor { chat.rows().count { row -> ScreenText.lines(row).any { it.endsWith(": 3\"") } } == 1 })
    }

    /** The friend's replies show in the open chat as they arrive, also two within the same second. */
    @Test
    fun repliesArrivingWhileTheChatIsOpenShowInIt() {
        val user = signedIn()
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "are you coming?")
        // Both replies carry the same second, as replies sent quickly do.
        val second = System.currentTimeMillis() / 1000 + 1
        for (text in listOf("yes", "in ten minutes")) {
            val reply = Event.createDirectMessage(user.pubkey, text, MessageType.TEXT.value, keys = peer)
            val id = Event.generateId(reply.pubkey, second, reply.kind, reply.tags, reply.content)
            receiveFromPeer(peer, reply.copy(id = Hex.encode(id), createdAt = second, sig = Hex.encode(SchnorrUtils.sign(id, Hex.decode(peer.privkey)))))
        }
        assertTrue("replies shown: " + chat.rows().map { ScreenText.lines(it) },
            waitFor { chat.rowsShowing("yes").size == 1 && chat.rowsShowing("in ten minutes").size == 1 })
    }

    /** Opening a chat lists its messages once. */
    @Test
    fun openedChatListsEachMessageOnce() {
        val user = signedIn()
        val (_, chat) = chatOpenedFromTheHomeTab(user, "only once")
        // The two start-up loads come in within moments: a second copy would show by then.
        waitFor(2) { chat.rowsShowing("only once").size > 1 }
        assertEquals(chat.rows().map { ScreenText.lines(it) }.toString(), 1, chat.rowsShowing("only once").size)
    }

    /**
     * A group chat longer than a page, whose newest page ends among messages sent in one second,
     * opened again from the home tab and pulled down for the older ones, lists each message once.
     */
    @Test
    fun groupChatPagedWithinASecondListsEachMessageOnce() {
        val user = signedIn()
        val first = groupChatOpenedFromTheHomeTab(user)
        val groupId = first.intent.getStringExtra("pubkey")!!
        // Six sent early in one second, 19 in the seconds after: the newest page (20) ends among the six.
        val texts = List(25) { "burst $it" }
        waitFor { System.currentTimeMillis() % 1000 < 300 }
        texts.take(6).forEach { first.type(it) }
        val sixSent = System.currentTimeMillis() / 1000
        waitFor { System.currentTimeMillis() / 1000 > sixSent }
        texts.drop(6).forEach { first.type(it) }
        fetchedInto(groupId) { it.plaintext == "burst 24" }
        closeScreens()
        val chat = chatTappedOnHomeTab(Robolectric.buildActivity(MainActivity::class.java).setup().get(), groupId, "burst 24")
        val list = chat.findViewById<RecyclerView>(R.id.conversation_recycler)!!
        // Every row, on a screen tall enough for the whole chat.
        fun count(text: String) = rowsOnScreen(list, 20000).count { row -> ScreenText.lines(row).any { it.endsWith(": $text") } }
        assertTrue("newest shown", waitFor { count("burst 24") == 1 })
        val refresh = chat.findViewById<PageRefreshLayout>(R.id.conversation_refresh)!!
        assertTrue("pulled to the oldest", waitFor { refresh.refresh(); !refresh.isEnableRefresh })
        assertEquals(texts.associateWith { 1 }, texts.associateWith { count(it) })
    }

    /** "Recall" in a text message's long-press menu, confirmed, takes the message out of the chat; the other rows stay. */
    @Test
    fun recallFromTheTextMenuRecallsTheMessage() {
        val user = signedIn()
        val (_, chat) = chatOpenedFromTheHomeTab(user, "twenty chars exactly")
        chat.type("please ignore this typo!")
        chat.type("short one")
        assertTrue(waitFor { chat.rowsShowing("short one").isNotEmpty() })
        // Recalled once sent (its menu offers forward), as the sender sees it.
        var menu: List<TextView> = emptyList()
        assertTrue("sent", waitFor {
            menu = menuOf(chat.rowsShowing("please ignore this typo!").single().findViewById(R.id.conversation_text)!!)
            menu.any { it.text.toString() == "Forward" }.also { if (!it) shadowOf(app).latestPopupWindow.dismiss() }
        })
        menu.first { it.text.toString() == "Recall" }.performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val dialog = (chat as FragmentActivity).supportFragmentManager.findFragmentByTag("MessageDeleteDialogFragment") as MessageDeleteDialogFragment
        dialog.binding.btnConfirm.performClick()
        // The deletion is stored on the app's one database thread, which other work can hold up on a slow machine.
        assertTrue("recalled: " + chat.rows().map { ScreenText.lines(it) }, waitFor(60) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            chat.rowsShowing("please ignore this typo!").isEmpty()
        })
        assertEquals(listOf(1, 1), listOf(chat.rowsShowing("twenty chars exactly").size, chat.rowsShowing("short one").size))
    }

    /** After sending, the home tab's row shows the sent message, not an empty draft. */
    @Test
    fun homeTabShowsTheSentMessageNotADraft() {
        val user = signedIn()
        val (_, chat) = chatOpenedFromTheHomeTab(user, "dinner at eight?")
        chat.type("see you there")
        assertTrue(waitFor { chat.rowsShowing("see you there").isNotEmpty() })
        chat.finish()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.home_recycler)!!
        assertTrue("home row: " + main.screen(), waitFor {
            rowsOnScreen(list).any { row -> ScreenText.lines(row).let { it.any { l -> l.endsWith(": Peter Peer") } && it.any { l -> l.endsWith(": see you there") } } }
        })
        assertTrue(main.screen().none { it.contains("[Draft]") })
    }

    /** Tapping a picture in the chat opens the preview on that picture. */
    @Test
    fun tappedPictureOpensThePreviewOnIt() {
        val user = signedIn()
        val (_, chat) = chatOpenedFromTheHomeTab(user, "show me both")
        chat.shoot(video = false)
        assertTrue(waitFor { chat.pictureRows().size == 1 })
        chat.shoot(video = false)
        assertTrue(waitFor { chat.pictureRows().size == 2 })
        chat.pictureRows().first().findViewById<View>(R.id.conversation_content)!!.performClick()
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, chat.started(PreviewActivity::class.java)).setup().get()
        val pages = preview.rootBinding.viewPager
        assertTrue("both pictures in the preview", waitFor { pages.adapter?.itemCount == 2 })
        assertEquals("the page shown", 0, pages.currentItem)
    }

    /** A photo taken from the panel's camera shows once in the chat, as sent. */
    @Test
    fun photoTakenInTheChatShowsOnce() {
        val user = signedIn()
        val (_, chat) = chatOpenedFromTheHomeTab(user, "show me")
        chat.shoot(video = false)
        // Once sent (its menu offers forward), the picture has had all its updates.
        assertTrue("sent", waitFor {
            chat.pictureRows().lastOrNull()?.let { row ->
                menuOf(row.findViewById(R.id.conversation_content)!!).any { it.text.toString() == "Forward" }.also { shadowOf(app).latestPopupWindow.dismiss() }
            } == true
        })
        assertEquals(1, chat.pictureRows().size)
    }

    /** Backing out of the camera opened from the chat leaves the chat as it was. */
    @Test
    fun backingOutOfTheCameraKeepsTheChat() {
        val user = signedIn()
        val (_, chat) = chatOpenedFromTheHomeTab(user, "take a photo")
        chat.tapPanelEntry("Camera")
        val started = shadowOf(chat).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, started.intent.component?.className)
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertTrue(!chat.isFinishing && chat.rowsShowing("take a photo").size == 1)
    }

    /** A video recorded with the panel's camera is sent: the friend receives it, and it shows once, as sent. */
    @Test
    fun recordedVideoIsSent() {
        val user = signedIn()
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "film it")
        chat.shoot(video = true)
        peerReceives(user, peer) { e, content -> e.messageType == MessageType.VIDEO.value.toString() && content.endsWith(".mp4") }
        fun videoRows() = chat.rows().filter { it.findViewById<View>(R.id.conversation_video) != null }
        assertTrue(waitFor { videoRows().size == 1 })
        assertTrue("sent: its menu offers forward", waitFor {
            menuOf(videoRows().single().findViewById(R.id.conversation_content)!!).map { it.text.toString() }.contains("Forward")
                .also { shadowOf(app).latestPopupWindow.dismiss() }
        })
    }

    /** "@" typed in a group chat opens the member picker; the picked member is put in as a mention. */
    @Test
    fun atInAGroupChatMentionsThePickedMember() {
        val user = signedIn()
        val chat = groupChatOpenedFromTheHomeTab(user)
        val input = chat.findViewById<EditText>(R.id.conversation_input)!!
        input.setText("hello ")
        input.setSelection(input.length())
        input.text.insert(input.selectionStart, "@")
        val pick = shadowOf(chat).nextStartedActivityForResult
        shadowOf(chat).nextStartedActivity
        val select = Robolectric.buildActivity(SelectContactActivity::class.java, pick.intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.contact_recycler)!!
        assertTrue("members listed", waitFor { rowsOnScreen(list).any { r -> ScreenText.lines(r).any { it.endsWith(": Peter Peer") } } })
        rowsOnScreen(list).first { r -> ScreenText.lines(r).any { it.endsWith(": Peter Peer") } }.let { it.findViewById<View>(R.id.contact_item) ?: it }.performClick()
        assertTrue(select.isFinishing)
        shadowOf(chat).receiveResult(pick.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        assertTrue(input.text.toString(), input.text.startsWith("hello @Peter Peer "))
        assertEquals("the picker is not opened again", null, shadowOf(chat).nextStartedActivity)
    }

    /**
     * "Album" in the panel: two pictures picked at once, then three (media-store addresses, as the
     * gallery gives them), pass the crop screen, which the app opens on the first, and go up through
     * the upload service, each served back as its own bytes and sent to the friend; each shows once.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun albumPicturesPickedAtOnceAreEachSentThroughTheUploadServiceAndShownOnce() {
        val user = signedIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "send me a picture")
        Robolectric.setupContentProvider(PhoneFiles::class.java, "media")
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        // The gallery's pictures 1 and 2, then 3 to 5: wide, tall and square, served by the media store.
        val rounds = listOf(listOf(300 to 200, 200 to 300), listOf(300 to 150, 150 to 300, 240 to 240))
        var n = 0
        for (round in rounds) {
            val pictures = round.map { (w, h) ->
                File(app.cacheDir, "${++n}").apply { outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
            }
            // The picker ignores a tap within 600 ms of its last one.
            ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            chat.tapPanelEntry("Album")
            val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, chat.started(PictureSelectorSupporterActivity::class.java)).setup().get()
            val album = picker.supportFragmentManager.findFragmentByTag(PictureSelectorFragment.TAG) as PictureSelectorFragment
            for (picture in pictures) album.confirmSelect(LocalMedia().apply { path = "content://media/external/images/media/${picture.name}"; realPath = picture.absolutePath; mimeType = "image/png" }, false)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            picker.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select)!!.performClick()
            val cropping = chat.started(UCropActivity::class.java)
            val crop = Robolectric.buildActivity(UCropActivity::class.java, cropping).setup().get()
            val ok = views(crop.window.decorView).first { it is Button && it.text == crop.getString(android.R.string.ok) }
            assertTrue("picture on the crop screen", waitFor { ok.isEnabled })
            ok.performClick()
            shadowOf(picker).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).resultIntent)
            runUploadService(pictures.size)
            for (bytes in pictures.map { it.readBytes() }) {
                val hash = Sha256Utils.digest(bytes).toHexString()
                assertTrue("served back", waitFor(30) { MediaRoutes.file(TestServers.backend, hash)?.contentEquals(bytes) == true })
                peerReceives(user, peer) { e, content -> e.messageType == MessageType.IMAGE.value.toString() && "/$hash/" in content }
            }
        }
        // Each picture once: two rows wide, two tall, one square.
        fun shapes() = chat.pictureRows().map { it.findViewById<View>(R.id.conversation_content_card)!!.let { card -> card.width.compareTo(card.height) } }
        assertTrue("shown once each: " + shapes(), waitFor { shapes().sorted() == listOf(-1, -1, 0, 1, 1) })
    }

    /** Tapping a sent file opens the preview on its local copy; a file the friend sent downloads and opens. */
    @Test
    fun sentAndReceivedFilesOpenInThePreview() {
        val user = signedIn()
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "send me the notes")
        chat.sendFile("notes.txt", "hello")
        // Once sent (its menu offers forward), the row is the sent message.
        assertTrue("sent", waitFor {
            chat.rowsShowing("notes.txt").singleOrNull()?.let { row ->
                menuOf(row.findViewById(R.id.conversation_content)!!).any { it.text.toString() == "Forward" }.also { shadowOf(app).latestPopupWindow.dismiss() }
            } == true
        })
        chat.rowsShowing("notes.txt").single().findViewById<View>(R.id.conversation_content)!!.performClick()
        val sent = chat.started(ConversationFileActivity::class.java)
        assertEquals("hello", File(sent.getStringExtra("filePath")!!).readText())
        val preview = Robolectric.buildActivity(ConversationFileActivity::class.java, sent).setup().get()
        assertTrue(ScreenText.lines(preview.window.decorView).toString(), preview.screen().any { it.endsWith("notes.txt") })

        // The friend's file, stored by the backend as their upload left it.
        val bytes = "the plan".toByteArray()
        val hash = Sha256Utils.digest(bytes).toHexString()
        TestServers.backend.store["upload/file/$hash"] = bytes
        TestServers.backend.store["upload/path/$hash"] = "chat/$hash/plan.txt"
        val url = "${TestServers.backend.baseUrl}/files/chat/$hash/plan.txt"
        val extra = MessageExtra(fileName = Nip04.encrypt("plan.txt", peer.privkey, user.pubkey), fileSize = bytes.size.toLong(), fileUrl = url)
        receiveFromPeer(peer, Event.createDirectMessage(user.pubkey, url, MessageType.FILE.value, extra, keys = peer))
        assertTrue("received", waitFor { chat.rowsShowing("plan.txt").size == 1 })
        val saved = ByteArrayOutputStream()
        for (id in 1..9) shadowOf(chat.contentResolver).registerOutputStream(MediaStore.Downloads.EXTERNAL_CONTENT_URI.buildUpon().appendPath("$id").build(), saved)
        chat.rowsShowing("plan.txt").single().findViewById<View>(R.id.conversation_content)!!.performClick()
        val received = chat.started(ConversationFileActivity::class.java)
        assertEquals("plan.txt", received.getStringExtra("fileName"))
        assertEquals("the plan", saved.toString())
    }

    /** A received file whose copy this phone kept after it arrived (as another message's download of it does) opens on that copy. */
    @Test
    fun receivedFileKeptSinceItArrivedOpensOnItsCopy() {
        val user = signedIn()
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "the plan again")
        val url = "${TestServers.backend.baseUrl}/files/chat/kept/plan.txt"
        val extra = MessageExtra(fileName = Nip04.encrypt("plan.txt", peer.privkey, user.pubkey), fileSize = 8, fileUrl = url)
        receiveFromPeer(peer, Event.createDirectMessage(user.pubkey, url, MessageType.FILE.value, extra, keys = peer))
        assertTrue("received", waitFor { chat.rowsShowing("plan.txt").size == 1 })
        val copy = File(app.cacheDir, "kept-plan.txt").apply { writeText("the plan") }
        FileCacheManager.put(url, copy.path)
        assertTrue("kept", waitFor { FileCacheManager.getCachedPath(url) == copy.path })
        chat.rowsShowing("plan.txt").single().findViewById<View>(R.id.conversation_content)!!.performClick()
        assertEquals(copy.path, chat.started(ConversationFileActivity::class.java).getStringExtra("filePath"))
    }

    /** A one-to-one chat is titled with the friend's name. */
    @Test
    fun chatIsTitledWithTheFriendsName() {
        val user = signedIn()
        val (_, chat) = chatOpenedFromTheHomeTab(user, "hello there")
        val title = chat.findViewById<TextView>(R.id.toolbar_title)!!
        assertTrue("title: ${title.text}", waitFor { title.text.toString() == "Peter Peer" })
    }

    /** A group chat is titled with the group's name and member count, and with the new name after a rename in its settings. */
    @Test
    fun groupChatIsTitledWithItsNameAndCountBeforeAndAfterARename() {
        val user = signedIn()
        val chat = groupChatOpenedFromTheHomeTab(user)
        val title = chat.findViewById<TextView>(R.id.toolbar_title)!!
        assertTrue("title: ${title.text}", waitFor { title.text.toString() == "Builders (2)" })
        chat.findViewById<View>(R.id.toolbar_more)!!.performClick()
        val settings = Robolectric.buildActivity(ConversationProfileActivity::class.java, chat.started(ConversationProfileActivity::class.java)).setup().get()
        assertTrue("settings loaded: " + settings.screen(), waitFor { settings.shows("Builders") })
        settings.binding.groupName.performClick()
        val info = Robolectric.buildActivity(GroupInfoActivity::class.java, settings.started(GroupInfoActivity::class.java)).setup().get()
        info.binding.createGroupName.setText("Bridge Builders")
        info.binding.groupInfoConfirm.performClick()
        assertTrue("title: ${title.text}", waitFor(30) { title.text.toString() == "Bridge Builders (2)" })
    }

    /** Chat settings: mute turned on and then off on the same screen is stored as off. */
    @Test
    fun muteOnThenOffOnOneSettingsScreenIsStoredAsOff() {
        val user = signedIn()
        val (peer, chat) = chatOpenedFromTheHomeTab(user, "too many messages")
        chat.findViewById<View>(R.id.toolbar_more)!!.performClick()
        val settings = Robolectric.buildActivity(ConversationProfileActivity::class.java, chat.started(ConversationProfileActivity::class.java)).setup().get()
        val mute = settings.binding.mute
        assertTrue("settings loaded: " + settings.screen(), waitFor { settings.shows("Peter Peer") })
        fun muted() = ConversationRoomRepo.instance.queryRoomSafely(peer.pubkey)?.isMute
        // Taps a user makes a moment apart: the screen's clock goes on meanwhile.
        fun moment() = waitFor(2) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); false }
        mute.performClick()
        assertTrue("muted", waitFor(30) { muted() == true })
        moment()
        mute.performClick()
        assertTrue("unmuted: ${muted()}", waitFor(30) { muted() == false })
        assertTrue(!mute.isChecked)
    }
}
