/*
 * Sets up a process-wide SDK object. Its constructor builds the config, auth and domain managers
 * over one shared coroutine context, fills the OkHttp and Retrofit slots in NetworkClients and
 * tags Sentry with app and device details. It then asks ConfigManager to fetch config, with a
 * callback that builds the probe Retrofit and launches the auth and domain flow; that flow sets
 * initFlowDone when it returns. The process lifecycle drives the rest: onStop stops probing,
 * cancels running coroutines and marks an unfinished flow for restart, and onStart refetches
 * config and resumes probing. Probing exists only after initManagers has been called.
 */
package com.dortevo.swipsdk

import app.swip.SwipExceptionHandler
import app.swip.SwipSdkHolder
import app.swip.SentryEventProcessor
import callbacks.initAuthAndDomainFlow
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import logging.LogLevel
import logging.SdkLogger as SwipLog
import util.DeviceInfo
import util.SharedPreferencesManager
import app.network.NetworkClients
import com.dortevo.swipsdk.api.model.Domain
import com.dortevo.swipsdk.api.repository.AuthRepositoryImpl
import com.dortevo.swipsdk.api.repository.ConfigRepositoryImpl
import com.dortevo.swipsdk.api.repository.DomainRepositoryImpl
import com.dortevo.swipsdk.api.repository.ProbeRepositoryImpl
import com.dortevo.swipsdk.auth.AuthManager
import com.dortevo.swipsdk.config.ConfigManager
import com.dortevo.swipsdk.domain.DomainManager
import com.dortevo.swipsdk.listener.SwipEventListener
import com.dortevo.swipsdk.probe.ProbeCoordinator
import com.dortevo.swipsdk.probe.ProbeManager
import com.dortevo.swipsdk.util.enums.SwipEnvironment
import com.dortevo.swipsdk.util.exception.NotInitializedException
import io.sentry.Sentry
import io.sentry.okhttp.SentryOkHttpEventListener
import io.sentry.okhttp.SentryOkHttpInterceptor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.ConnectivityInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class SwipSdk private constructor(
    context: Context,
    val clientIdentifier: String,
    private val environment: SwipEnvironment,
    val swipEventListener: SwipEventListener,
) : DefaultLifecycleObserver {

    private val appContext: Context = context.applicationContext
    /**
     * JvmName renames the generated getter, which would otherwise be getSharedPreferencesManager
     * and clash on the JVM with the private function of that name below; the same holds for each
     * repository property.
     */
    @get:JvmName("sharedPreferencesManagerLazy")
    private val sharedPreferencesManager: SharedPreferencesManager by lazy {
        getSharedPreferencesInstance()
    }
    private val supervisorJob = SupervisorJob()

    @Volatile
    private var initFlowDone = false

    @Volatile
    private var restartInitFlow = false

    /**
     * Work runs on the IO dispatcher, and coroutines launched with this context become children of
     * supervisorJob, so onStop and onDestroy can cancel them together; as a SupervisorJob, one
     * failing child does not cancel the others.
     */
    private val coroutineContext: CoroutineContext =
        Dispatchers.IO + supervisorJob + SwipExceptionHandler(
            CoroutineExceptionHandler.Key
        )

    @get:JvmName("configRepositoryLazy")
    private val configRepository: ConfigRepositoryImpl by lazy {
        createConfigRepository()
    }
    @get:JvmName("authRepositoryLazy")
    private val authRepository: AuthRepositoryImpl by lazy {
        createAuthRepository()
    }
    @get:JvmName("domainRepositoryLazy")
    private val domainRepository: DomainRepositoryImpl by lazy {
        createDomainRepository()
    }
    @get:JvmName("probeRepositoryLazy")
    private val probeRepository: ProbeRepositoryImpl by lazy {
        // Created on first access during init; coroutineContext is already set by then because it
        // is declared above, so the repository receives the SDK's context.
        createProbeRepository(this)
    }

    private var probeManager: ProbeManager? = null
    private var probeCoordinator: ProbeCoordinator? = null
    val authManager: AuthManager
    internal val domainManager: DomainManager
    private val configManager: ConfigManager

    private val sentryContextMap = hashMapOf<String, String>()

    /**
     * Declared above init, like the other initialized fields, because property initializers run in
     * order; placed below, it would still be null when DomainManager receives it.
     */
    private val domainUpdateListener = SwipSdkHolder(this)

    init {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // A newly added observer is brought up to the lifecycle's current state, so onStart can
        // run right here, before the managers are assigned; at that point it only reads
        // restartInitFlow, still false, and the null probeManager.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        configManager = ConfigManager.getConfigInstance(
            coroutineContext = coroutineContext,
            configRepository = getConfigRepository(),
            environment = environment,
        )
        authManager = AuthManager(
            context = appContext,
            environment = environment,
            coroutineContext = coroutineContext,
            authRepository = getAuthRepository(),
        )
        domainManager = DomainManager(
            coroutineContext = coroutineContext,
            domainRepository = getDomainRepository(),
            probeRepository = getProbeRepository(),
            domainUpdateListener = domainUpdateListener,
            authenticationHandler = authManager,
            clientIdentifier = clientIdentifier,
            sharedPreferencesManager = getSharedPreferencesManager()
        )
        buildNetworkClients()
        initSentryContext()
        // Runs last, once the network clients and Sentry tags exist, so the callback chain finds
        // NetworkClients.apiOkHttpClient already set.
        fetchConfig()
    }

    fun initManagers() {
        probeCoordinator = ProbeCoordinator(domainManager, coroutineContext)
        probeManager = ProbeManager(coroutineContext, domainManager, probeCoordinator!!)
    }

    fun reportDomainIssue(problematicDomain: Domain) {
        SwipLog.d("User report domain => ${problematicDomain.domainUrl} @ ${System.currentTimeMillis()} by ${AuthManager.userId.get()}")
        domainManager.reportProblematicDomain(problematicDomain.domainUrl)
    }

    fun setUserIdentifier(userId: String) {
        SwipLog.d("User identifier updated => $userId @ ${System.currentTimeMillis()} by ${AuthManager.userId.get()}")
        authManager.setUserIdentifier(userId)
        // The id is also kept as a Sentry tag; updateSentryContext rewrites every tag in the map,
        // not only this one.
        sentryContextMap["user_identifier"] = userId
        updateSentryContext()
    }

    private fun getAuthRepository(): AuthRepositoryImpl {
        return authRepository
    }

    private fun getConfigRepository(): ConfigRepositoryImpl {
        return configRepository
    }

    private fun getDomainRepository(): DomainRepositoryImpl {
        return domainRepository
    }

    private fun getProbeRepository(): ProbeRepositoryImpl {
        return probeRepository
    }

    private fun getSharedPreferencesManager(): SharedPreferencesManager {
        return sharedPreferencesManager
    }

    private fun fetchConfig() {
        // runFetchConfig is handed to ConfigManager as the callback, so the probe Retrofit and the
        // auth and domain flow depend on ConfigManager invoking it.
        return configManager.fetchConfig { runFetchConfig(this) }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        SwipLog.log(5, null, "App in foreground")
        // The config fetch and the auth and domain flow start again if onStop cancelled them
        // before they finished.
        if (restartInitFlow) {
            restartInitFlow = false
            fetchConfig()
        }
        probeManager?.startProbingLoop()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        SwipLog.log(5, null, "App in background")

        probeManager?.stopProbing()
        // The flag is set before the cancel below, so a flow cut short here is re-run on the next
        // onStart, while a finished flow is left alone.
        if (!initFlowDone) restartInitFlow = true
        // Only the children are cancelled, so supervisorJob stays active and later launches on
        // coroutineContext still run; cancelling the job itself, as onDestroy does, would cancel
        // every later launch at once.
        supervisorJob.children.forEach { it.cancel() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        SwipLog.log(5, null, "App process destroying")
        supervisorJob.cancel()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    private fun buildNetworkClients() {
        NetworkClients.configOkHttpClient = NetworkClients.buildClient(appContext, false)
        NetworkClients.apiOkHttpClient = NetworkClients.buildClient(appContext, true)

        NetworkClients.probeOkHttpClient = OkHttpClient.Builder()
            .apply {
                // Probe requests get 10-second connect, read and write timeouts, and since
                // application interceptors run in the order added, ConnectivityInterceptor sees
                // each request before the Sentry interceptor.
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(10, TimeUnit.SECONDS)
                writeTimeout(10, TimeUnit.SECONDS)

                addInterceptor(ConnectivityInterceptor(appContext))
                addInterceptor(SentryOkHttpInterceptor())
                eventListener(SentryOkHttpEventListener())
            }
            .build()

        // Built on the environment's config URL with the config client; the probe Retrofit for the
        // API base URL comes later in runFetchConfig. Retrofit throws here if the base URL path
        // does not end in a slash.
        NetworkClients.apiRetrofit = Retrofit.Builder()
            .baseUrl(environment.configUrl)
            .client(NetworkClients.configOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun initSentryContext() {
        // Spaces are stripped from the app label, so a label "My App" becomes the tag value
        // "MyApp"; a null versionName below is tagged "Unknown".
        sentryContextMap["app_name"] =
            appContext.packageManager.getApplicationLabel(appContext.applicationInfo).toString()
                .replace(" ", "")
        sentryContextMap["app_version"] =
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
                ?: "Unknown"
        sentryContextMap["app_version_code"] = DeviceInfo.versionCode(appContext)
        sentryContextMap["device_manufacturer"] = DeviceInfo.manufacturer
        sentryContextMap["device_model"] = DeviceInfo.model
        sentryContextMap["device_brand"] = DeviceInfo.brand
        sentryContextMap["os_version"] = DeviceInfo.osVersion
        sentryContextMap["sdk_int"] = DeviceInfo.sdkInt
        sentryContextMap["sdk_version"] = DeviceInfo.sdkVersion
        sentryContextMap["client_identifier"] = clientIdentifier
        sentryContextMap["environment"] = environment.name
        updateSentryContext()
    }

    private fun initializeAuthAndDomainFlow() {
        // The scope shares coroutineContext, so the launched job is a child of supervisorJob and
        // is cancelled by onStop.
        val scope = CoroutineScope(coroutineContext)

        scope.launch {
            initAuthAndDomainFlow()
            // Reached only when initAuthAndDomainFlow returns normally; on cancellation the flag
            // stays false and the restart requested in onStop stays in effect.
            initFlowDone = true
        }
    }

    private fun updateSentryContext() {
        // Copy every collected context entry onto the Sentry scope as a tag
        Sentry.configureScope { scope ->
            sentryContextMap.forEach { (key, value) ->
                scope.setTag(key, value)
            }
            scope.addEventProcessor(SentryEventProcessor())
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: SwipSdk? = null

        @JvmStatic
        fun initialize(
            context: Context,
            clientIdentifier: String,
            environment: SwipEnvironment,
            listener: SwipEventListener,
        ): SwipSdk {
            // Once INSTANCE is set, later calls ignore their arguments and return the first
            // instance.
            if (INSTANCE == null) {
                synchronized(this) {
                    INSTANCE = SwipSdk(
                        context,
                        clientIdentifier,
                        environment,
                        listener
                    )
                }
            }

            return INSTANCE!!
        }

        @JvmStatic
        @Throws(NotInitializedException::class)
        fun getInstance(): SwipSdk {
            if (INSTANCE == null) {
                SwipLog.logWithLevel(null, LogLevel.FATAl, "SwipSdk Instance is not initialized", null)
                throw NotInitializedException()
            }
            return INSTANCE!!
        }

        private fun runFetchConfig(sdk: SwipSdk) {
            // Any exception, such as a missing or malformed API base URL, is swallowed and leaves
            // probeRetrofit as it was; the auth and domain flow below starts either way.
            try {
                NetworkClients.probeRetrofit = Retrofit.Builder()
                    .baseUrl(ConfigManager.getInstance().apiBaseUrl)
                    .client(NetworkClients.apiOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            } catch (e: Exception) {
                // ignore
            }

            sdk.initializeAuthAndDomainFlow()
        }

        private fun createConfigRepository(): ConfigRepositoryImpl {
            return ConfigRepositoryImpl()
        }

        private fun createAuthRepository(): AuthRepositoryImpl {
            return AuthRepositoryImpl()
        }

        private fun createDomainRepository(): DomainRepositoryImpl {
            return DomainRepositoryImpl()
        }

        private fun createProbeRepository(sdk: SwipSdk): ProbeRepositoryImpl {
            return ProbeRepositoryImpl(sdk.coroutineContext)
        }

        private fun SwipSdk.getSharedPreferencesInstance(): SharedPreferencesManager =
            SharedPreferencesManager.getInstance(appContext)
    }
}
