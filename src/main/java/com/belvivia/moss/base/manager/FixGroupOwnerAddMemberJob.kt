/*
 * Runs a repair step for the given user, which is skipped once a stored preference flag is true.
 * Otherwise it fetches bot profiles on the IO dispatcher, routes HTTP API errors to
 * GroupOwnerErrorHandler, and hands each emitted result to a GroupKeyGenerateCollector for that
 * user.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.res.GroupGenerateKeyResult
import com.belvivia.moss.base.data.BotProfileRepository
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.account.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import prefs.PreferenceStoreProvider

class FixGroupOwnerAddMemberJob(private val user: User) {

    suspend fun run() {
        if (PreferenceStoreProvider.getStore().getBoolean("fix_group_owner_add_member", false)) {
            return
        }
        BotProfileRepository.instance.fetchBotProfiles()
            .flowOn(Dispatchers.IO)
            .catchApiHttpException(GroupOwnerErrorHandler())
            .collect(GroupKeyGenerateCollector<GroupGenerateKeyResult>(user))
    }

}
