package com.belvivia.moss.home.vm

import room.ConversationRoomListener
import com.belvivia.moss.sdk.model.schema.ConversationRoom

class ConversationRoomObserver(
    private val vm: HomeVM
) : ConversationRoomListener {
    override fun onCreated(data: ConversationRoom?) {
        // do nothing
    }

    override fun onUpdated(data: ConversationRoom) {
        vm.reload(0)
    }

    override fun onDeleted(data: ConversationRoom) {
        vm.reload(200)
    }
}
