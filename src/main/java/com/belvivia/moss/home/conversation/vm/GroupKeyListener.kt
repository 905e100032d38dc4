/*
 * Watches group-key inserts and stores on the view model any key whose id matches this group and
 * whose type is normal; updates and deletes are ignored.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import app.group.GroupKeyDataSource

class GroupKeyListener(
    private val viewModel: ConversationVM,
    private val groupId: String
) : GroupKeyDataSource {

    override fun onDelete(data: GroupKey) {
    }

    override fun onUpdate(data: GroupKey) {
    }

    override fun onInsert(data: GroupKey) {
        if (data.id == groupId && data.type == GroupKeyType.NORMAL.value) {
            viewModel.groupKey = data
        }
    }
}
