/*
 * Routes a share request by its type string. The two room types open a contact list through the
 * activity and keep the returned fragment in its holder. Any other type, null included, opens a
 * search fragment seeded with the activity's current selection.
 */
package com.belvivia.moss.contact.select

import com.app.android.R
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.contact.ContactSelectionListener
import kotlin.jvm.internal.Ref

/**
 * Opens the share room list for a room type, or the contact search
 * for any other type.
 */
class ShareRoomPicker(
    private val holder1: Ref.ObjectRef<ContactListFragment?>,
    private val activity: SelectContactActivity,
    private val selectionCallback: SelectionCallbackImpl,
    private val holder2: Ref.ObjectRef<ContactListFragment?>,
    private val holder3: Ref.ObjectRef<SearchContactFragment?>,
) : ContactSelectionListener {

    override fun onShare(keyword: String?, type: String?) {
        when {
            type == "share_group_room" -> {
                // Passing this as the listener routes share requests from the opened list back
                // through this same method.
                holder1.element = activity.showContactList(selectionCallback, this, "share_group_room")
            }
            type == "share_contact_room" -> {
                holder2.element = activity.showContactList(selectionCallback, this, "share_contact_room")
            }
            else -> {
                val searchFragment = SearchContactFragment().apply {
                    this.groupId = this@ShareRoomPicker.activity.groupId
                    this.hint = type
                    // Null selections become empty lists.
                    this.selectedContacts = this@ShareRoomPicker.activity.selectedContacts ?: ArrayList()
                    // Picks made in search go through the same selection callback as the main
                    // screen.
                    this.contactFragment = this@ShareRoomPicker.selectionCallback
                    this.pubkeys = this@ShareRoomPicker.activity.selectedPubkeys
                    this.selectedConversations = this@ShareRoomPicker.activity.selectedRooms ?: ArrayList()
                    this.keyword = keyword
                }
                holder3.element = searchFragment
                // Added over select_contact_root instead of replacing it, and put on the back
                // stack so back removes only the search fragment.
                activity.supportFragmentManager.beginTransaction()
                    .add(R.id.select_contact_root, searchFragment)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }
}
