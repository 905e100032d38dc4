package activitytracker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.tooling.j_2
import androidx.core.content.edit
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.App
import com.belvivia.moss.proxy.DomainFailureHandler
import com.belvivia.moss.proxy.DomainSwitchCallback
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.res.EnvConfig
import com.belvivia.moss.sdk.net.http.DeviceManager
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.belvivia.moss.sdk.util.SubscribeQueueManager
import com.belvivia.moss.sdk.util.TimezoneUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import kotlin.c1_2
import app.repo.flow.RepoHolder
import ly.count.android.sdk.Countly
import ly.count.android.sdk.CountlyConfig
import ly.count.android.sdknative.CountlyNative
import prefs.MmkvStorage
import prefs.PreferenceStoreProvider

@SuppressLint("StaticFieldLeak")
object AppConfig {
    var activityRef: WeakReference<Activity>? = null

    lateinit var context: App
    val appContext : Application get() = context
    val currentActivity: Activity? get() = activityRef?.get()

    /**
     * The BASE_URL and relay lists stay unset until applyEnvConfig runs, and reading them earlier
     * throws.
     */
    lateinit var BASE_URL: String
    lateinit var DEFAULT_RELAYS: List<String>
    lateinit var PRIVATE_RELAYS: List<String>
    var keys: Keys? = null

    var apiKey: String = ""
    var clientKey: String = ""
    var pubkey: String = ""
    lateinit var proxyServer: DomainSwitchCallback
    lateinit var proxyController: DomainFailureHandler
    lateinit var secondaryProxy: DomainFailureHandler
    var reloadCallback: j_2? = null

    var httpsBaseUrl: String? = null
    var envConfig: EnvConfig? = null

    var fallbackDomain = ""
    var usesProxy = false

    var spareUrl = ""
    var spareKey = ""

    /**
     * With swip enabled, a non-empty swip domain wins. Otherwise the stored env_domain is used,
     * and it is empty when absent.
     */
    val envDomain: String
        get() {
                if (RemoteConfigUtils.swipConfig.isUseSwip) {
                    return swipDomain.ifEmpty { appContext.getSharedPreferences("env_pref", Context.MODE_PRIVATE)
                        .getString("env_domain", null).orEmpty() }
                } else {
                    return appContext.getSharedPreferences("env_pref", Context.MODE_PRIVATE)
                        .getString("env_domain", null).orEmpty()
                }
        }

    val swipDomain: String
        get(){
            return appContext.getSharedPreferences("env_pref", Context.MODE_PRIVATE)
                .getString("swip_domain", null).orEmpty()
        }

    // in seconds
    val serverTimeMillis: Long get() = System.currentTimeMillis() / 1000 + timeOffset;

    /**
     * serverTimeMillis adds this to local epoch seconds, so the offset must also be in seconds.
     */
    var timeOffset: Long = 0L
    var sdkHandle: c1_2? = null

    val isSdkInitialized: Boolean get() = sdkHandle != null

    var countlyAppKey = ""
    /**
     * An empty field falls back to bot_key in whatever storage setKeys last installed.
     */
    var botKey: String = ""
        get() = if (field.isNotEmpty()) field else PreferenceStoreProvider.storage
            .getString("bot_key", "YOUR_BOT_KEY")

    var fallbackKey: String = ""

    var retryCount: Int = 0

    var loggingEnabled: Boolean = false

    var chatCallUrl: String = ""

    private fun initCountly(serverUrl: String) {
        val config = CountlyConfig(context, countlyAppKey, serverUrl)
        config.setLoggingEnabled(loggingEnabled)
            .enableCrashReporting()
            .setRecordAllThreadsWithCrash()
            .enableAutomaticViewTracking()
            .enableAutomaticViewShortNames()
            .enableManualSessionControlHybridMode()
            .enableRemoteConfigAutomaticTriggers()
            .enableRemoteConfigValueCaching()
        CountlyNative.a(context.applicationContext)
        Countly.sharedInstance().init(config)
        // The name is set only when keys exist, so before setKeys an empty profile is saved.
        val userDetails: MutableMap<String, Any> = HashMap()
        keys?.pubkey?.let {
            userDetails.put("name", it)
        }
        Countly.sharedInstance().userProfile().setProperties(userDetails)
        Countly.sharedInstance().userProfile().save()
        Countly.sharedInstance().views()
    }

