package com.belvivia.moss.home.model

/**
 * Body of a spam report: the reported user or group and the chosen reason.
 */
data class Report(val reportedId: String, val reason: String)
