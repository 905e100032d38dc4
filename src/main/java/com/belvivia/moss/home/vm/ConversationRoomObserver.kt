/*
 * Reloads the home list with no delay when a room is updated and with delay 200 when one is
 * deleted; inserts trigger nothing.
 */
package com.belvivia.moss.home.vm

import dao.ConversationRoomCallback
import com.belvivia.moss.sdk.model.schema.ConversationRoom

class ConversationRoomObserver(
    private val vm: HomeVM
) : ConversationRoomCallback {
    override fun onInsert(data: ConversationRoom) {
        // do nothing
    }

    override fun onUpdate(data: ConversationRoom) {
        vm.reload(0)
    }

    override fun onDelete(data: ConversationRoom) {
        vm.reload(200)
    }
}
