/*
 * Keeps one mixed list of picked contacts and rooms in the adapter and mirrors it into the
 * activity. Each pick or unpick copies the adapter models, adds or removes the item, sorts by
 * time, writes the list back and scrolls to its end. It then rebuilds the activity's contact or
 * room list and the done button count. Other open lists are told only when the caller's isSelect
 * flag is true.
 */
package com.belvivia.moss.contact.select

import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.contact.ContactSelectionListener2
import com.belvivia.moss.contact.RoomIdPredicate
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import app.binding.contact.ActivitySelectContactBinding
import kotlin.jvm.internal.Ref

/**
 * Selection callback of SelectContactActivity: keeps the selected items adapter,
 * the activity state and the open contact lists in sync.
 */
class SelectionCallbackImpl(
    private val adapter: BindingAdapter,
    private val contactListFragment: ContactListFragment,
    private val activity: SelectContactActivity,
    private val selectFragmentHolder: Ref.ObjectRef<SearchContactFragment?>,
    private val primaryListHolder: Ref.ObjectRef<ContactListFragment?>,
    private val secondaryListHolder: Ref.ObjectRef<ContactListFragment?>,
) : ContactSelectionListener2 {

    /**
     * Counts only selected rooms, not picked contacts; a null room list gives 0.
     */
    override val selectedCount: Int
        get() = activity.selectedRooms?.size ?: 0

    override fun onContactSelected(isSelect: Boolean, contact: SelectContactItem) {
        // Works on a copy, so the adapter sees the change only when models is reassigned below;
        // null models start an empty list.
        val mutableList = adapter.models?.toMutableList() ?: ArrayList()

        // The item's own isSelect decides add or remove; the isSelect parameter only decides
        // whether the contact list is notified.
        if (contact.isSelect) {
            mutableList += contact
        } else {
            val key: ItemKeyMatcher = ItemKeyMatcher(targetItem = contact, mode = 0)

            // Removes every SelectContactItem with the same pubkey; rooms never match in mode 0.
            mutableList.removeAll { item1: Any? -> key(item1) }
        }
        selectFragmentHolder.element?.updateContactSelection(contact)
        if (mutableList.size > 1) {
            // Rooms count as time 0 here and move ahead of contacts: [contact t=3, room t=5]
            // becomes [room, contact].
            mutableList.sortWith(ContactTimeComparator())
        }
        adapter.models = mutableList
        val binding = activity.binding as ActivitySelectContactBinding
        binding.selectedContactsRecycler.scrollToPosition(mutableList.size - 1)
        val newSelectedContacts = mutableList.filterIsInstance<SelectContactItem>()
        // Rebuilt from the sorted list, so it holds only contacts, in time order.
        activity.selectedContacts = ArrayList(newSelectedContacts)
        activity.updateDoneButton(mutableList.size)
        if (isSelect) {
            val s = activity.selectedContacts
            val pk2 = activity.selectedPubkeys
            contactListFragment.updateSelectedContacts(s, pk2)
        }
    }

    override fun onConversationSelected(isSelect: Boolean, room: SelectConversationRoomItem) {
        val mutableList = adapter.models?.toMutableList() ?: ArrayList()

        if (room.isSelect) {
            mutableList += room
        } else {
            val key: RoomIdPredicate = RoomIdPredicate(room, 1)

            mutableList.removeAll { item1: Any? -> key(item1) }
        }
        if (mutableList.size > 1) {
            // Contacts count as time 0 here and go ahead of every room with a positive time.
            mutableList.sortWith(RoomTimeComparator())
        }
        adapter.models = mutableList
        val rooms = mutableList
            .filterIsInstance<SelectConversationRoomItem>()
            .toList()
        activity.selectedRooms = ArrayList(rooms)
        activity.updateDoneButton(mutableList.size)
        val binding = activity.binding as ActivitySelectContactBinding
        binding.selectedContactsRecycler.scrollToPosition(mutableList.size - 1)
        // Both holder lists, the search fragment if open, and the main contact list all get the
        // room.
        if (isSelect) {
            primaryListHolder.element?.updateSelectedRoom(room)
            secondaryListHolder.element?.updateSelectedRoom(room)
            selectFragmentHolder.element?.updateConversationSelection(room)
            contactListFragment.updateSelectedRoom(room)
        }
    }

    override fun clearSelection() {
        // Puts the remote config room limit into the alert text; this method only shows the alert
        // and leaves selections as they are.
        val maxSize = RemoteConfigUtils.shareConfig.shareRoomsMaxSize.toString()
        val msg = activity.getString(R.string.se_recipient_limit_alert_android, maxSize)
        val dialog = LimitAlertFragment.newInstance(
            msg,
            activity.getString(R.string.universal_ok_button)
        )
        dialog.show(activity.supportFragmentManager, "LimitAlertFragment")
    }

    override fun onSelectionChanged(selectedList: java.util.ArrayList<SelectContactItem>, isSelect: Boolean) {
        // Replaces all adapter models with these contacts, so rooms shown before drop out of the
        // adapter while selectedRooms stays as it was.
        adapter.models = selectedList
        activity.selectedContacts = ArrayList(selectedList)
        val binding = activity.binding as ActivitySelectContactBinding
        binding.selectedContactsRecycler.scrollToPosition(selectedList.size - 1)
        activity.updateDoneButton(selectedList.size)
        if (isSelect) {
            val selects = activity.selectedContacts
            val selectedPubkeys = activity.selectedPubkeys
            contactListFragment.updateSelectedContacts(selects, selectedPubkeys)
        }
    }
}
