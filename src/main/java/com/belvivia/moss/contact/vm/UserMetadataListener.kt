/*
 * Bridges contact item callbacks to the view model. A metadata update launches a coroutine in
 * viewModelScope that publishes the metadata as a Success state. A contact item reloads the
 * conversation room with 200 and the fragment's selection. Inserts and deletes do nothing.
 */
package com.belvivia.moss.contact.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import contacts.ContactItemListener
import kotlinx.coroutines.launch

class UserMetadataListener(
    private val viewModel: ContactListVM,
    private val contactListFragment: ContactListFragment,
) : ContactItemListener {
    override fun onInsert(data: UserMetadata) {
    }

    override fun onUpdate(data: UserMetadata) {
        // 在ViewModel中进行操作
        viewModel.viewModelScope.launch {
            // A launch is needed here because onUpdate does not suspend while the emit inside the
            // lambda does; the job is cancelled if the view model's scope is cleared.
            ContactChangeUpdateLambda(viewModel, data).invoke(this)
        }
    }

    override fun onContactItem(data: ContactItemDto) {

        viewModel.loadConversationRoom(200, contactListFragment.selectAction)
    }

    override fun onDelete(data: UserMetadata) {
    }
}
