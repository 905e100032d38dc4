package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Type token for deserializing GroupMemberChange.
 */
class GroupMemberChangeTypeToken2 : TypeToken<GroupMemberChange>()
