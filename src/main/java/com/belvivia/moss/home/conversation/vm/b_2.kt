package com.belvivia.moss.home.conversation.vm

import android.util.Log
import com.belvivia.moss.base.manager.BurnCountdownManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig as AppEnv
import app.repo.flow.ConversationRepo

internal class CheckUnreadBurnCoroutine(
    private val burnTime: Long?,
    private val viewModel: ConversationVM
) {
    fun run() {
        // Nothing to check without a burn time.
        val burnTime = this@CheckUnreadBurnCoroutine.burnTime ?: return
        val pubkey = viewModel.pubkey

        // 1. 数据库查询
        val data = runCatching {
            // Reads up to 80 messages for this chat at burnTime; a database failure is logged and
            // reported, then treated as no data.
            ConversationRepo.queryPageByChat(80, burnTime, pubkey, true)
        }.getOrElse {
            L.e(it)
            CountlyUtils.recordHandledException(it)
            if (AppEnv.isDebug) Log.e("DBException", "DBException: ", it)
            null
        }

        // Falls back to 0 when there are no rows.
        viewModel.lastMessageTime = data?.firstOrNull()?.createdAt ?: 0L

        val pubkeys = data?.mapNotNull { it.pubkey }
            ?.let { kotlin.collections.z0_2.B0(it) }

        val pubkeyCount = pubkeys?.size ?: 0

        // Stops when no sender pubkeys were found.
        if (pubkeyCount == 0) return

        // 过滤 burnId
        val burnIds = data
            ?.filter { it.deletedAt == null && it.isDisappearing() }
            ?.filter { (it.burnAt ?: 0L) <= viewModel.nowMillis.value }
            ?.mapNotNull { it.id }

        L.d("checkUnreadBurnMessage burnIds ${burnIds?.size}")

        // A non-empty list, or null when data was null, is handed on; an empty list skips the
        // update.
        if (burnIds == null || burnIds.isNotEmpty()) {
            BurnCountdownManager.updateBurnStates(viewModel.userId, burnIds, ConversationMessageMerger(pubkeys, pubkeyCount,viewModel))
        }
    }
}
