/*
 * One callback that hands a share request on as a keyword and a room type string.
 */
package com.belvivia.moss.contact

/**
 * Asked to share into a kind of room: "share_group_room" and "share_contact_room" open the list of
 * those rooms; any other type opens the contact search with the keyword.
 */
interface ContactSelectionListener {
    fun onShare(keyword: String?, type: String?)
}
