package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.GenerateMemberKey
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Type token for deserializing GenerateMemberKey.
 */
class GenerateMemberKeyTypeToken : TypeToken<GenerateMemberKey>()
