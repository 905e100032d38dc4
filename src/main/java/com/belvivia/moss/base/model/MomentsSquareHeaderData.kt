package com.belvivia.moss.base.model

/**
 * The header of a moments square: whose square it is, its background picture, and the owner's
 * name and avatar filled in from contacts.
 */
class MomentsSquareHeaderData(
    val pubkey: String = "",
    var momentsBackgroundUrl: String = "",
    var avatar: String? = null,
    var name: String? = null,
)
