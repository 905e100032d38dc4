package activitytracker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.core.content.edit
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.App
import com.belvivia.moss.proxy.DomainFailureHandler
import com.belvivia.moss.proxy.DomainSwitchCallback
import com.belvivia.moss.proxy.EnvConfigManager
import com.belvivia.moss.sdk.model.FlavorType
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
import app.repo.flow.RepoHolder
import ly.count.android.sdk.Countly
import ly.count.android.sdk.CountlyConfig
import ly.count.android.sdknative.CountlyNative
import prefs.MmkvStorage
import prefs.PreferenceStoreProvider

@SuppressLint("StaticFieldLeak")
object AppConfig {
    var activityRef: WeakReference<Activity>? = null

    private var app: App? = null

    /** The running application; set by App.onCreate. */
    var context: App
        @JvmName("contextValue") get() = app ?: throw UninitializedPropertyAccessException("AppConfig.context")
        set(value) {
            app = value
        }
    val appContext : Application @JvmName("appContextValue") get() = context
    val currentActivity: Activity? get() = activityRef?.get()

    /**
     * The BASE_URL and relay lists stay unset until applyEnvConfig runs, and reading them earlier
     * throws.
     */
    lateinit var BASE_URL: String
    lateinit var DEFAULT_RELAYS: List<String>
    lateinit var PRIVATE_RELAYS: List<String>
    @JvmField
    var keys: Keys? = null

