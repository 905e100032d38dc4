/*
 * Checks the official-account web page under Robolectric. A route opens RaldeNixActivity, and each
 * test then drives the page's JavaScript bridge the way page script would. The activity answers
 * each call with a window.Callback script, which the tests decode. openPage first checks which
 * activity the route started, then builds it under a temporary SDK level. call posts one message
 * through the "VelrivelBridge" interface and waits for the answer that carries its own id, and
 * reply splits that answer into its state and its JSON payload. Every test logs in on fresh keys,
 * and tearDown logs out afterwards. The bind test reaches the binding service through
 * ServiceManager instead, and it watches the backend's store and the next started activity.
 */
package parts.media

import android.app.Application
import android.os.Build
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.belvivia.moss.TestServers
import com.belvivia.moss.office_account.spi.RaldeNixServiceImpl
import com.xiaojinzi.component.impl.service.ServiceManager
import raldenix.RaldeNixBinder
import androidx.test.core.app.ApplicationProvider
import com.belvivia.moss.office_account.RaldeNixActivity
import com.belvivia.moss.office_account.RaldeNixShareFragment
import com.belvivia.moss.office_account.model.UserInfo
import com.belvivia.moss.office_account.web.IconCache
import com.belvivia.moss.office_account.web.RaldeNixBridge
import com.belvivia.moss.sdk.nostr.data.utils.Md5Utils
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.toHexString
import com.belvivia.moss.sdk.util.toJson
import com.xiaojinzi.component.impl.Router
import fr.acinq.secp256k1.Hex
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import parts.core.loginOnNewKeys
import parts.core.logoutAfterTest
import parts.core.waitFor

