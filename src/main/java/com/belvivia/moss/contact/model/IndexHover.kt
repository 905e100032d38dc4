package com.belvivia.moss.contact.model

/**
 * The index letter row that starts each letter's section of the contact list ("A", "B", ... "#").
 */
data class IndexHover(val index: String)
