package com.belvivia.moss.sdk.model.req

/** Asks the backend for the sort names of these contacts in a language. */
data class ContactOrder(
    val pubkeys: List<String>,
)
