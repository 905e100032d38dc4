/*
 * Type token that captures RedPacketMessage so its generic type survives erasure during
 * deserialization.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.RedPacketMessage
import com.belvivia.moss.sdk.util.TypeToken

class RedPacketMessageTypeToken: TypeToken<RedPacketMessage>()
