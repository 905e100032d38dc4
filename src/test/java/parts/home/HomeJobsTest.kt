/*
 * Robolectric tests of single home and chat screens: the file preview, the report sheet, the
 * delete confirmation, the long text preview, sending a contact card, resending a failed message
 * and the home "+" menu. Most tests log in on new keys, host a fragment or dialog in a bare
 * AppCompatActivity, and drive it with clicks. Each then checks the effect in ConversationRepo, in
 * TestServers.backend's store, or in the next started activity. The main looper is idled after a
 * show and after clicks, since fragment transactions and posted work run only then.
 */
package parts.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.belvivia.moss.TestServers
import com.belvivia.moss.home.conversation.ConversationFileActivity
import com.belvivia.moss.home.conversation.ConversationTextPreviewActivity
import com.belvivia.moss.home.conversation.MessageDeleteDialogFragment
import com.belvivia.moss.home.conversation.MessageResendDialog
import com.belvivia.moss.home.conversation.SendCardDialogFragment
import com.belvivia.moss.home.spi.SelectContactServiceImpl
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.home.conversation.profile.ReportBottomSheetFragment
import com.belvivia.moss.home.util.DeleteConfirmListener
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.nostr.model.MessageType
import app.repo.flow.ConversationRepo
import android.view.View
import android.widget.TextView
import com.belvivia.moss.toolkit.qr.QRScanActivity
import home.ui.HomeAddPopupWindow
import home.ui.RecyclerHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parts.core.loginOnNewKeys
import parts.core.logoutAfterTest
import parts.core.waitFor
import java.io.File

