package com.belvivia.moss.proxy

class DomainSwitchCallback : (String) -> Unit {
    override fun invoke(domain: String) {
        // Forwards the domain straight to reportDomainIssue with no other handling.
        EnvConfigManager.reportDomainIssue(domain)
    }
}
