/*
 * Suspends on the repository's getConfig. On success it copies the URL and frequencies into
 * ConfigManager's shared holders and logs at INFO; on failure it logs an error with the cause.
 * After either outcome it calls onFinish.
 */
package config

import com.dortevo.swipsdk.config.ConfigManager
import logging.LogLevel
import logging.SdkLogger

/**
 * Reads the remote config: its first base URL becomes the fallback URL and its frequencies
 * replace the defaults. [onFinish] runs whether or not the config could be read.
 */
internal suspend fun fetchRemoteConfig(configManager: ConfigManager, onFinish: () -> Unit) {
    configManager.configRepository.getConfig()
        .onSuccess { config ->
            config.base_urls.firstOrNull()?.let { ConfigManager.fallbackUrl.set(it) }
            ConfigManager.fetchFrequency.set(config.fetch_frequency)
            ConfigManager.probingFrequency.set(config.probing_frequency)
            ConfigManager.reportFrequency.set(config.report_frequency)
            SdkLogger.log(null, LogLevel.INFO, "Fetch config success", null)
        }
        .onFailure {
            SdkLogger.error(message = "Fetch config failed", cause = it)
        }
    // Runs after the holders are set, so onFinish code already reads the new frequencies when the
    // fetch succeeded.
    onFinish()
}
