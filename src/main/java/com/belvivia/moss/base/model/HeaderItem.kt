/*
 * Holds one header row of a list; when set, the string fields take the place of the resource ids.
 */
package com.belvivia.moss.base.model

/**
 * A header row of a list (search box, new friends, groups, official accounts, mention all ...).
 * headerType tells the rows apart; name and icon are resources, nameStr and iconStr replace them
 * when set.
 */
class HeaderItem(
    val headerType: String,
    val name: Int,
    val icon: Int,
    var unreadCount: Int,
) {
    var nameStr: String? = null
    var iconStr: String? = null
}
