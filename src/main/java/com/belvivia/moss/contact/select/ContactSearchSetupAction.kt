/*
 * Configures the adapter of the selected-items strip. Contact and room items both bind to the same
 * avatar layout, and each bind runs ClickHandler(15). A tap on the avatar view goes to
 * ContactItemClickHandler, which receives the adapter itself so it can remove the tapped item and
 * notify the removal.
 */
package com.belvivia.moss.contact.select

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.manager.ClickHandler
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import kotlin.jvm.internal.Ref

// 已选列表Adapter设置
class ContactSearchSetupAction(
    private val contactFragment: ContactListFragment,
    private val searchFragmentRef: Ref.ObjectRef<SearchContactFragment?>,
    private val activity: SelectContactActivity, 
    private val contactListRef: Ref.ObjectRef<ContactListFragment?>,
    private val conversationListRef: Ref.ObjectRef<ContactListFragment?>
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(gp: BindingAdapter, pb: RecyclerView) {
        gp.addType<SelectContactItem>(com.bW9zYXZpMTYy.android_20260217205401.R.layout.widget_contact_avatar)
        
        // 配置会话列表项
        gp.addType<SelectConversationRoomItem>(com.bW9zYXZpMTYy.android_20260217205401.R.layout.widget_contact_avatar)

        
        gp.onBind { ClickHandler(15)(this) }
        // The Ref holders are passed rather than their current contents, so fragments assigned
        // after setup are still reached on click.
        gp.onClick(com.bW9zYXZpMTYy.android_20260217205401.R.id.contact_item_avatar, block = ContactItemClickHandler(gp, contactFragment, activity, searchFragmentRef, contactListRef, conversationListRef))
    }
}
