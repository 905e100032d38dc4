package com.belvivia.moss.sdk.nostr.model

/**
 * The content of a group metadata event: the group's profile, its members and their roles signed
 * by the owner, and the admin signature.
 */
data class CreateGroup(
    var name: String,
    var requiresReview: Boolean,
    var picture: String,
    var notice: String,
    val members: List<String>,
    val roles: List<List<String>>,
    val rolesSig: String,
    val adminSig: String,
    val disbanded: Boolean = false,
)
