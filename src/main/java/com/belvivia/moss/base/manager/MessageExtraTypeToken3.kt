package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

/**
 * TypeToken helper for MessageExtra.
 */
class MessageExtraTypeToken3 : TypeToken<MessageExtra>()
