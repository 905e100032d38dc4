/*
 * Callback type that receives one conversation call action.
 */
package callui

import com.belvivia.moss.call.model.ConversationCallAction

fun interface CallActionListener {
    fun onCallAction(action: ConversationCallAction)
}
