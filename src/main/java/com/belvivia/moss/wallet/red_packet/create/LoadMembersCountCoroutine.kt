/*
 * Queries the group's members, stores their count on the activity and shows it in the count label,
 * then runs LoadDataCollectCoroutine whenever the activity is at least CREATED.
 */
package com.belvivia.moss.wallet.red_packet.create

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.repo.flow.GroupMemberRepo
import com.app.android.R
import com.belvivia.moss.sdk.model.getStr

internal suspend fun CreateRedPacketActivity.loadMembersCount() {
    // A null groupId is queried as an empty string rather than skipped.
    val members = GroupMemberRepo.DEFAULT.queryMembers(groupId.orEmpty())

    memberCount = members.size
    binding.memberCountView.text = getStr(
        R.string.crypto_wallet_grp_current_group_members_count_label,
        memberCount ?: "0"
    )

    repeatOnLifecycle(Lifecycle.State.CREATED) {
        LoadDataCollectCoroutine(this@loadMembersCount)(this)
    }
}
