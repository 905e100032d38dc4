/*
 * Handles a tap on an avatar in the selected-items strip: the tapped item is deselected in every
 * list that shows it and removed from the strip. Contacts are matched by pubkey in the contact
 * fragment's models and then passed to the search fragment. Rooms go to updateSelectedRoom on each
 * list fragment and to the search fragment. The Ref holders let fragments created later be
 * reached, and null ones are skipped.
 */
package com.belvivia.moss.contact.select

import com.drake.brv.BindingAdapter
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import kotlin.jvm.internal.Ref

// 已选列表头像点击：取消选中并同步到各列表
class ContactItemClickHandler(
    private val adapter: BindingAdapter, 
    private val contactFragment: ContactListFragment, 
    private val activity: SelectContactActivity, 
    private val searchFragmentRef: Ref.ObjectRef<SearchContactFragment?>, 
    private val contactListRef: Ref.ObjectRef<ContactListFragment?>, 
    private val conversationListRef: Ref.ObjectRef<ContactListFragment?>
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        val obj = holder.getModel<Any?>()
        if (obj is SelectContactItem) {
            val selectContactItem = obj
            val mAdapter = contactFragment.adapter
            val currentList: MutableList<Any?>? = mAdapter?.let { it.models?.toMutableList() }
            
            // toggleSelect flips the flag, so this deselects the entry only while the matching
            // entry is still selected.
            currentList?.forEach {
                if ((it is SelectContactItem) && (it.pubkey == selectContactItem.pubkey)) {
                    it.toggleSelect()
                }

            }
            contactFragment.adapter?.models = (currentList)
            selectContactItem.isSelect = false
            searchFragmentRef.element?.updateContactSelection(selectContactItem)
            
            val mList = adapter.models?.toMutableList()
            // remove drops the first element equal to the tapped item.
            mList?.remove(obj)

            adapter.models = mList
            adapter.notifyItemRemoved(holder.layoutPosition)
            // An empty remainder becomes null, not an empty list.
            activity.selectedContacts = adapter.models?.filterIsInstance<SelectContactItem>()?.let {
                if (it.isNotEmpty()) ArrayList(it) else null
            }
            // The count covers both rooms and contacts still in the strip.
            activity.updateDoneButton(adapter.models?.size)

        } else if (obj is SelectConversationRoomItem) {
            val newConversation = obj
            newConversation.isSelect = false
            contactFragment.updateSelectedRoom(newConversation)
            contactListRef.element?.updateSelectedRoom(newConversation)
            conversationListRef.element?.updateSelectedRoom(newConversation)
            searchFragmentRef.element?.updateConversationSelection(newConversation)
            
            val mList = adapter.models?.toMutableList()
            mList?.remove(obj)

            adapter.models = mList
            // The same null-for-empty rule applies here, for rooms.
            activity.selectedRooms = mList?.filterIsInstance<SelectConversationRoomItem>()?.let {
                if (it.isNotEmpty()) ArrayList(it) else null
            }
            adapter.notifyItemRemoved(holder.layoutPosition)
            activity.updateDoneButton(adapter.models?.size)
        }
    }
}
