/*
 * Carries one text string and has no other state.
 */
package com.belvivia.moss.sdk.model.res

data class ReportData(
    val text: String,
)
