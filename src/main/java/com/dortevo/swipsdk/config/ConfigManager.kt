/*
 * Resolves the API base URL from three candidates kept in atomic references: the environment's
 * base URL, a fallback URL and an alternate URL picked at random from the environment's list. A
 * failure path first calls wipeBaseUrl and then wipeFallbackUrl, and apiBaseUrl always returns the
 * first non-empty candidate in that order. The fallback and alternate URLs live in the companion,
 * so every instance shares them, while the base URL belongs to each instance. fetchConfig hands
 * the manager to fetchRemoteConfig on a new coroutine.
 */
package com.dortevo.swipsdk.config

import com.dortevo.swipsdk.util.enums.SwipEnvironment
import config.ConfigProvider
import config.fetchRemoteConfig
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.SdkLogger as Logger
import repositories.ConfigRepository
import util.normalize

internal class ConfigManager private constructor(
    private val coroutineContext: CoroutineContext,
    val configRepository: ConfigRepository,
    environment: SwipEnvironment
) {
    companion object {
        /**
         * An empty string here means no URL, so apiBaseUrl skips to the next candidate.
         */
        internal val fallbackUrl: AtomicReference<String> = AtomicReference("")
        private val alternateUrl: AtomicReference<String> = AtomicReference("")
        internal val fetchFrequency: AtomicReference<Int> = AtomicReference(540)
        internal val probingFrequency: AtomicReference<Int> = AtomicReference(120)
        internal val reportFrequency: AtomicReference<Int> = AtomicReference(300)

        @Volatile
        internal var INSTANCE: ConfigManager? = null

        @JvmStatic
        fun getInstance(): ConfigManager = ConfigProvider.get()

        /** Makes the process's ConfigManager on the first call; later calls return it. */
        fun getConfigInstance(
            coroutineContext: CoroutineContext,
            configRepository: ConfigRepository,
            environment: SwipEnvironment,
        ): ConfigManager = INSTANCE ?: synchronized(this) {
            // The lock-free read of the volatile INSTANCE covers later calls. The second check
            // inside synchronized stops two racing first calls from building two managers. After
            // the first call, the arguments are ignored.
            INSTANCE ?: ConfigManager(coroutineContext, configRepository, environment).also { INSTANCE = it }
        }
    }

    /**
     * This reference is cleared only by wipeBaseUrl and is never set again.
     */
    private val baseUrl: AtomicReference<String> = AtomicReference(environment.baseUrl)
    private val alternateBaseUrls: List<String> = environment.alternateBaseUrl.toList()

    fun fetchConfig(onFinish: () -> Unit) {
        // The call returns at once, and onFinish is passed on to fetchRemoteConfig.
        CoroutineScope(coroutineContext).launch {
            fetchRemoteConfig(this@ConfigManager, onFinish)
        }
    }

    val apiBaseUrl: String get() {
        // Example: once wipeBaseUrl has cleared the base URL and the fallback holds a value, the
        // fallback is used. When all three are empty, the result is "".
        return when {
            baseUrl.get().isNotEmpty() -> baseUrl.get().normalize()
            fallbackUrl.get().isNotEmpty() -> fallbackUrl.get().normalize()
            alternateUrl.get().isNotEmpty() -> alternateUrl.get().normalize()
            else -> ""
        }
    }

    fun wipeBaseUrl() {
        Logger.warn("Base url failure => ${baseUrl.get()}}, triggering fallback url => ${fallbackUrl.get()}")
        baseUrl.set("")
    }

    fun wipeFallbackUrl() {
        if (fallbackUrl.get().isNotEmpty()) {
            Logger.warn("Fallback url failure => ${fallbackUrl.get()}, triggering alternate url")
            fallbackUrl.set("")
        } else {
            Logger.log(null, LogLevel.WARN, "No fallback url available (remote config may have failed), triggering alternate url", null)
        }

        // Only the first call that finds no alternate picks a random entry. Later calls keep that
        // choice and fall through to the info log.
        if (!alternateBaseUrls.isNullOrEmpty() && alternateUrl.get().isEmpty()) {
            val selectedAlternateUrl = alternateBaseUrls.random()
            alternateUrl.set(selectedAlternateUrl)
            Logger.debug("Selected alternate url => $selectedAlternateUrl")
            return
        }

        if (alternateUrl.get().isNotEmpty()) {
            Logger.info("Alternate url already set => ${alternateUrl.get()}")
            return
        }

        Logger.log(null, LogLevel.WARN, "No alternate URLs available for this environment", null)
    }
}