/** The home and chat part's jobs, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * Logs out after every test, so one test's user and stored messages do not reach the next.
     */
    @After
    fun tearDown() = logoutAfterTest()

    /** A received file opens its preview: name, size, where it is saved, and "open with another app". */
    @Test
    fun filePreviewShowsTheFileAndOpensItWithAnotherApp() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A real five-byte file, so the "5 B" size extra matches its content.
        val file = File(context.cacheDir, "notes.txt").apply { writeText("hello") }
        // The activity reads name, path and size from these extras rather than from the file.
        val intent = Intent(context, ConversationFileActivity::class.java)
            .putExtra("fileName", "notes.txt")
            .putExtra("filePath", file.absolutePath)
            .putExtra("fileSize", "5 B")
        val activity = Robolectric.buildActivity(ConversationFileActivity::class.java, intent).setup().get()
        val binding = activity.binding
        assertEquals("notes.txt", binding.name.text.toString())
        // Only the end is checked, so the label before the colon can change without failing the
        // test.
        assertTrue(binding.size.text.toString(), binding.size.text.endsWith(": 5 B"))
        // The hint must name a path in the Download folder ending with the file name.
        assertTrue(binding.pathHint.text.toString(), binding.pathHint.text.endsWith("Download/Velrivel/notes.txt"))

        binding.open.performClick()
        // The open button starts a chooser, which wraps the real VIEW intent in EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer APIs, hence the suppression.
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The VIEW intent must carry the text/plain type for this .txt file.
        assertEquals("text/plain", view.type)
    }

    /** Reporting a contact as spam reaches the backend with the reason, and the sheet closes. */
    @Test
    fun reportSendsTheReasonAndCloses() {
        // Logged in without a relay; the check below reads only the backend's stored reports.
        loginOnNewKeys(withRelay = false)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = ReportBottomSheetFragment().apply {
            // The reported id is 64 "f" characters and the type is "contact".
            arguments = Bundle().apply { putString("pubkey", "f".repeat(64)); putString("type", "contact") }
        }
        sheet.show(host.supportFragmentManager, "report")
        // Idling commits the show transaction, so the sheet's binding exists before the click.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        sheet.binding.reasonSpam.performClick()
        @Suppress("UNCHECKED_CAST")
        val reports = { TestServers.backend.store["reports"] as List<Map<String, Any?>>? }
        assertTrue("report received", waitFor { reports()?.any { it["reportedId"] == "f".repeat(64) } == true })
        // The reason joins the type and the chosen reason as "contact:spam"; last() takes the
        // newest report.
        assertEquals("contact:spam", reports()!!.last()["reason"])
        // The sheet is dismissed asynchronously, so its removal is polled.
        assertTrue("sheet closed", waitFor { !sheet.isAdded })
    }

    /** "Delete" in a message's menu asks first; confirming deletes the message on this device, cancelling keeps it. */
    @Test
    fun deleteMessageAsksAndDeletesOnlyWhenConfirmed() {
        val user = loginOnNewKeys(withRelay = false)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Inserts a text message from the user into a fixed chat and returns a DTO carrying only
        // the id, which is all the listener is given.
        fun storedMessage(id: String): ConversationItemDto {
            ConversationRepo.instance.insert(Conversation().apply {
                this.id = id; pubkey = user.pubkey; chatId = "e".repeat(64); plaintext = "hello"
                type = MessageType.TEXT.value; createdAt = System.currentTimeMillis() / 1000
            }, true)
            return ConversationItemDto().apply { this.id = id }
        }
        fun answer(confirm: Boolean) {
            // Idling first attaches the dialog that onSelected showed, so it can be found by its
            // tag.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val dialog = host.supportFragmentManager.findFragmentByTag("MessageDeleteDialogFragment") as MessageDeleteDialogFragment
            (if (confirm) dialog.binding.btnConfirm else dialog.binding.btnCancel).performClick()
            // Idling again runs the click's work before the repository is read.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }

        // Selecting item 0 shows the confirmation dialog instead of deleting at once.
        DeleteConfirmListener(host, storedMessage("kept-1")).onSelected(0)
        answer(confirm = false)
        // A cancelled delete leaves deletedAt null; the row exists either way, so the !! does not
        // throw.
        assertNull(ConversationRepo.instance.findById("kept-1")!!.deletedAt)

        DeleteConfirmListener(host, storedMessage("deleted-1")).onSelected(0)
        answer(confirm = true)
        // Deletion keeps the row, which is why findById still returns it.
        val deleted = ConversationRepo.instance.findById("deleted-1")!!
        assertNotNull(deleted.deletedAt)
        // A deleted message keeps its row but its text is emptied.
        assertEquals("", deleted.plaintext)
    }

    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /**
     * Stores a text message and returns it; state defaults to 1, while the resend test passes 2
     * for a failed message.
     */
    private fun store(id: String, chatId: String, from: String, text: String, state: Int = 1) =
        Conversation().apply {
            this.id = id; pubkey = from; this.chatId = chatId; plaintext = text; this.state = state
            type = MessageType.TEXT.value; createdAt = System.currentTimeMillis() / 1000
            ConversationRepo.instance.insert(this, true)
        }

    /** A long text message opens in full in its preview, links highlighted; a tap closes it. */
    @Test
    fun longTextPreviewShowsTheWholeMessage() {
        val user = loginOnNewKeys(withRelay = false)
        // Sixteen characters repeated 40 times gives 640 characters before the closing link.
        val text = "A long message. ".repeat(40) + "See example.org"
        store("long-1", "d".repeat(64), user.pubkey, text)
        val activity = Robolectric.buildActivity(ConversationTextPreviewActivity::class.java,
            ConversationTextPreviewActivity.createIntent(host(), "long-1")).setup().get()
        // The preview loads the message by id, so the text is polled for.
        assertTrue(waitFor { activity.binding.textContent.text.toString() == text })
        // A tap anywhere on the root finishes the preview.
        activity.binding.layoutRoot.performClick()
        assertTrue(activity.isFinishing)
    }

    /** Sending a contact card to a chat sends the card, then the note typed with it, and closes. */
    @Test
    fun sendContactCardSendsCardThenNote() {
        // Logged in with default options, unlike the tests above that turn the relay off.
        loginOnNewKeys()
        val receiver = KeyUtils.generateKeys().pubkey
        val card = KeyUtils.generateKeys().pubkey
        val host = host()
        // The cast fails if the service returns some other fragment type for these arguments.
        val dialog = SelectContactServiceImpl().getFragment(null, receiver, card, false) as SendCardDialogFragment
        dialog.show(host.supportFragmentManager, "card")
        idle()
        dialog.binding.sendContactInput.setText("meet Bob")
        dialog.binding.sendContactConfirm.performClick()
        // The note follows the card 200 ms later.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        // Both messages are stored under the receiver's chat id.
        assertTrue("card and note stored", waitFor { ConversationRepo.loadByChatId(receiver).size == 2 })
        // Sorted by insertedAt, so the card, stored first, comes first.
        val sent = ConversationRepo.loadByChatId(receiver).sortedBy { it.insertedAt }
        assertEquals(MessageType.CONTACT_CARD.value, sent[0].type)
        // The card's text is the card pubkey as a nostr URI.
        assertEquals(EncodingUtils.npubToNostrUri(card), sent[0].plaintext)
        assertEquals(listOf(MessageType.TEXT.value, "meet Bob"), listOf(sent[1].type, sent[1].plaintext))
        // The dialog closes asynchronously, so its removal is polled.
        assertTrue(waitFor { !dialog.isAdded })
    }

    /** Resending a message that failed sends its text again as a new message. */
    @Test
    fun resendFailedMessageSendsItAgain() {
        val user = loginOnNewKeys()
        val peer = KeyUtils.generateKeys().pubkey
        // State 2 marks the stored message as failed, the case the resend dialog acts on.
        val failed = store("failed-1", peer, user.pubkey, "are you there?", state = 2)
        // The dialog takes the failed message directly, not its id.
        val dialog = MessageResendDialog().apply { conversation = failed }
        dialog.show(host().supportFragmentManager, "resend")
        idle()
        dialog.binding.messageResendConfirm.performClick()
        assertTrue("sent again", waitFor {
            // The resend must create a new message with a different id and the same text.
            ConversationRepo.loadByChatId(peer).any { it.id != "failed-1" && it.plaintext == "are you there?" }
        })
    }
    /** The home "+" menu lists new chat, add contact and scan, in that order; scan opens the QR scanner and closes the menu. */
    @Test
    fun homeAddMenuListsItsEntriesAndScanOpensTheScanner() {
        loginOnNewKeys(withRelay = false)
        val host = host()
        val menu = HomeAddPopupWindow(host)
        menu.showAsDropDown(host.window.decorView)
        idle()
        // The popup's content is a RecyclerHolder whose binding holds the list.
        val list = (menu.contentView as RecyclerHolder).binding.listView
        // The list is measured and laid out by hand, 600 wide and at most 1200 high, so its rows
        // exist to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 600, 1200)
        // Each menu row is a TextView; the cast throws otherwise.
        val rows = (0 until list.childCount).map { list.getChildAt(it) as TextView }
        assertEquals(listOf("New chat", "Add contacts", "Scan"), rows.map { it.text.toString() })

        // The third row is "Scan", as the assertion above fixes.
        rows[2].performClick()
        idle()
        // The scanner start is recorded on the host activity's shadow.
        assertEquals(QRScanActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        // Tapping scan also dismisses the popup.
        assertTrue("menu closed", !menu.isShowing)
    }
}
