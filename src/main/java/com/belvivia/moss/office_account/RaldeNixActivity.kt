/*
 * Hosts an official-account web page in a WebView and acts as the native side of its JavaScript
 * exchange. onCreate configures the WebView, registers the activity in IconCache.instances under a
 * random id, and loads the injected url or a default; onDestroy removes that entry.
 * refreshEnvironment gathers theme, device, user, signature, safe-area and keyboard values, which
 * buildPageInfo packs into one JSON object for the page. Outgoing scripts and messages go out only
 * after the ready flag is set through isReady, and they are posted to the main looper. The short
 * members at the end expose the same operations under several names.
 */
package com.belvivia.moss.office_account

import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.base.BaseBindingActivity
import com.mossapp.android.R
import com.belvivia.moss.call.ContactResultCallback
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.truncateGraphemes
import com.belvivia.moss.office_account.model.UserInfo
import com.belvivia.moss.office_account.web.ButtonScriptCallback
import com.belvivia.moss.office_account.web.IconCache
import com.belvivia.moss.office_account.web.RaldeNixBridge
import com.belvivia.moss.sdk.model.FlavorType
import com.belvivia.moss.sdk.net.http.DeviceManager
import com.belvivia.moss.sdk.nostr.data.utils.Md5Utils
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.Language
import com.belvivia.moss.sdk.util.toHexString
import com.belvivia.moss.sdk.util.toJson
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import activitytracker.AppConfig
import databinding.WebViewBinding
import fr.acinq.secp256k1.Hex
import functions.BinaryFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@RouterAnno(path = "/")
class RaldeNixActivity : BaseBindingActivity<WebViewBinding>() {

    // 页面相关状态
    private var instanceId: String? = null
    /**
     * Gates evaluateScript and sendMessageToWeb; it starts false and changes only through the
     * isReady setter.
     */
    private var ready = false
    /**
     * Set by showError and cleared by the retry action before it reloads.
     */
    private var loadFailed = false
    /**
     * Public so other classes can hold a pending file chooser callback; contactLauncher sets it
     * back to null after each result.
     */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    // 应用信息
    @AttrValueAutowiredAnno
    var url: String? = null
    /**
     * Null until the first window-insets callback arrives, so buildPageInfo leaves out the safe*
     * keys until then, because JSONObject.put with a null value removes the key.
     */
    private var safeArea: Rect? = null
    /**
     * Pixels hidden below the visible display frame, recomputed on every global layout pass.
     */
    private var keyboardHeight: Int = 0
    /**
     * After refreshEnvironment this holds 1 for light, 2 for dark or 0 for undefined, not the
     * Configuration constant it starts with.
     */
    private var themeMode: Int = Configuration.UI_MODE_NIGHT_NO
    private var deviceInfo: JSONObject? = null

    private var userInfo: UserInfo? = null
    /**
     * Hex Schnorr signature over the user info, built in refreshEnvironment; it stays null when
     * there is no current user.
     */
    private var sign: String? = null
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes handled without recreating the activity recompute the theme and
        // device values the page reads through buildPageInfo.
        refreshEnvironment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.raldeNixToolbar.setViewController(this)
        // Runs before the WebView is set up and loaded, so buildPageInfo already has theme, device
        // and user data when the page first asks.
        refreshEnvironment()
        // 配置 WebView
        binding.raldeNixWeb.apply {
            settings.apply {
                javaScriptEnabled = true // 启用 JavaScript
                domStorageEnabled = true // 启用 DOM 存储
                allowFileAccess = true // 允许文件访问
                allowContentAccess = true // 允许内容访问
                setSupportZoom(false)
                setMediaPlaybackRequiresUserGesture(false)
                cacheMode = WebSettings.LOAD_NO_CACHE
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            setBackgroundColor(getColor(R.color.bg_color_container))
            webChromeClient = WebChromeClient()
            // Remote WebView debugging is switched on only for non-production flavors.
            WebView.setWebContentsDebuggingEnabled(FlavorType.isNotProd(AppConfig.flavor))
        }
        // 启用强制暗色
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(binding.raldeNixWeb.settings, WebSettingsCompat.FORCE_DARK_AUTO)
        }

