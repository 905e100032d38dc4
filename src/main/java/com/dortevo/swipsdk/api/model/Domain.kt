/*
 * Wraps a single domain URL string as its only property.
 */
package com.dortevo.swipsdk.api.model

data class Domain(
    val domainUrl: String,
)
