/*
 * Carries the domain list returned by getDomains, with a timestamp kept as a raw string.
 */
package com.dortevo.swipsdk.api.model

data class DomainsResponse(
    val domains: List<String>,
    val timestamp: String,
)
