/*
 * Subclasses TypeToken with CreateGroup as its type argument and adds no members.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.util.TypeToken

class CreateGroupTypeToken : TypeToken<CreateGroup>()  {
}
