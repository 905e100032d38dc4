/*
 * Connects test setup to the local servers. Tests call pointAppHere first; it returns the
 * EnvConfig that it saved and applied.
 */
package com.belvivia.moss

import activitytracker.AppConfig
import backend.Backend
import com.belvivia.moss.proxy.EnvConfigManager
import com.belvivia.moss.sdk.model.res.EnvConfig
import relay.Relay

/**
 * The loopback servers that tests point the app at: the backend, relay and call signaling
 * stand-ins (stubs/), started once per test JVM. [pointAppHere] is the setting: the env config that
 * the app saves and applies, with this machine's backend as its domain, the relay stand-in as its
 * relays and the call signaling stand-in as its call server.
 */
object TestServers {
    val backend: Backend get() = Backend.start()
    /**
     * Lazy, so the relay starts only when pointAppHere runs with withRelay true or another caller
     * reads it.
     */
    val relay: Relay by lazy { Relay.start() }

    fun pointAppHere(withRelay: Boolean = true): EnvConfig {
        val domain = backend.baseUrl
        val config = EnvConfig("TEST", 1, domain, null, backend.serverPubkey, backend.clientPrivkey, null, null,
            listOf(domain), null)
        EnvConfigManager.saveEnvConfig(config)
        AppConfig.applyEnvConfig(config)
        // Set after applyEnvConfig, so the call URL ends as the local one whatever that call set.
        AppConfig.chatCallUrl = CallSignal.appUrl
        if (withRelay) {
            AppConfig.DEFAULT_RELAYS = listOf(relay.appUrl)
            AppConfig.PRIVATE_RELAYS = listOf(relay.appUrl)
            backend.store["relay.url"] = relay.url
        }
        return config
    }
}
