/*
 * Tracks self-destruct ("burn") countdowns for messages in burnMessageMap, keyed by message id,
 * and deletes each message once its elapsed time reaches its burn time. scheduleBurnCountdowns
 * adds entries and starts a shared IO coroutine scope (burnJob) running runCountdownTicks. Each
 * tick advances every entry, notifies the listener for its chatId, marks expired messages deleted
 * and retries stored burn-open tasks. updateBurnStates merges server state into the same map, only
 * ever moving a burn time earlier or dropping an entry. stopCountdownJob or clearAll cancel the
 * scope, and the next schedule call recreates it.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.data.BurnApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.req.BurnOpen
import com.belvivia.moss.sdk.model.req.BurnOpenReq
import com.belvivia.moss.sdk.model.res.BurnCountdownMessage
import com.belvivia.moss.sdk.model.res.BurnDataRes
import com.belvivia.moss.sdk.model.res.BurnResStatus
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import com.tencent.wcdb.winq.Order
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo2
import app.repo.flow.GroupMessageExtensionRepo
import app.repo.flow.TaskRepo
import app.repo.flow.TaskDeleteTask
import app.repo.flow.RepoHolder
import app.repo.flow.ConversationQuery
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque

internal object BurnCountdownManager {
    /**
     * Entries are replaced with copies rather than mutated; a key stays until it expires, the
     * server reports it EXPIRED, or clearAll runs.
     */
    val burnMessageMap = ConcurrentHashMap<String, BurnCountdownMessage>()
    /**
     * Keyed by chat id: each tick looks up the listener by the entry's chatId, so there is at most
     * one listener per chat.
     */
    val listeners = ConcurrentHashMap<String, BurnCountdownListener>()
    /** Burn-open reports not yet sent to the backend. */
    val pendingQueue = ConcurrentLinkedDeque<BurnOpen>()

    /**
     * Random per process; its only use here is as the key passed to unregister in
     * stopCountdownJob.
     */
    private val tag: String = UUID.randomUUID().toString()

    /**
     * Both the tick delay and the step added to each entry's time, in whole seconds: 3000 adds 3
     * per tick, while 500 adds 0 because of integer division. A value of 0 or less ends the loop
     * after one pass.
     */
    var intervalMillis = 3000L
    /**
     * Null means no scope exists; startCountdownJob and launchCountdownListener create it on
     * Dispatchers.IO.
     */
    private var burnJob: CoroutineScope? = null
    private var tickJob: Job? = null

    /**
     * Ids are first rewritten to rumor ids so they match map keys. For READ, an entry is only
     * shortened: local 500 and server 400 gives 400, while server 600 is ignored. A null burnAt,
     * an unknown id or any other state changes nothing.
     */
    fun updateBurnStates(dataList: List<BurnDataRes>) {
        resolveRumorIds(dataList)

        for (burnState in dataList) {
            when (burnState.state) {
                BurnResStatus.READ.value -> {
                    if (burnMessageMap.containsKey(burnState.id)) {
                        val burnAt = burnState.burnAt
                        if (burnAt != null) {
                            if (burnAt >= (burnMessageMap[burnState.id]?.burnAt ?: 0L)) {
                                continue
                            }
                            if (burnMessageMap[burnState.id] != null) {
                                burnMessageMap.replace(
                                    burnState.id,
                                    burnMessageMap[burnState.id]!!.copy(burnAt = burnAt)
                                )
                            }
                        }
                    }
                }

                BurnResStatus.EXPIRED.value -> {
                    burnMessageMap.remove(burnState.id)
                }
            }
        }
    }

    /**
     * A burnAt no greater than ttl is taken as relative and shifted by the current time: ttl 60
     * and burnAt 30 at time T give T+30. Only such relative items whose ids are new reach
     * AddBurnMessagesRunner. A known id is replaced only when its new burnAt is earlier.
     */
    fun scheduleBurnCountdowns(burnList: List<BurnCountdownMessage>, ifShowBlink: Boolean) {
        val newBurnList = mutableListOf<BurnCountdownMessage>()
        val createDiff = AppConfig.currentTime()
        for (item in burnList) {
            val newItem = item.copy(
                burnAt = if (item.burnAt <= item.ttl) item.burnAt + createDiff else item.burnAt,
            )
            when {
                burnMessageMap.containsKey(newItem.msgId) -> {
                }

                else -> {
                    if (item.burnAt <= item.ttl) {
                        newBurnList.add(newItem)
                    }
                }
            }
            when {
                burnMessageMap.containsKey(newItem.msgId) -> {
                    if (newItem.burnAt < burnMessageMap[newItem.msgId]!!.burnAt) {
                        burnMessageMap.replace(newItem.msgId, newItem)
                    }
                }

                else -> burnMessageMap[newItem.msgId] = newItem
            }
        }
        // Recreates the scope if it was stopped, or relaunches the tick loop if it has finished,
        // for example after intervalMillis was 0.
        if (burnJob == null) {
            startCountdownJob()
        } else if (tickJob?.isActive != true) {
            tickJob = burnJob?.launch { runCountdownTicks() }
        }
        burnJob?.launch { AddBurnMessagesRunner(newBurnList, ifShowBlink).run() }
    }

    @JvmStatic
    fun startCountdownJob() {
        L.d("start burn countdown job")
        // Cancelling the old scope first keeps a single tick loop running.
        burnJob?.cancel()
        burnJob = Dispatchers.IO.run { CoroutineScope(this) }
        tickJob = burnJob?.launch { runCountdownTicks() }
    }

    fun stopCountdownJob() {
        L.d("stop burn countdown job")
        burnJob?.cancel()
        burnJob = null
        ConversationRoomRepo2.instance.getStore().unregister(tag)
    }

    /** The queued burn-open reports with these ids are dropped. */
    fun removeByIds(ids: List<String>) {
        pendingQueue.removeIf { it.id in ids }
    }

    @JvmStatic
    fun cancelAll() = clearAll()

    @JvmStatic
    fun clearAll() {
        burnMessageMap.clear()
        listeners.clear()
        stopCountdownJob()
    }

    /**
     * Creates the scope if needed, but does not start the tick loop.
     */
    fun launchCountdownListener(
        ifUpdateUnread: Boolean,
        burnIds: ArrayList<String>,
        merger: ((Any?) -> Unit)?,
    ) {
        if (burnJob == null) {
            burnJob = Dispatchers.IO.run { CoroutineScope(this) }
        }
        burnJob?.launch { syncBurnState(burnIds, ifUpdateUnread, merger) }
    }

    suspend fun runCountdownTicks() {
        L.d(
            "intervals $intervalMillis " +
                    "burnMessageMap size: ${burnMessageMap.size} " +
                    "listeners size: ${listeners.size}"
        )
        // Removal is deferred until every entry is processed, so the listener still receives the
        // final copy whose time has reached burnAt.
        val removeKeys = mutableListOf<String>()
        burnMessageMap.entries.forEach {
            val value = it.value.copy(
                time = it.value.time + (intervalMillis / 1000)
            )
            burnMessageMap.replace(it.key, value)
            // Example: time 27, burnAt 30 and a 3000 ms interval give time 30, so the message is
            // deleted.
            if (value.time >= value.burnAt) {
                L.d("burn countdown delete message: ${value.toJson()}")
                removeKeys.add(it.key)
                ConversationRepo.instance.markDeleted(it.key)
            }
            val burnCountdownListener = listeners[value.chatId]
            burnCountdownListener?.onBurnCountdown(value)
        }

        for (removeKey in removeKeys) {
            burnMessageMap.remove(removeKey)
        }
        RepoHolder.dispatcher.execute(ConversationQuery(ConversationRepo.instance, 11))

        // retry pending burn open tasks
        processBurnOpenTasks()

        if (intervalMillis > 0) {
            delay(intervalMillis)
            // Repeats itself by recursing after the delay, until intervalMillis is no longer
            // positive or the scope is cancelled.
            runCountdownTicks()
        }
    }

    /**
     * Tasks run oldest first. A task with null or unparseable params is skipped and kept. A task
     * is deleted only when the request emits a result; HTTP errors are logged and the task is
     * retried on the next tick.
     */
    private suspend fun processBurnOpenTasks() {
        val tasks = TaskRepo.instance.getTasksByType(TaskType.BURN_OPEN, Order.Asc) ?: return
        tasks.forEach { task ->
            val params =
                task.params ?: return@forEach
            val req =
                try {
                    MoshiUtil.moshiBuild.adapter<BurnOpenReq>(BurnOpenReqToken().type).fromJson(params)
                } catch (e: Exception) {
                    L.e(e)
                    null
                } ?: return@forEach

            BurnApi.burnOpen(req).flowOn(Dispatchers.IO).catchApiHttpException { cause ->
                L.e(cause)
            }.collect {
                RepoHolder.dispatcher.dispatch(TaskDeleteTask(TaskRepo.instance, task.id))
                L.d("processBurnOpenTasks#run OK $it")
            }
        }
    }

    /**
     * Rewrites each item's id in place from gift-wrapper id to rumor id ("w1" mapped to "r1"
     * becomes "r1"). Ids with no mapping or an empty rumor id are kept, then the rewritten list is
     * saved to the burn cache.
     */
    fun resolveRumorIds(dataList: List<BurnDataRes>) {
        // <GiftWrapperId, RumorId>
        var rumorIdMap: Map<String?, String?>? =
            GroupMessageExtensionRepo.instance.getAllByWrapperIds(
                dataList.map { it.id }
            )?.associate {
                Pair(it.giftWrapperId, it.rumorId)
            }
        dataList.forEachIndexed { index, burnData ->
            val rumorId = rumorIdMap?.get(burnData.id)
            if (!rumorId.isNullOrEmpty()) {
                dataList[index].id = rumorId
            }
        }
        ConversationRepo.instance.saveBurnCache(dataList)
    }
}
