/*
 * Handles a domain that answered a probe. If the saved config still has the version given at
 * construction and lists that domain, and the current base URL points elsewhere, the domain moves
 * to the front of the list, is stored in preferences and the config is saved. Every path ends by
 * cancelling the scope, so one success stops the polling loop.
 */
package com.belvivia.moss.proxy

import android.content.Context
import android.net.Uri
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class DomainPollingCallback(private val scope: CoroutineScope, version: Long) :
    (String) -> Unit {
    private val version = version
    override fun invoke(domain: String) {
        val currentConfig = EnvConfigManager.loadEnvConfig()
        val domains = currentConfig?.baseDomains
        if (currentConfig != null && domains != null) {
            // A saved config whose version differs from the one given at construction drops this
            // result.
            if (currentConfig.version != version) {
                scope.cancel()
                return
            }
            if (!domains.contains(domain)) {
                scope.cancel()
                return
            }
            if (Uri.parse(AppConfig.baseUrl()).host != domain) {
                L.i("startPollingDomain change domain : $domain")
                var newDomains: List<String> = domains
                if (newDomains.contains(domain)) {
                    val difs = ArrayList<String>()
                    newDomains.forEach {
                        if (it != domain) {
                            difs.add(it)
                        }
                    }
                    newDomains = difs
                    // newDomains refers to difs, so this puts the domain first: [a, b, c] with b
                    // becomes [b, a, c].
                    difs.add(0, domain)
                }
                currentConfig.baseDomains = newDomains
                //save
                val p = AppConfig.appContext().getSharedPreferences(
                    "env_pref",
                    Context.MODE_PRIVATE
                )
                p.edit().also {
                    it.putString("env_domain",
                        domain
                    )
                }.apply()
                AppConfig.saveEnvConfig(currentConfig)
            }
            scope.cancel()
        } else {
            scope.cancel()
        }
    }
}
