/*
 * Maps any item at any position to the home conversation-room row layout.
 */
package com.belvivia.moss.home.adapter

import com.app.android.R

class ConversationRoomLayoutProvider: (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return R.layout.recycler_item_home_conversation_room
    }
}
