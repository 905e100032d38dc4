/*
 * Type token that captures GenerateMemberKey so its generic type survives erasure during
 * deserialization.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.GenerateMemberKey
import com.belvivia.moss.sdk.util.TypeToken

class GenerateMemberKeyTypeToken2: TypeToken<GenerateMemberKey>()
