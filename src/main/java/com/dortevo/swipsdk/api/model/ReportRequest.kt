/*
 * Body for sendReport, carrying only a list of domain strings.
 */
package com.dortevo.swipsdk.api.model

data class ReportRequest(
    val domains: List<String>,
)
