/*
 * Single accessor for the ConfigManager instance, which fails fast when it has not been created
 * yet.
 */
package config

import com.dortevo.swipsdk.config.ConfigManager
import com.dortevo.swipsdk.util.exception.NotInitializedException

/**
 * The one ConfigManager of the process, made by SwipSdk through ConfigManager.getConfigInstance.
 */
internal object ConfigProvider {
    @JvmStatic
    fun get(): ConfigManager = ConfigManager.INSTANCE ?: throw NotInitializedException()
}
