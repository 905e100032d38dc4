/*
 * Concrete TypeToken subclass whose type argument is GroupMemberChange.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import com.belvivia.moss.sdk.util.TypeToken

class GroupMemberChangeTypeToken : TypeToken<GroupMemberChange>() {
}
