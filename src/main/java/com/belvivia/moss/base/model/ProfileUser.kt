package com.belvivia.moss.base.model

/**
 * Only type is required; pubkey, name and avatar default to null, name stays mutable.
 */
data class ProfileUser(
    val pubkey: String? = null,
    var name: String? = null,
    val avatar: Any? = null,
    val type: ProfileActionType,

)
