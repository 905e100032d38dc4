package com.belvivia.moss.sdk.model.req

/**
 * Asks the backend for the sort names of these contacts in a language: one single-entry map of
 * pubkey to shown name per contact.
 */
data class ContactOrder(
    val pubkeys: List<Map<String, String?>>,
)
