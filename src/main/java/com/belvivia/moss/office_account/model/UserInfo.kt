package com.belvivia.moss.office_account.model

/**
 * The user's card handed to official-account pages (appInfo) and signed with the user's key.
 */
data class UserInfo(
    val picture: String,
    val pubkey: String,
    val name: String,
)
