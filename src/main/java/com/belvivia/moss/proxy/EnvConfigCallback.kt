/*
 * Handles the response of an env node request. Failures, error codes and empty bodies are only
 * logged. Otherwise the body is read with a size limit, parsed, and saved when its version is
 * newer than the last polled one.
 */
package com.belvivia.moss.proxy

import com.belvivia.moss.sdk.model.res.EnvConfig
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class EnvConfigCallback(private val domain: String, private val config: EnvConfig) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        L.e("Env Node API onFailure: $domain ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        val code = response.code
        response.use {
            if (!it.isSuccessful) {
                L.e("Env Node API Failed: $domain $code")
                return
            }
            val responseBody = it.body
            if (responseBody == null) {
                L.e("Env Node API empty body: $domain $code")
                return
            }
            try {
                val body = EnvConfigManager.readBodyLimited(responseBody)
                val newConfig = EnvConfigManager.parseEnvConfig(body)
                val newVersion = newConfig?.version ?: 0L
                // While the baseline is 0, it is seeded from the version of the config given at
                // construction.
                if (EnvConfigManager.lastPollVersion == 0L) EnvConfigManager.lastPollVersion = config.version
                // Only a newer config replaces the saved one
                if (EnvConfigManager.lastPollVersion < newVersion) {
                    // With baseline 12, version 13 is saved and becomes the baseline. A null parse
                    // yields 0, which a baseline of 0 or more rejects.
                    EnvConfigManager.lastPollVersion = newVersion
                    EnvConfigManager.saveEnvFile(body)
                    AppConfig.saveEnvConfig(newConfig)
                }
            } catch (e: Exception) {
                L.e("Env Node API Deal Failed: $domain ${e.message}")
            }
        }
    }
}
