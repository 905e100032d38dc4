/*
 * Lists the entries of the home screen add menu, each pairing a drawable resource id for its icon
 * with a string resource id for its title.
 */
package com.belvivia.moss.home.model

import com.moss.android.R

enum class HomeAddItem(
    var icon: Int,
    var title: Int
) {
    /**
     * Reordering these entries changes their ordinals and the order values() returns them in.
     */
    NEW_CHAT(R.drawable.ic_home_add_new_chat, R.string.chats_menu_new_chat),
    ADD_CONTACT(R.drawable.ic_home_add_contact, R.string.chats_menu_add_contacts),
    SCAN(R.drawable.ic_home_add_scan, R.string.chats_menu_scan_qr),
}
