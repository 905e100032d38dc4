package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Type token for deserializing MessageExtra.
 */
class MessageExtraTypeToken : TypeToken<MessageExtra>()
