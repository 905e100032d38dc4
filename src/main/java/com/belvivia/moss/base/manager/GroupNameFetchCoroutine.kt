/*
 * Checks GroupMetadataRepo for the group named by change.groupId. Only if that group is absent, or
 * its name is null or empty, it launches a fetch through RelayFilterScope. The single
 * createGiftWarpFilter filter carries the user's pubkey, "3040", change.groupId and groupId.
 * Errors are ignored, and results go to GroupSyncCallback in mode 0.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import app.repo.flow.GroupMetadataRepo

class GroupNameFetchCoroutine(
    private val change: GroupMemberChange,
    private val user: User,
    private val groupId: String
) {
    suspend operator fun invoke() {
        val group = GroupMetadataRepo.instance.queryGroup(change.groupId)
        val name = group?.name
        if(group == null || name == null || name.isEmpty()) {
            RelayFilterScope.launchFetch(listOf(
                Filter.createGiftWarpFilter(
                    user.pubkey,
                    listOf("3040"),
                    1L,
                    null,
                    listOf(change.groupId),
                    listOf(groupId),
                    1
                )
            ), { _ -> }, GroupSyncCallback(user, 0), -1)
        }
    }
}
