/*
 * Sets up the app module at startup. It initializes the Swip SDK, whose listener updates the
 * stored domain or switches away after errors, and installs the domain switch and failure
 * handlers. It then registers a process lifecycle observer and starts a background domain health
 * check. The observer records whether the app is in the foreground and refreshes the environment
 * config. It also installs any APK whose URI was saved under the download key.
 */
package com.belvivia.moss.proxy

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.moss.android.R
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.manager.RelaySyncManager
import com.belvivia.moss.sdk.model.FlavorType
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.dortevo.swipsdk.SwipSdk
import com.dortevo.swipsdk.api.model.Domain
import com.dortevo.swipsdk.listener.SwipEventListener
import com.dortevo.swipsdk.util.enums.SwipEnvironment
import com.xiaojinzi.component.anno.ModuleAppAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PreferenceStoreProvider

/**
 * App Module
 */
@ModuleAppAnno
class ProxyApp : IApplicationLifecycle {
    private val DOWNLOAD_FILE_URI = "download_file_uri"
    private val APP_IS_FRONT = "app_is_front"

    override fun onCreate(app: Application) {
        // A failure to initialize is only logged, so the rest of onCreate still runs.
        try {
            SwipSdk.initialize(
                context = app,
                clientIdentifier = getSwipEnvironment().second,
                environment = getSwipEnvironment().first,
                listener = object : SwipEventListener {
                    override fun onDomainUpdated(domain: Domain) {
                        L.i("Domain onDomainUpdated:" + domain.domainUrl)
                        updateSwipDomain(domain, app)
                    }

                    override fun onException(swipException: Exception) {
                        L.e("Domain onException:" + swipException.message)
                        val currentHost = Uri.parse(AppConfig.currentUrl()).host
                        // The switch runs only while the current URL's host matches AppConfig's
                        // current host. switchCallback is assigned just after initialization
                        // below, so the null check covers errors raised before that.
                        if (currentHost == AppConfig.currentHost()) {
                            val callback = AppConfig.switchCallback
                            if (callback != null) {
                                callback(AppConfig.currentUrl())
                            }
                        }
                    }
                }
            )
        } catch (exception: Exception) {
            L.e(exception)
        }
        AppConfig.switchCallback = DomainSwitchCallback()
        AppConfig.primaryFailureHandler = DomainFailureHandler()
        AppConfig.fallbackFailureHandler = DomainFailureHandler(followPrimaryCurrent = false)

        SlackReporter.testWebhookUrl = getStr(R.string.SLACK_REPORT_URL)

        registerLifeCycle()
        syncDomain()
    }

    override fun onDestroy() {
    }

    private fun registerLifeCycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                PreferenceStoreProvider.cacheEditor().putBoolean(APP_IS_FRONT, true)
                // 重新执行 Job 任务
                EnvConfigManager.refreshEnvConfig()

                // An empty string means nothing is pending. The key is cleared before installing,
                // so a later resume does not try the same URI again.
                val finalUri = PreferenceStoreProvider.cacheEditor().getString(DOWNLOAD_FILE_URI, "")
                if (finalUri.isNotEmpty()) {
                    PreferenceStoreProvider.cacheEditor().putString(DOWNLOAD_FILE_URI, "")
                    val uri = Uri.parse(finalUri)
                    installApk(uri)
                }
            }

            // Both pause and stop mark the app as not in front, while only resume marks it as in
            // front.
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                PreferenceStoreProvider.cacheEditor().putBoolean(APP_IS_FRONT, false)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                PreferenceStoreProvider.cacheEditor().putBoolean(APP_IS_FRONT, false)
            }
        })
    }

    private fun installApk(apkFilePath: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(apkFilePath, "application/vnd.android.package-archive")
                    // This flag lets the installer read the content URI. If there is no current
                    // activity, nothing starts and the cleared URI is not retried.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
            AppContextHolder.currentActivity()?.startActivity(intent)
        } catch (e: Exception) {
            Log.e("installApk", e.message.orEmpty())
        }
    }

    /**
     * 同步服务器域名
     */
    private fun syncDomain() {
        // This uses a new scope on the IO dispatcher that is not tied to any lifecycle, so
        // onCreate does not wait for the check.
        CoroutineScope(Dispatchers.IO).launch {
            RelaySyncManager.checkDomainHealth()
        }
    }

    private fun updateSwipDomain(domain: Domain, app: Application) {
        // 新配置表现: 更新完成后，如果新域名不在baseDomains中，要更新环境配置
        val newRemoteDomain = domain.domainUrl
        // The new domain is stored first, and the env config is reapplied afterwards only in the
        // cases below.
        AppConfig.setDomain(newRemoteDomain)
        if (RemoteConfigUtils.getSwipConfig().isUseSwip) {
            // update env config。
            if (AppConfig.hasEnvConfig()) {
                // When the SDK is in use, the env config is reapplied on every domain update
                // whenever one exists.
                AppConfig.applyEnvConfig(AppConfig.envConfig!!)
            }
        } else {
            if (AppConfig.hasEnvConfig()) {
                val baseDomains: Collection<String> =
                    AppConfig.envConfig?.baseDomains ?: return
                // For example, with baseDomains {a.com, b.com} and current host c.com the config
                // is reapplied, while host a.com leaves it as is. An empty list or null
                // baseDomains changes nothing.
                if (baseDomains.isNotEmpty() && !baseDomains.contains(
                        Uri.parse(AppConfig.currentUrl()).host
                    )
                ) {
                    AppConfig.applyEnvConfig(AppConfig.envConfig!!)
                }
            }
        }
    }

    fun getSwipEnvironment() : Pair<SwipEnvironment, String>{
        // DEV maps to STAGING and PRE maps to PREPROD. PROD and any unknown name both map to PROD,
        // each paired with its client identifier string.
        return if (AppConfig.getEnvName() == FlavorType.DEV.value) {
            Pair(SwipEnvironment.STAGING, "YOUR_SWIP_STAGING_API_KEY")
        } else if (AppConfig.getEnvName() == FlavorType.PRE.value) {
            Pair(SwipEnvironment.PREPROD, "YOUR_SWIP_PREPROD_API_KEY")
        } else if (AppConfig.getEnvName() == FlavorType.PROD.value) {
            Pair(SwipEnvironment.PROD, "YOUR_SWIP_PROD_API_KEY")
        }else{
            Pair(SwipEnvironment.PROD, "YOUR_SWIP_PROD_API_KEY")
        }
    }
}
