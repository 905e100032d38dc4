/*
 * Reply to sendReport: a message, a string timestamp and an integer received count.
 */
package com.dortevo.swipsdk.api.model

data class ReportResponse(
    val message: String,
    val timestamp: String,
    val received: Int,
)