/** Official-account pages: the route opens the page, and its JS bridge answers the page's calls. */
@RunWith(RobolectricTestRunner::class)
class OfficeAccountJobsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs after every test, so the login made by loginOnNewKeys never carries over into the next
     * test.
     */
    @After
    fun tearDown() = logoutAfterTest()

    /** Opens office_account/ as the discover tab does, and returns the page with its web view. */
    private fun openPage(url: String): RaldeNixActivity {
        // The router only starts the activity through the application, and the shadow records that
        // intent rather than running it, so the next line can pick it up.
        Router.with(app).host("office_account").path("/").putString("url", url).forward()
        // Taking the intent removes it from the shadow's queue; the value is null if the route
        // started nothing, which the assertion reports.
        val started = shadowOf(app).nextStartedActivity
        assertNotNull("office_account/ routed", started)
        assertEquals(RaldeNixActivity::class.java.name, started.component?.className)
        // Robolectric has no WebView APK, so the page is opened as on an Android 12L device, where the
        // page's optional WebView features (algorithmic darkening, UA metadata) report unsupported.
        val sdk = Build.VERSION.SDK_INT
        // The fake level holds only while setup runs, because that is when the activity sets up
        // its web view.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            // setup() runs create, start and resume with the routed intent, so extras such as
            // "url" reach the activity.
            return Robolectric.buildActivity(RaldeNixActivity::class.java, started).setup().get()
        } finally {
            // This sits in finally so the real level comes back even if setup throws; later tests
            // then see the true SDK.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    /**
     * Fetches the object the activity registered under "VelrivelBridge"; the cast throws if that
     * name holds another type.
     */
    private fun WebView.bridge() = shadowOf(this).getJavascriptInterface("VelrivelBridge") as RaldeNixBridge

    /** Sends [action] as the page's JS does (window.VelrivelBridge.postMessage) and returns the script the app answers with. */
    private var calls = 0

    /**
     * Posts one bridge message the way page script would, then returns the script the activity
     * evaluated in answer to it.
     */
    private fun RaldeNixActivity.call(action: String, data: JSONObject = JSONObject()): String {
        val web = binding.raldeNixWeb
        // JUnit makes a new test instance for each test method, so ids start at 1 in every test;
        // the first call sends "1", the second "2".
        val id = ++calls
        // These keys are written into the caller's own JSONObject, and they overwrite any success
        // or fail keys it already had.
        data.put("success", "onOk").put("fail", "onFail")
        val message = JSONObject().put("targetName", "page").put("actionName", action).put("identifier", "$id").put("data", data)
        web.bridge().postMessage(message.toString())
        // Matching on this call's id keeps an answer to an earlier call from passing. For example,
        // the second call waits for a script starting "window.Callback(2,".
        assertTrue("answered", waitFor { shadowOf(web).lastEvaluatedJavascript?.startsWith("window.Callback($id,") == true })
        // The shadow keeps only the last evaluated script, so this is whatever the page evaluated
        // last once the wait ended.
        return shadowOf(web).lastEvaluatedJavascript
    }

    /** The reply's JSON, as window.Callback(id,'success'|'fail',"<json>") carries it. */
    private fun reply(script: String): Pair<String, JSONObject> {
        // Example: for window.Callback(3,'fail',"{\"errorCode\":1005}") the text between ",'" and
        // "'," is fail.
        val state = script.substringAfter(",'").substringBefore("',")
        // In the same example, what is left is "{\"errorCode\":1005}" with its quotes, which is a
        // JSON string literal.
        val quoted = script.substringAfter("',").removeSuffix(")")
        // Wrapping that literal as {"v":...} lets JSONObject unescape it. The unescaped text is
        // then parsed as the payload object, and a payload that is not an object throws
        // JSONException.
        return state to JSONObject(JSONObject("{\"v\":$quoted}").getString("v"))
    }

    /** The page asks for the app info and gets the user's card, signed with the user's key. */
    @Test
    fun pageGetsTheUsersSignedInfo() {
        val user = loginOnNewKeys(withRelay = false)
        val page = openPage("http://127.0.0.1:9/official-account/")
        assertEquals("http://127.0.0.1:9/official-account/", page.pageUrl())
        // The page registers an icon cache under its web view id while it is open; the
        // closeWebView test checks that this entry goes away.
        assertTrue(IconCache.instances.containsKey(page.webViewId))

        // getAppInfo is sent with no data apart from the two callback names.
        val (state, info) = reply(page.call("getAppInfo"))
        assertEquals("success", state)
        assertEquals(user.pubkey, info.getString("pubkey"))
        val card = info.getJSONObject("appInfo")
        assertEquals(user.pubkey, card.getString("pubkey"))
        // sign = schnorr(sha256(md5hex(card JSON))), checked with the user's public key.
        val signed = UserInfo(card.getString("picture"), card.getString("pubkey"), card.getString("name")).toJson()
        // The MD5 digest is written as a hex string, that string's bytes are hashed with SHA-256,
        // and the 32-byte result is the message the Schnorr signature covers.
        val digest = Sha256Utils.digest(Md5Utils.digest(signed.toByteArray()).toHexString().toByteArray())
        assertTrue("signature", SchnorrUtils.verifySignature(Hex.decode(info.getString("sign")), digest, Hex.decode(user.pubkey)))
    }

    /** An unknown call is answered with the fail callback and error 1005; deviceName answers at once. */
    @Test
    fun unknownCallFailsAndDeviceNameAnswers() {
        loginOnNewKeys(withRelay = false)
        val page = openPage("http://127.0.0.1:9/official-account/")
        // An action the bridge does not handle goes to the fail callback with errorCode 1005.
        val (state, error) = reply(page.call("noSuchCall"))
        assertEquals("fail", state)
        assertEquals(1005, error.getInt("errorCode"))
        // This call gets id 2, so the wait cannot be satisfied by the earlier fail answer.
        val (ok, device) = reply(page.call("deviceName"))
        assertEquals("success", ok)
        assertEquals(android.os.Build.MODEL, device.getString("deviceName"))
    }

    /** shareArticleInfo opens the share sheet with the article the page passed. */
    @Test
    fun pageSharesAnArticleThroughTheShareSheet() {
        loginOnNewKeys(withRelay = false)
        val page = openPage("http://127.0.0.1:9/official-account/")
        // The reply echoes the articleId, and the sheet is expected to hold the title and
        // accountId.
        val (state, answer) = reply(page.call("shareArticleInfo", JSONObject().put("title", "Hello").put("articleId", "a1").put("accountId", "acc")))
        assertEquals("success", state)
        assertEquals("a1", answer.getString("articleId"))
        // The cast needs the fragment to be findable as soon as the reply has arrived; only its
        // being added is waited for.
        val sheet = page.supportFragmentManager.findFragmentByTag("RaldeNixShareFragment") as RaldeNixShareFragment
        assertTrue(waitFor { sheet.isAdded })
        assertEquals("Hello", sheet.articleInfo?.title)
        assertEquals("acc", sheet.articleInfo?.accountId)
    }

    /** closeWebView closes the page and forgets its id. */
    @Test
    fun closeWebViewClosesThePage() {
        loginOnNewKeys(withRelay = false)
        val page = openPage("http://127.0.0.1:9/official-account/")
        // The id is read before the close, because the page is finishing afterwards.
        val id = page.webViewId
        val (state, answer) = reply(page.call("closeWebView"))
        assertEquals("success", state)
        assertEquals(id, answer.getString("closedId"))
        assertTrue(page.isFinishing)
        // Closing also removes the page's entry from the icon cache.
        assertTrue(!IconCache.instances.containsKey(id))
    }

    /** A bind QR code of an official account: the registered service posts the signed bind, and the page the backend names opens. */
    @Test
    fun bindQrPostsTheSignedBindAndOpensThePage() {
        val user = loginOnNewKeys(withRelay = false)
        // Looks up the implementation registered for the RaldeNixBinder interface; the result is
        // null if none is registered, which the next assertion reports.
        val service = ServiceManager.get(RaldeNixBinder::class)
        assertTrue("registered", service is RaldeNixServiceImpl)
        // A bare AppCompatActivity plays the scanning screen; the service gets it and is expected
        // to finish it.
        val scanner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        service!!.onBindRaldeNix(scanner, """{"bindId":"b7","action":"bind","api":"/api/bind"}""")
        // The backend records the binder's pubkey under official-account/bind/<bindId> once the
        // signed bind has been posted.
        assertTrue("bound", waitFor { TestServers.backend.store["official-account/bind/b7"] == user.pubkey })
        var started: android.content.Intent? = null
        // Each poll takes the next intent from the queue. The elvis keeps the first one found, so
        // a later poll cannot replace it with null.
        assertTrue("page opened", waitFor { started = started ?: shadowOf(app).nextStartedActivity; started != null })
        assertEquals(RaldeNixActivity::class.java.name, started!!.component?.className)
        assertEquals(TestServers.backend.baseUrl + "/official-account/page/bound/b7", started!!.getStringExtra("url"))
        assertTrue("scanner closed", waitFor { scanner.isFinishing })
    }
}
