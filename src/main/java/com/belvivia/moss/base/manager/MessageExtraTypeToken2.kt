/*
 * An empty TypeToken subclass whose only content is its MessageExtra type argument.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class MessageExtraTypeToken2 : TypeToken<MessageExtra>() {


}