    /**
     * Routing goes through the proxy when the timezone check asks for it or Google Play services
     * are not fully available.
     */
    private fun needsProxy(): Boolean {
        return TimezoneUtils.needProxy(context)
                || GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS
    }

    fun applyEnvConfig(u: EnvConfig) {
        envConfig = u
        if (needsProxy()) {
            // When proxied, Countly is initialised here and again at the end, because BASE_URL is
            // not yet set at this point.
            initCountly("${"https://${u.baseDomains.firstOrNull()}"}/countly/")
        }
        val domain = if (needsProxy()) {
            // A stored env domain overrides the first base domain. If both are empty, the domain
            // is empty.
            envDomain.ifEmpty { u.baseDomains.firstOrNull().orEmpty() }.also { usesProxy = true }
        } else {
            u.overseaBaseDomain.also { usesProxy = false }
        }
        BASE_URL = "https://$domain".also { httpsBaseUrl = if (usesProxy) it else null }
        DEFAULT_RELAYS = listOf("wss://$domain/v2/ws")
        PRIVATE_RELAYS = listOf("wss://$domain/v2/ws")
        chatCallUrl = "wss://" + domain + "/chat-call/ws"
        apiKey = u.apiKey
        clientKey = u.clientKey
        // pubkey is derived from clientKey, so it changes whenever the env config does.
        pubkey = KeyUtils.derivePubkey(clientKey)
        initCountly("${BASE_URL}/countly/")
    }

    /**
     * BASE_URL is read only when the stored domain is non-empty. In that case applyEnvConfig must
     * already have run.
     */
    fun reloadEnv(newConfig: EnvConfig?) {
        if (newConfig == null) return
        val newDomain = envDomain
        if (newDomain.isNotEmpty() && Uri.parse(BASE_URL).host != newDomain) {
            L.i( "reloadEnvAndNetwork")
            applyEnvConfig(newConfig)
            // The HTTP module is released only after the new URLs are in place, and the callback
            // runs last.
            HttpModule.release()
            reloadCallback?.invoke()
        }
    }

    /**
     * This takes effect on the next envDomain read, and only while swip is enabled. It does not
     * trigger a reload.
     */
    fun setSwipDomain(value: String) {
        appContext.getSharedPreferences("env_pref", Context.MODE_PRIVATE).edit {
            putString("swip_domain", value)
        }
    }

    fun setKeys(pubKey: String, secret: String) {
        try {
            L.i("setKeys start pubKey:$pubKey")
            // keys is assigned first, so it stays set even if a later step throws. Failures are
            // only logged.
            Keys(pubKey, secret).also { this.keys = it }.apply {
                NostrClient.setKeys(keys = this)
                // The storage is swapped here, before databases or botKey readers use it, so they
                // see this key pair's data.
                val mmkv = MMKV.d(pubKey, secret).apply { enableAutoKeyExpire(MMKV.ExpireNever) }
                PreferenceStoreProvider.storage = MmkvStorage(mmkv)
                // Each call installs new single-thread executors, so repository work for this key
                // set runs serially.
                RepoHolder.getDispatcher().executor = Executors.newSingleThreadExecutor()
                SearchRepoHolder.getSearchContactRepo().executor = Executors.newSingleThreadExecutor()
                SubscribeQueueManager.init()
                DatabaseManager.initDatabases(loggingEnabled, context, pubKey, secret)
                // Inside apply, this.pubkey is the Keys instance's value, not AppConfig.pubkey.
                CountlyUtils.addCrashBreadcrumb("${this.pubkey}\n${getStr(R.string.BUILD_INFO)}")
                Firebase.crashlytics.setUserId(DeviceManager.getDeviceId())
                L.i("setKeys finish pubKey:$pubKey")
            }
        } catch (e: Exception) {
            L.e("MossSDK init error: %s", e.message.toString())
        }
    }
}
