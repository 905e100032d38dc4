package com.belvivia.moss.sdk.nostr.model

/**
 * The content of a group metadata event: the group's profile, its members and their roles signed
 * by the owner, and the admin signature.
 */
data class CreateGroup(
    val name: String,
    val requiresReview: Boolean,
    val picture: String,
    val notice: String,
    val members: List<String>,
    val roles: List<List<String>>,
    val rolesSig: String,
    val adminSig: String,
    val disbanded: Boolean = false,
)
