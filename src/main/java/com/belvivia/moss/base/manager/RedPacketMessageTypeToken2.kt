/*
 * Concrete TypeToken subclass that fixes RedPacketMessage as its type argument.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.RedPacketMessage
import com.belvivia.moss.sdk.util.TypeToken

class RedPacketMessageTypeToken2 : TypeToken<RedPacketMessage>()
