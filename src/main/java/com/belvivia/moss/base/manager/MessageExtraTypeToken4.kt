/*
 * Type token that captures the nullable MessageExtra type for parsing.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class MessageExtraTypeToken4 : TypeToken<MessageExtra?>() {

}
