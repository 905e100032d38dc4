package com.belvivia.moss.home.conversation.profile.vm

import app.viewmodel.StateViewModel

/**
 * Holds only the pubkey field; the StateViewModel type is Any.
 */
class ConversationIdLiveData:StateViewModel<Any>() {
     var pubkey:String? = null
}
