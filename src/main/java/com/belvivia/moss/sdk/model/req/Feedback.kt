package com.belvivia.moss.sdk.model.req

/** A user's feedback: the text, uploaded media urls and the log file url (base64) in extra1. */
data class Feedback(
    val input: String,
    val media: List<String>? = null,
    val extra1: String? = null,
)
