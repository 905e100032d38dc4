package com.belvivia.moss.sdk.nostr.model

/**
 * A link preview from a page's Open Graph data.
 */
data class TextPreview(
    val icon: String?,
    val title: String?,
    val description: String?,
    val image: String?,
)
