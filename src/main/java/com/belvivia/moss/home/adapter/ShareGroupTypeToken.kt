/*
 * Subclasses TypeToken so the ShareGroup type argument is still available at runtime.
 */
package com.belvivia.moss.home.adapter

import com.belvivia.moss.sdk.nostr.model.ShareGroup
import com.belvivia.moss.sdk.util.TypeToken

class ShareGroupTypeToken : TypeToken<ShareGroup>()
