package com.belvivia.moss.home.conversation.profile.vm

import kotlinx.coroutines.Job
import app.viewmodel.StateViewModel

/**
 * Holds only the pubkey field; the StateViewModel type is Any.
 */
class ConversationIdLiveData:StateViewModel<Any>() {
     var pubkey:String? = null

     /** The sending of a changed burn timer, while it runs. */
     var burnConfigJob: Job? = null
}
