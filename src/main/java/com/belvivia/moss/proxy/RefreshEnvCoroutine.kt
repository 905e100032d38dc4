/*
 * Asks EnvConfigManager to notify env nodes; any exception is logged and swallowed.
 */
package com.belvivia.moss.proxy

import com.belvivia.moss.sdk.util.L

internal fun refreshEnv() {
    try {
        EnvConfigManager.notifyEnvNodes()
    } catch (e: Exception) {
        L.e("Env failed: ${e.message}")
    }
}