        // 启用算法暗色
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding.raldeNixWeb.settings, true)
        }

        // 启用安全浏览
        if (WebViewFeature.isFeatureSupported(WebViewFeature.SAFE_BROWSING_ENABLE)) {
            WebSettingsCompat.setSafeBrowsingEnabled(binding.raldeNixWeb.settings, true)
        }

        // UA 定制
        if (WebViewFeature.isFeatureSupported(WebViewFeature.USER_AGENT_METADATA)) {
            binding.raldeNixWeb.settings.userAgentString = binding.raldeNixWeb.settings.userAgentString.toString()
        }
        // The bridge receives this activity and the WebView; the instance is not stored in this
        // class.
        RaldeNixBridge(
            this,
            binding.raldeNixWeb
        )

        binding.raldeNixWeb.webViewClient = RaldeNixWebViewClient(this)
        binding.raldeNixWeb.webChromeClient = RaldeNixChromeClient(this)

        // 若要使用新版api，可使用此方法
        if (WebViewFeature.isFeatureSupported("WEB_VIEW_NAVIGATION_CLIENT_BASIC_USAGE")) {
            WebViewCompat.setWebNavigationClient(binding.raldeNixWeb, RaldeNixNavigationClient())
        }

        // The random id is the key in IconCache.instances and is reported to the page as id and
        // through webViewId.
        val id = UUID.randomUUID().toString()
        IconCache.instances[id] = this
        instanceId = id
        // This local url shadows the field; the retry action below reloads the same resolved
        // value, including the default.
        val url = this.url ?: (AppConfig.baseUrl() + "/official-account/")
        L.d(url)
        binding.raldeNixWeb.loadUrl(url)
        // Language.checkWebLanguage runs on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            Language.checkWebLanguage()
        }
        ImageUtils.setClickAction(binding.raldeNixRetry) {
            // 重试
            loadFailed = false
            ImageUtils.hide(binding.raldeNixError)
            ImageUtils.show(binding.raldeNixLoading)
            binding.raldeNixWeb.loadUrl(url)
        }
        ImageUtils.setClickAction(binding.raldeNixClose) {
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the entry added in onCreate so the shared map no longer holds this activity
        // after destruction.
        instanceId?.let { IconCache.instances -= it }
        binding.raldeNixWeb.destroy()
        binding.root.removeAllViews()
    }

    override fun onPause() {
        super.onPause()
        binding.raldeNixWeb.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.raldeNixWeb.onResume()
        // readTime is captured on the main thread; the background job saves toTime only when it is
        // later, so this code only ever moves the stored read time forward.
        val readTime = AppConfig.readTime()
        CoroutineScope(Dispatchers.IO).launch {
            AppConfig.toTime()?.let { time ->
                if (time > readTime) {
                    AppConfig.saveReadTime(time)
                }
            }
        }
    }

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity starts; each result goes to ContactResultCallback with 3.
     */
    val contactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        ContactResultCallback(this, 3).onActivityResult(result)
        fileChooserCallback = null
    }

    private fun refreshEnvironment() {
        // Masks out the night bits of uiMode; for example UI_MODE_NIGHT_YES gives 2, and an
        // undefined night mode gives 0.
        themeMode = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> 1
            Configuration.UI_MODE_NIGHT_YES -> 2
            else -> 0
        }

        try {
            // userInterfaceIdiom is 1 for large or xlarge screens and 0 otherwise; any exception
            // replaces the whole object with an empty one.
            deviceInfo = JSONObject().apply {
                put("deviceName", Build.MODEL)
                put("model", Build.DEVICE)
                put("systemName", "Android")
                put("systemVersion", Build.VERSION.RELEASE)
                put(
                    "userInterfaceIdiom",
                    if ((resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) 1 else 0
                )
                put("deviceId", DeviceManager.getDeviceId())
                put("appVersion", AppConfig.appVersion)
            }
        } catch (e: Exception) {
            L.e("初始化设备信息失败: ${e.message}")
            deviceInfo = JSONObject()
        }

        //userInfo
        val user = UserProfileManager.currentUser
        UserProfileManager.getCurrentUser()?.let {
            // A missing picture becomes an empty string, and the display name is shortened with
            // truncateGraphemes.
            userInfo = UserInfo(it.picture ?: "", it.pubkey, truncateGraphemes(it.showName))
        }
        // 构造 sign
        UserProfileManager.getCurrentUser()?.let { currentUser ->
            userInfo?.let {
                // Signature chain: user info as JSON, its MD5 digest as hex text, SHA-256 of that
                // text's bytes, a Schnorr signature made with the hex-decoded secret key, then hex
                // encoding.
                val signString = it.toJson()
                val md5String = Md5Utils.digest(signString.toByteArray()).toHexString()

                    sign = Hex.encode(
                        SchnorrUtils.sign(
                            Sha256Utils.digest(md5String.toByteArray()),
                            Hex.decode(currentUser.secretKey)
                        )
                    )
            }
        }

        val root = requireViewById<View>(android.R.id.content)
        // Records the system-bar insets into safeArea and returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            safeArea = Rect(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        // 监听键盘高度变化
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val visibleFrame = Rect()
            root.getWindowVisibleDisplayFrame(visibleFrame)
            // Example: a root view 2400 px tall with a visible frame ending at 1500 px gives 900;
            // a frame extending past the root view's height is clamped to 0.
            keyboardHeight = (root.rootView.height - visibleFrame.bottom).coerceAtLeast(0)
        }
    }


    // 官方号接口代理方法

    /**
     * 组装页面信息
     */
    fun buildPageInfo(): JSONObject {
        // Missing values fall back to defaults: url to about:blank and deviceInfo to an empty
        // object; appInfo, pubkey and sign are added only when userInfo exists.
        return JSONObject().apply {
            put("id", instanceId ?: "")
            put("ready", ready)
            put("url", binding.raldeNixWeb.url ?: "about:blank")
            put("themeMode", themeMode)
            put("deviceInfo", deviceInfo ?: JSONObject())
            put("lng", Language.getExportLanguage())
            userInfo?.let { userInfo ->
                put("appInfo", JSONObject(userInfo.toJson()))
                put("pubkey", userInfo.pubkey)
               put("sign", sign)
            }
            put("safeTop", safeArea?.top)
            put("safeBottom", safeArea?.bottom)
            put("safeLeft", safeArea?.left)
            put("safeRight", safeArea?.right)
            put("keyboardHeight", keyboardHeight)
        }
    }


    /**
     * 在 WebView 上执行脚本，并在主线程安全回调
     */
    fun evaluateScript(script: String, callback: BinaryFunction) {
        // When the page is not ready, the callback runs at once with the error "not ready" and a
        // null result, and no script runs.
        if (!ready) {
            L.e("WebView 未准备好，此时不能发送到 Web")
            callback.invoke("not ready", null)
            return
        }
        L.d("发送到 WebView 的脚本: $script")
        // Posting to the main looper lets callers on any thread use this, since WebView calls must
        // happen on the main thread.
        Handler(Looper.getMainLooper()).post {
            binding.raldeNixWeb.evaluateJavascript(script) { result -> callback.invoke(null, result) }
        }
    }

    fun sendMessageToWeb(data: JSONObject, type: String) {
        // Messages sent before the page is ready are dropped after a log line, with no callback.
        if (!ready) {
            L.e("WebView 未准备好，此时不能发送到 Web")
            return
        }
        try {
            val payload = JSONObject().apply {
                put("type", type)
                put("data", data)
            }
            val json = payload.toString()
            // The page receives one object {type, data}; the window.onAppMessage check prevents a
            // script error when the page defines no handler.
            val script = "window.onAppMessage && window.onAppMessage($json);"
            L.d("发送到 WebView 的消息: $script")
            Handler(Looper.getMainLooper()).post { binding.raldeNixWeb.evaluateJavascript(script, null) }
        } catch (e: Exception) {
            L.e("错误: 无法序列化 payload 为 JSON: ${e.message}")
        }
    }

    @Throws(JSONException::class)
    fun applyToolbar(
        visible: Boolean,
        title: String?,
        showBack: Boolean?,
        buttonHandler: String?,
        buttons: JSONArray?
    ) {
        L.d("更新工具栏: visible=${visible}, title=${title}, buttonHandler=${buttonHandler}, buttons=${buttons}")
        // Each button becomes a string map in which show defaults to "true" and icon and id
        // default to empty strings; a non-object entry makes getJSONObject throw JSONException.
        val list: List<Map<String, String>>? = buttons?.let { array ->
            (0 until array.length()).map { i ->
                val obj = array.getJSONObject(i)
                mapOf(
                    "show" to obj.optString("show", "true"),
                    "icon" to obj.optString("icon"),
                    "id" to obj.optString("id")
                )
            }
        }
        binding.raldeNixToolbar.updateToolbar(visible, title, showBack, buttonHandler, list)
    }

    override fun applyWindowInsets(insets: Insets): Insets {
        // The error view takes the left, top and right insets as padding, and the insets returned
        // keep only the horizontal sides, with top and bottom set to zero.
        binding.raldeNixError.setPadding(insets.left, insets.top, insets.right, 0)
        return Insets.of(insets.left, 0, insets.right, 0)
    }

    override fun inflateBinding(): WebViewBinding {
        return WebViewBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's own history and closes the activity only when
        // there is none left.
        if (binding.raldeNixWeb.canGoBack()) {
            binding.raldeNixWeb.goBack()
        } else {
            super.onBackPressed()
        }
    }

    fun readAsset(fileName: String): String {
        // Any failure is logged and returns an empty string, so callers cannot tell a missing file
        // from an empty one.
        return try {
            assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            L.e("加载 $fileName 失败: ${e.message}")
            ""
        }
    }

    // 供 WebViewClient、Bridge 与 ToolbarView 调用的成员

    companion object {
        /**
         * JvmField exposes this as a plain static field for Java callers.
         */
        @JvmField
        var launchFlag: Int = 0
    }

    /**
     * Main-looper handler whose pending callbacks and messages cancelLoadTimeout removes all
     * together.
     */
    private val loadTimeoutHandler = Handler(Looper.getMainLooper())

    /**
     * True once finishing has begun and after destruction, so callers can skip work on a dead
     * activity.
     */
    val isFinished: Boolean get() = isFinishing || isDestroyed

    /**
     * The only path that changes ready, and so the switch that opens evaluateScript and
     * sendMessageToWeb.
     */
    var isReady: Boolean
        get() = ready
        set(value) {
            ready = value
        }

    /**
     * Returns an empty string before onCreate assigns the instance id.
     */
    val webViewId: String get() = instanceId ?: ""

    fun currentUrl(): String = binding.raldeNixWeb.url ?: "about:blank"

    fun pageUrl(): String? = url

    fun cancelLoadTimeout() {
        loadTimeoutHandler.removeCallbacksAndMessages(null)
    }

    fun showLoadError(message: String?) = showError(message)

    /**
     * Example: dispatchEvent("u", "load") sends {type: "load", data: {url: "u"}} to
     * window.onAppMessage, subject to the same ready check.
     */
    fun dispatchEvent(url: String, event: String) {
        sendMessageToWeb(JSONObject().apply { put("url", url) }, event)
    }

    /**
     * sendToWeb, sendToWebView and reportJson all forward to sendMessageToWeb unchanged.
     */
    fun sendToWeb(data: JSONObject, type: String) = sendMessageToWeb(data, type)

    fun sendToWebView(data: JSONObject, type: String) = sendMessageToWeb(data, type)

    fun reportJson(data: JSONObject, type: String) = sendMessageToWeb(data, type)

    /**
     * Builds a fresh object on every call, so it reflects the latest insets, keyboard height and
     * ready state.
     */
    fun getAppInfo(): JSONObject = buildPageInfo()

    fun showToolbar(visible: Boolean, title: String?, showBack: Boolean?, buttonHandler: String?, buttons: JSONArray?) =
        applyToolbar(visible, title, showBack, buttonHandler, buttons)

    /** Runs [script] once the page is ready; [callback] gets (result, error). */
    fun evaluateJs(script: String, callback: (Any?, Exception?) -> Unit) {
        // Swaps the (error, result) order of BinaryFunction into (result, error); for example,
        // when the page is not ready the callback gets null and Exception("not ready").
        evaluateScript(script, object : BinaryFunction {
            override fun invoke(error: Any?, result: Any?): Any? {
                callback(result, error?.let { Exception(it.toString()) })
                return Unit
            }
        })
    }

    fun evaluateJavascript(script: String, callback: (String?) -> Unit) {
        // Unlike evaluateScript, this skips the ready check and the main-looper post, so it must
        // itself be called on the main thread.
        binding.raldeNixWeb.evaluateJavascript(script) { callback(it) }
    }

    /** The page may take over the back button through its button handler (see ButtonScriptCallback). */
    fun handleToolbarBackButtonClick() {
        val toolbar = binding.raldeNixToolbar
        // Asks the page whether the toolbar's handler name is a function, and passes the answer to
        // ButtonScriptCallback with "backButton" and 0.
        evaluateJs("typeof window.${toolbar.buttonHandlerName} === 'function'", ButtonScriptCallback(toolbar, "backButton", 0))
    }

    private fun showError(message: String?) {
        loadFailed = true
        // The general failure text is followed by the message on a new line only when the message
        // is non-empty.
        binding.raldeNixErrorTitle.text =
            "${getString(R.string.service_general_load_failed_message)}${if(message.isNullOrEmpty()) "" else "\n${message}"}"
        ImageUtils.show(binding.raldeNixError)
        // Clears the WebView back history that onBackPressed checks through canGoBack.
        binding.raldeNixWeb.clearHistory()
    }

    fun hideLoadingView() {
        ImageUtils.hide(binding.raldeNixLoading)
        // Hides the loading view and also stops its animation.
        binding.raldeNixLoading.cancelAnimation()
    }
}
