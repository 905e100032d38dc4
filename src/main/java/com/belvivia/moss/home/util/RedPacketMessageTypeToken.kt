/*
 * Subclassing keeps RedPacketMessage as the token's type at runtime.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.nostr.model.RedPacketMessage
import com.belvivia.moss.sdk.util.TypeToken

class RedPacketMessageTypeToken : TypeToken<RedPacketMessage>()
