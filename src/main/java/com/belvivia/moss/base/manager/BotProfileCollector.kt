/*
 * Handles each emitted BotProfile by keeping a non-blank Nostr public key in AppConfig and in the
 * bot_key preference, then saving the user. It then starts the next step: BotProfileFlow is loaded
 * on the IO dispatcher, its API HTTP errors go to an ApiErrorHandler built from the same task and
 * callback, and its results go to a GroupAdminKeyCollector.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.data.BotProfileFlow
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.res.BotProfile
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import prefs.PreferenceStoreProvider

/**
 * Bot 配置文件采集器
 *
 * 负责保存 Bot 公钥与用户信息，并收集后续的配置流。
 *
 * @param user 当前用户信息
 */
internal class BotProfileCollector(
    private val manager: UserLoadTask,
    private val user: User,
    private val callback: () -> Unit
) : FlowCollector<BotProfile> {

    override suspend fun emit(value: BotProfile) {
        saveBotProfile(value)
    }

    private suspend fun saveBotProfile(value: BotProfile) {
        L.d(toJson(value))
        val nostrPubkey = value.nostrPubkey
        // A null or blank key leaves both the in-memory and the stored key as they were.
        if (!nostrPubkey.isNullOrBlank()) {
            AppConfig.botKey = nostrPubkey
            PreferenceStoreProvider.get().putString("bot_key", nostrPubkey)
        }
        UserManager.saveUser(user, false)
        // This collect suspends emit until the chained flow finishes, so the upstream profile flow
        // waits on it.
        BotProfileFlow.load()
            .flowOn(Dispatchers.IO)
            .catchApiHttpException(ApiErrorHandler(manager, callback))
            .collect(GroupAdminKeyCollector(manager, user, callback))
    }
}