    var apiKey: String = ""
    var clientKey: String = ""
    var pubkey: String = ""
    var switchCallback: DomainSwitchCallback? = null
    var primaryFailureHandler: DomainFailureHandler? = null
    var fallbackFailureHandler: DomainFailureHandler? = null
    val domainSwitchCallback: DomainSwitchCallback? get() = switchCallback
    val domainFailureHandler: DomainFailureHandler? get() = primaryFailureHandler
    var reloadCallback: (() -> Unit)? = null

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
                if (RemoteConfigUtils.getSwipConfig().isUseSwip) {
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
    var sdkHandle: Any? = null

    fun isSdkInitialized(): Boolean = sdkHandle != null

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

    /** The call in progress, as (peer pubkey or group id, room id); null when there is none. */
    var currentCall: Pair<String, String>? = null

    /** Proxy for the call media, used when the remote config asks for it. */
    var dailyProxyUrl: String? = null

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
        CountlyNative.initNative(context.applicationContext)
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
            initCountly("${httpUrl("${u.baseDomains.firstOrNull()}")}/countly/")
        }
        val domain = if (needsProxy()) {
            // A stored env domain overrides the first base domain. If both are empty, the domain
            // is empty.
            envDomain.ifEmpty { u.baseDomains.firstOrNull().orEmpty() }.also { usesProxy = true }
        } else {
            u.overseaBaseDomain.also { usesProxy = false }
        }
        BASE_URL = httpUrl(domain).also { httpsBaseUrl = if (usesProxy) it else null }
        DEFAULT_RELAYS = listOf("${wsUrl(domain)}/v2/ws")
        PRIVATE_RELAYS = listOf("${wsUrl(domain)}/v2/ws")
        chatCallUrl = wsUrl(domain) + "/chat-call/ws"
        apiKey = u.apiKey
        clientKey = u.clientKey
        // pubkey is derived from clientKey, so it changes whenever the env config does.
        pubkey = KeyUtils.derivePubkey(clientKey)
        initCountly("${BASE_URL}/countly/")
    }

    /**
     * The http(s) URL of an env config domain. A domain is a bare host, served over https, or
     * carries its scheme: "http://127.0.0.1:8080" points the app at plain servers on this machine.
     */
    fun httpUrl(domain: String): String = if (domain.contains("://")) domain.trimEnd('/') else "https://$domain"

    /** The WebSocket URL of an env config domain: wss beside https, ws beside http. */
    fun wsUrl(domain: String): String = httpUrl(domain).replaceFirst("http", "ws")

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
                val mmkv = MMKV.mmkvWithID(pubKey, MMKV.SINGLE_PROCESS_MODE, secret).apply { enableAutoKeyExpire(MMKV.ExpireNever) }
                PreferenceStoreProvider.storage = MmkvStorage(mmkv)
                // Each call installs new single-thread executors, so repository work for this key
                // set runs serially.
                RepoHolder.dispatcher.executor = Executors.newSingleThreadExecutor()
                SearchRepoHolder.searchContactRepo.executor = Executors.newSingleThreadExecutor()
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

    // <editor-fold desc="Accessors the callers read the settings above by">

    @JvmStatic
    fun getContext(): App = context
    fun context(): App = context
    fun getAppContext(): Application = context
    fun appContext(): Application = context
    fun getApplication(): Application = context
    fun application(): Application = context
    fun getApplicationContext(): Context = context.applicationContext
    val application: Application @JvmName("applicationValue") get() = context

    /** The backend's base URL, e.g. https://host. */
    fun baseUrl(): String = BASE_URL
    @JvmStatic
    fun getBaseUrl(): String = BASE_URL
    fun getWebBaseUrl(): String = BASE_URL
    fun getRaldeNixWebSiteUrl(): String = BASE_URL

    /** The base URL in use, or an empty string before the env config is applied. */
    fun currentUrl(): String = if (::BASE_URL.isInitialized) BASE_URL else ""
    fun currentHost(): String = Uri.parse(currentUrl()).host.orEmpty()

    /** The server the base URL points at, with its scheme (the domain health check asks its /health). */
    val domain: String get() = currentUrl()

    /** Stores a domain from the domain SDK; envDomain reads it while swip is enabled. */
    fun setDomain(value: String) = setSwipDomain(value)

    fun hasEnvConfig(): Boolean = envConfig != null

    /** Saves [config] as the env config file and applies it. */
    fun saveEnvConfig(config: EnvConfig?) {
        if (config == null) return
        EnvConfigManager.saveEnvConfig(config)
        applyEnvConfig(config)
    }

    fun getEnvName(): String = envConfig?.env ?: flavor
    fun getConfigMode(): String = getEnvName()

    /** The build flavour: dev, pre or prod. */
    var flavor: String = FlavorType.PROD.value

    fun defaultRelays(): List<String> = DEFAULT_RELAYS
    val defaultRelays: List<String> @JvmName("defaultRelaysValue") get() = DEFAULT_RELAYS
    @JvmStatic
    fun getDefaultRelays(): List<String> = DEFAULT_RELAYS
    fun getRelayUrls(): List<String> = DEFAULT_RELAYS
    fun fallbackRelays(): List<String> = DEFAULT_RELAYS
    val publishRelays: List<String> get() = PRIVATE_RELAYS
    fun defaultSubscribeOption(): Collection<String> = DEFAULT_RELAYS
    fun realtimeSubscribeOption(): Collection<String> = PRIVATE_RELAYS
    fun batchConfig(): Collection<String> = DEFAULT_RELAYS

    // The env config's API key is the server's public key: it signs server events and receives
    // the encrypted request bodies.
    val serverPubkey: String get() = apiKey
    val systemPubkey: String get() = apiKey
    fun appPubkey(): String = apiKey
    fun publicKey(): String = apiKey

    // The env config's client key pair, shared by all clients for groups anyone may join.
    val publicKey: String get() = pubkey
    val privateKey: String get() = clientKey
    val sharedPubkey: String get() = pubkey
    val sharedPrivkey: String get() = clientKey
    val openGroupPubkey: String get() = pubkey
    val openGroupPrivkey: String get() = clientKey
    val defaultPrivkey: String get() = clientKey
    val defaultSecretKey: String get() = clientKey
    val systemSecretKey: String get() = clientKey
    val DEFAULT_PUBKEY: String get() = pubkey
    val DEFAULT_PRIVKEY: String get() = clientKey
    val botPubkey: String get() = botKey
    val botPrivkey: String get() = clientKey

    /** The signed-in account's public key, or an empty string when none is set. */
    fun currentPubkey(): String = keys?.pubkey.orEmpty()
    fun currentUserId(): String = currentPubkey()
    val selfPubkey: String get() = currentPubkey()

    /** Token mixed into the signed request headers. */
    var token: String = ""

    /** The bot key of the signed-in account (see botKey). */
    fun loadBotKey(): String = botKey

    /** Remembers a key pair, then sets it up as the signed-in account. */
    fun saveKeys(pubKey: String, secret: String) = setKeys(pubKey, secret)

    /** Runs before a login task: makes sure the per-account storage of the keys is in place. */
    fun prepare() {
        val current = keys ?: return
        if (PreferenceStoreProvider.storage.mmkv.mmapID() != current.pubkey) {
            setKeys(current.pubkey, current.privkey)
        }
    }

    // Server time, in seconds (see serverTimeMillis).
    @JvmStatic
    fun now(): Long = serverTimeMillis
    fun nowSeconds(): Long = serverTimeMillis
    fun currentTime(): Long = serverTimeMillis
    fun currentTimeSeconds(): Long = serverTimeMillis
    fun currentTimestamp(): Long = serverTimeMillis
    fun timestamp(): Long = serverTimeMillis
    fun serverTime(): Long = serverTimeMillis
    fun getServerTime(): Long = serverTimeMillis
    fun serverTimeMillis(): Long = serverTimeMillis
    fun defaultTime(): Long = serverTimeMillis
    fun sinceTime(): Long = serverTimeMillis

    /** Relationships last a year from now, in seconds. */
    fun expires(): Long = serverTimeMillis + 365L * 24 * 60 * 60

    // The read time of the official account's articles.
    fun readTime(): Long = PreferenceStoreProvider.storage.getLong("raldenix_read_time", 0L)
    fun saveReadTime(time: Long) = PreferenceStoreProvider.storage.putLong("raldenix_read_time", time)
    fun toTime(): Long? = serverTimeMillis

    // Debug switches.
    @JvmField
    var debug: Boolean = false
    val isDebug: Boolean get() = debug
    val debugMode: Boolean get() = debug
    val showToast: Boolean get() = debug
    val logEnabled: Boolean get() = loggingEnabled
    var notifyEvents: Boolean = true

    /** Group messages are sealed with NIP-44. */
    fun getEncryptType(): Int = 2

    var pendingCall: Pair<String, String>?
        get() = currentCall
        set(value) {
            currentCall = value
        }
    val activeCall: Pair<String, String>? get() = currentCall
    val groupCall: Pair<String, String>? get() = currentCall
    val currentRoom: Pair<String, String>? get() = currentCall
    fun isCallActive(): Boolean = currentCall != null
    @JvmStatic
    fun isInCall(): Boolean = currentCall != null
    fun isCallFeatureBlocked(): Boolean = currentCall != null
    @JvmStatic
    fun isFeatureBlocked(): Boolean = currentCall != null

    val proxyEnabled: Boolean get() = usesProxy
    val isXiaomi: Boolean get() = "xiaomi".equals(android.os.Build.MANUFACTURER, ignoreCase = true)

    // The app's name and version, from the package.
    val appName: String get() = context.applicationInfo.loadLabel(context.packageManager).toString()
    val versionName: String
        get() = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    val versionCode: Long
        get() = try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
        } catch (e: Exception) {
            0L
        }
    val version: String get() = versionName
    val appVersion: String get() = versionName
    val build: Long get() = versionCode
    var buildType: String = "release"

    // </editor-fold>
}
