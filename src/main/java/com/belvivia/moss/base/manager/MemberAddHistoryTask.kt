/*
 * Packs one member add-history record (group, member, operator and a boolean action) into
 * ManagerAction.SaveMemberAddHistory. It then suspends in SuspendRunner.awaitTask with it.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.repo.SuspendRunner

internal class MemberAddHistoryTask(
    val groupId: String,
    val memberId: String,
    val action: Boolean,
    val operator : User
){

    suspend operator fun invoke() {
        SuspendRunner.awaitTask(
            ManagerAction.SaveMemberAddHistory(
                session = groupId,
                member = memberId,
                user = operator,
                action = action
            )
        )
    }
}
