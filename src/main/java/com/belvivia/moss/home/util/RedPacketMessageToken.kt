/*
 * TypeToken subclass whose type gives RedPacketMessage for parsers that need a full Type.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.nostr.model.RedPacketMessage
import com.belvivia.moss.sdk.util.TypeToken

class RedPacketMessageToken : TypeToken<RedPacketMessage>()
