package com.belvivia.moss.proxy

class DomainSwitchCallback : (String) -> Unit {
    override fun invoke(domain: String) {
        // Forwards the domain straight to reportDomainIssue2 with no other handling.
        EnvConfigManager.reportDomainIssue2(domain)
    }
}
