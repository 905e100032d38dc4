/*
 * Drives scanning and avatar flows from the app's main screen. start logs in, grants camera and
 * media permissions, and turns on activity checking, so starting any activity not declared in the
 * manifest fails. Each screen the app opens is taken from the shadow's queue of started intents by
 * started, then built with that intent by opened, so the tests follow the same chain of intents a
 * device would. The picture selector lists no media here, so pickFromAlbum hands it a file
 * directly, and qrPicture writes that file for the scan tests. The avatar test then delivers the
 * crop result by hand, runs the upload service from its intent, and downloads the stored file to
 * compare bytes.
 */
package parts.media

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.MainActivity
import com.belvivia.moss.TestServers
import com.belvivia.moss.contact.ProfileActivity
import com.belvivia.moss.contact.add.ApplyFriendActivity
import com.belvivia.moss.home.conversation.ConversationActivity
import com.belvivia.moss.home.model.HomeAddItem
import com.belvivia.moss.media_preview.AvatarPreviewActivity
import com.belvivia.moss.media_preview.SelectPhotoBottomSheetFragment
import com.belvivia.moss.media_preview.uploader.FileUploadService
import com.belvivia.moss.my.MyFragment
import com.belvivia.moss.my.profile.MyProfileActivity
import com.belvivia.moss.office_account.RaldeNixActivity
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.toolkit.qr.QRScanActivity
import com.drake.brv.BindingAdapter
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.Crop
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.yalantis.ucrop.UCropActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import parts.core.loginOnNewKeys
import parts.core.logoutAfterTest
import parts.core.waitFor
import qrcode.QrCodeBitmapFactory
import java.io.File

