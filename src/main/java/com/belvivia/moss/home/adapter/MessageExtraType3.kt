/*
 * Subclass of the SDK's TypeToken fixed to MessageExtra, usable as a named type.
 */
package com.belvivia.moss.home.adapter

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class MessageExtraType3 : TypeToken<MessageExtra>()