/**
 * From the app's start: a QR code picked from the album on the scan screen (an official account's
 * bind code, a user's npub), and a new avatar picked on the profile. Every screen the app opens
 * must be declared in the manifest (checkActivities), as on a device.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanAndAvatarJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = logoutAfterTest()

    /** The next screen the app starts, which must be [cls] (the intent). */
    private fun started(cls: Class<out Activity>): Intent {
        // Each poll takes the next started intent off the queue, so intents for other screens
        // started before cls are consumed and dropped.
        var intent: Intent? = null
        assertTrue("${cls.simpleName} opened", waitFor {
            intent = shadowOf(app).nextStartedActivity
            intent?.component?.className == cls.name
        })
        // This is only reached after the wait succeeded, so intent holds the matching intent.
        return intent!!
    }

    /**
     * Builds the activity from the intent the app started, running create, start and resume, and
     * returns it.
     */
    private fun <T : Activity> opened(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get()

    /** Signed in, with the main screen shown and undeclared screens refused. */
    private fun start(withRelay: Boolean = false): MainActivity {
        loginOnNewKeys(withRelay)
        // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are the media permissions on Android 13 and
        // later, so the picker and camera paths find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // With checking on, starting an activity the manifest does not resolve throws instead of
        // being recorded silently.
        shadowOf(app).checkActivities(true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The album picker, opened by [tap]: the user checks the picture at [path] (the album itself
     * lists nothing here, with no media store) and taps its done button. Returns the picker screen.
     */
    private fun pickFromAlbum(path: String, tap: () -> Unit): PictureSelectorSupporterActivity {
        // The picker ignores a tap within 600 ms of its last one (its clock starts anew in each test).
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L)
        // With lastClickTime reset to 0 and the clock moved a second ahead, the first tap falls
        // more than 600 ms after the last recorded click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        tap()
        val picker = opened(PictureSelectorSupporterActivity::class.java)
        val album = picker.supportFragmentManager.findFragmentByTag(PictureSelectorFragment.TAG) as PictureSelectorFragment
        // The picture is handed to the album fragment directly, with path and realPath both set to
        // the file and the type set to PNG.
        album.confirmSelect(LocalMedia().apply { this.path = path; realPath = path; mimeType = "image/png" }, false)
        // The second advance keeps the done click from falling within 600 ms of the selection.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The done button's id comes from the picker library's own resources.
        picker.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select)!!.performClick()
        return picker
    }

    /** A PNG in the album holding a QR code of [text], as the app draws codes. */
    private fun qrPicture(text: String): String {
        // The file name comes from the text's hash, so different texts get different files and the
        // same text overwrites its file.
        val file = File(app.cacheDir, "qr-${text.hashCode()}.png")
        // Draws a 400 by 400 code and writes it as PNG. The quality argument does not matter for
        // lossless PNG, and a null bitmap fails the test here.
        file.outputStream().use { QrCodeBitmapFactory.createQrBitmap(400, 400, text)!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Home tab's "+" menu, "Scan": the scan screen, where "Album" picks the picture with [text]'s code. */
    private fun scanFromTheAlbum(main: MainActivity, text: String): QRScanActivity {
        main.findViewById<View>(R.id.home_add)!!.performClick()
        // The "+" click shows a popup window, and its menu list is found in the popup's content
        // view.
        val menu = shadowOf(main.application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.tool_window_recycler)!!
        // The popup is never laid out in the test, so the list is measured and laid out at 400 by
        // 600 to create its rows. Without this it has no children, and first throws
        // NoSuchElementException.
        menu.measure(0, 0); menu.layout(0, 0, 400, 600)
        (0 until menu.childCount).map { menu.getChildViewHolder(menu.getChildAt(it)) as BindingAdapter.BindingViewHolder }
            .first { it.getModel<Any?>() == HomeAddItem.SCAN }.itemView.let { it.findViewById<View>(R.id.item_tool) ?: it }.performClick()
        val scanner = opened(QRScanActivity::class.java)
        // The scan screen's "Album" button opens the picker, and the code picture is picked there.
        pickFromAlbum(qrPicture(text)) { scanner.binding.tvAlbum.performClick() }
        return scanner
    }

    /** An official account's bind code: the signed bind reaches the backend and the page it names opens. */
    @Test
    fun bindCodeBindsTheOfficialAccountAndOpensItsPage() {
        val main = start()
        val me = com.belvivia.moss.base.manager.UserProfileManager.getCurrentUser()!!
        // The picked picture holds this bind JSON, which carries the bind id, the action and the
        // API path.
        val scanner = scanFromTheAlbum(main, """{"bindId":"b23","action":"bind","api":"/api/bind"}""")
        // The bind is signed by the logged-in user, so the backend stores that user's pubkey under
        // the bind id.
        assertTrue("bound", waitFor { TestServers.backend.store["official-account/bind/b23"] == me.pubkey })
        // The page intent is taken before the scanner is checked, because the scanner finishes as
        // part of opening it.
        val intent = started(RaldeNixActivity::class.java)
        assertTrue("scanner closed", waitFor { scanner.isFinishing })
        // Robolectric has no WebView APK: the page opens as on Android 12L (see OfficeAccountJobsTest).
        val sdk = Build.VERSION.SDK_INT
        // Same temporary SDK level as in OfficeAccountJobsTest.openPage, restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        val page = try {
            Robolectric.buildActivity(RaldeNixActivity::class.java, intent).setup().get()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // The web view's last loaded URL is the page the backend named for this bind id.
        assertEquals(TestServers.backend.baseUrl + "/official-account/page/bound/b23", shadowOf(page.binding.raldeNixWeb).lastLoadedUrl)
    }

    /** A user's npub code opens that user's profile, which adds and chats on the user's hex key. */
    @Test
    fun npubCodeOpensTheProfileThatAddsAndChatsOnTheHexKey() {
        val main = start()
        // These keys belong to another user who never logs in; only the public key is used.
        val other = KeyUtils.generateKeys()
        // The code carries the npub form, while the screens the profile opens are expected to
        // carry the hex form.
        val npub = EncodingUtils.hexToNpub(other.pubkey)
        // The scanned text is a nostr: URI wrapping the npub.
        scanFromTheAlbum(main, "nostr:$npub")
        val profile = opened(ProfileActivity::class.java)
        // The profile shows the key as it was scanned, in npub form.
        assertEquals(npub, profile.binding.etPublicKey.text.toString())
        val add = profile.binding.llApplying.binding.btnAction
        // Waits until the add button is shown with the add label, because the relation state may
        // settle after the screen opens.
        assertTrue("add button", waitFor { add.isShown && add.text == profile.getString(R.string.user_profile_add_button) })
        add.performClick()
        // The friend request screen receives the hex pubkey, not the npub, in its "pubkey" extra.
        assertEquals(other.pubkey, started(ApplyFriendActivity::class.java).getStringExtra("pubkey"))
        profile.binding.btnMessages.performClick()
        assertEquals(other.pubkey, started(ConversationActivity::class.java).getStringExtra("pubkey"))
    }

    /**
     * Me tab, profile, avatar: a wide picture picked in the avatar preview is cut square on the crop
     * screen (its middle kept), goes up through the upload service, the profile takes its URL, and
     * the file at that URL is the cut picture, byte for byte.
     */
    @Test
    fun newAvatarIsCroppedSquareAndGoesUpThroughTheUploadServiceWhole() {
        val main = start()
        val tab = app.getString(R.string.me_tab_name)
        // Flattens the view tree depth first, root first, so first picks the earliest match in
        // layout order.
        fun views(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        views(main.window.decorView).first { it is TextView && it.text == tab }.performClick()
        // single() throws unless exactly one MyFragment is attached, which catches a tab switch
        // that did nothing or happened twice.
        val me = main.supportFragmentManager.fragments.single { it is MyFragment } as MyFragment
        me.binding.myProfile.performClick()
        val profile = opened(MyProfileActivity::class.java)
        profile.binding.photoContainer.performClick()
        val preview = opened(AvatarPreviewActivity::class.java)
        preview.binding.toolbar.binding.toolbarMenuImg.performClick()
        var sheet: SelectPhotoBottomSheetFragment? = null
        // The sheet counts as shown once its view exists, not merely once the fragment is
        // registered.
        assertTrue("sheet shown", waitFor {
            sheet = preview.supportFragmentManager.findFragmentByTag("SelectPhotoBottomSheetFragment") as SelectPhotoBottomSheetFragment?
            sheet?.view != null
        })
        // 300 x 200: a red middle square between blue stripes.
        val picture = File(app.cacheDir, "wide.png")
        // Layout of the picture: blue covers x 0 to 50 and 250 to 300, and red fills x 50 to 250
        // over the full height of 200.
        picture.outputStream().use { out ->
            val wide = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            Canvas(wide).drawRect(50f, 0f, 250f, 200f, Paint().apply { color = Color.RED })
            wide.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        // The sheet's "Album" button opens the picker, which then starts the crop screen for the
        // chosen picture.
        val picker = pickFromAlbum(picture.absolutePath) { sheet!!.binding.tvAlbum.performClick() }

        // The crop screen shows the picture; its OK cuts it, and the picker takes the cut.
        val cropping = started(UCropActivity::class.java)
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropping).setup().get()
        // The OK button is found by its label, android.R.string.ok, by walking the crop screen's
        // views.
        val ok = views(crop.window.decorView).first { it is Button && it.text == crop.getString(android.R.string.ok) }
        // The button is enabled only after the picture has loaded into the crop view.
        assertTrue("picture shown", waitFor { ok.isEnabled })
        ok.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // Crop.getOutput reads the output Uri from the result intent; its path is the cut file
        // kept for the byte comparison.
        val cut = File(Crop.getOutput(shadowOf(crop).resultIntent)!!.path!!)
        // The crop result is handed to the picker by hand, as the system would do when the crop
        // screen returns.
        shadowOf(picker).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).resultIntent)

        // The app asks for its upload service, which the system finds by the manifest and runs.
        var service: Intent? = null
        assertTrue("upload service asked for", waitFor {
            // Drains started services until one is the upload service; other services are
            // discarded, and a null from the queue ends the sequence.
            service = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == FileUploadService::class.java.name }
            service != null
        })
        // Resolving through the package manager shows that the manifest declares the service, as a
        // device would require.
        assertEquals(FileUploadService::class.java.name, app.packageManager.resolveService(service!!, 0)?.serviceInfo?.name)
        // Creates the service, then delivers the app's own intent to it with flags 0 and start id
        // 1.
        Robolectric.buildService(FileUploadService::class.java, service).create().startCommand(0, 1)

        // The upload and the profile update take a round trip, so this wait is given a longer
        // limit than the default.
        assertTrue("avatar handed back", waitFor(30) { shadowOf(preview).resultCode == Activity.RESULT_OK })
        val url = shadowOf(preview).resultIntent.getStringExtra("url")
        assertNotNull(url)
        // Downloads the stored avatar with a fresh OkHttp client from the URL that was handed
        // back.
        val served = OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(cut.readBytes(), served)
        val avatar = BitmapFactory.decodeByteArray(served, 0, served.size)
        // A square cut of a picture 200 high is 200 by 200.
        assertEquals(200 to 200, avatar.width to avatar.height)
        // Pixel x=5 is red only if the middle was kept. A cut from the left edge, x 0 to 200,
        // would put blue stripe there.
        val edge = avatar.getPixel(5, 100)
        // The thresholds leave room for slight colour changes while still telling red from blue.
        assertTrue("middle kept (edge ${Integer.toHexString(edge)})", Color.red(edge) > 200 && Color.blue(edge) < 60)
    }
}
