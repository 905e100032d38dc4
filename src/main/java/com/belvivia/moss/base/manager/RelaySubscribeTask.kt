/*
 * Rebuilds the logged-in user's relay session. It closes the client, clears subscriptions,
 * registers relay and repository listeners, opens keep-info, contact and group gift-wrap
 * subscriptions from AppConfig.sinceTime(), and registers the group-key store listener. It then
 * decides whether to start a history sync: a stored login history state other than empty or
 * SUCCESS, a FAILED task state, or a running SyncCoordinator each skip it. Otherwise the job list
 * is launched through FetchHistoryTask on SyncCoordinator's IO scope. Finally it starts the
 * periodic sync timer if none exists yet.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.HomeTitleStatus
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.subscriber.impl.MossSubscriber
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.GroupKeyRepo
import com.belvivia.moss.sdk.model.schema.GroupKey
import kotlin.jvm.internal.Ref
import prefs.PreferenceStoreProvider
import java.util.Timer
import java.util.UUID

class RelaySubscribeTask(private val user: User) {
    fun run() {
        // Closing the client and clearing subscriptions first keeps listeners and subscriptions
        // from an earlier run from stacking up with the ones added below.
        NostrClient.close()
        MossNostrObservable.subscriptions.clear()
        // Each listener gets a fresh random UUID key, so repeated runs add new entries rather than
        // replacing earlier ones.
        val userSubscriptionObserverId = UUID.randomUUID().toString()
        MossNostrObservable.putListener(userSubscriptionObserverId, LoginSubscribeObserver(user))
        val sinceTime = AppConfig.sinceTime()
        L.i("subscribe $sinceTime")
        //订阅事件监听
        val subscriptionEventObserverId = UUID.randomUUID().toString()
        MossNostrObservable.putListener(
            subscriptionEventObserverId,
            SelfSubscriptionListener(user)
        )
        val userRelayObserverId = UUID.randomUUID().toString()
        MossNostrObservable.putListener(userRelayObserverId, RelayEventListener(user))
        val subId1 = UUID.randomUUID().toString()
        // The first subscription id is stored globally and read back on the next lines, so the
        // observers below and the first keep-info subscription share it.
        SubscriptionManager.subscriptionId = subId1
        val subId2 = UUID.randomUUID().toString()
        val subscriptionId = SubscriptionManager.subscriptionId
        // Unregistering the label before registering leaves exactly one
        // ContactRelationshipListener on the store across repeated runs.
        ContactRelationshipRepo.getStore().unregister(ChatEventProcessor.defaultLabel)
        ContactRelationshipRepo.getStore().register(
            ChatEventProcessor.defaultLabel,
            ContactRelationshipListener(user)
        )
        val profileKeepInfoSubId = UUID.randomUUID().toString()
        MossNostrObservable.putListener(profileKeepInfoSubId, SubscriptionEventListener(user, subscriptionId, subId2))

        val contactSubId =UUID.randomUUID().toString()
        MossNostrObservable.putListener(contactSubId, RoomEventObserver(user, subscriptionId, subId2))

        val groupSubId = UUID.randomUUID().toString()
        MossNostrObservable.putListener(groupSubId, MessageEventObserver(user, subscriptionId, subId2))

        // Keep-info subscription under the shared id, with the user's pubkey as the second
        // argument and kinds 39301, 39306, 39302, 4 and 1404.
        MossSubscriber.subscribeKeepInfo(SubscriptionManager.subscriptionId,
            user.pubkey,
            listOf(39301, 39306, 39302, 4, 1404),
            sinceTime,
            null,
            null,
            null
        )
        // Second subscription on subId2 with kinds 39301 and 39306, passing the user's pubkey in
        // the last argument instead of the second.
        MossSubscriber.subscribeKeepInfo(
            subId2,
            null,
            listOf(39301, 39306),
            sinceTime,
            null,
            null,
            listOf(user.pubkey)
        )
        //监听用户相关请求
        val userRequestObserverId = UUID.randomUUID().toString()
        MossNostrObservable.putListener(userRequestObserverId, PrivateGroupRelayListener(user))
        //监听用户关注列表
        MossSubscriber.subscribeKeepInfo(
            SubscriptionManager.contactFilterKey,
            null,
            listOf(4, 5, 39306, 1404),
            sinceTime,
            null,
            null,
            listOf(
                user.pubkey
            )
        )
        //接受群相关邀请消息
        SubscriptionManager.subscribeGroupGiftWrap(sinceTime, user)
        //订阅群密钥监听
        val filterKey1 = SubscriptionManager.groupKeyFilterKey
        // Same unregister-then-register pattern as the contact store, so only one GroupKeyListener
        // is bound to this filter key.
        GroupKeyRepo.instance.getStore().unregister(filterKey1)
        GroupKeyRepo.instance.getStore().register(
            filterKey1,
            GroupKeyListener(Ref.ObjectRef<GroupKey>(), sinceTime, user)
        )

        val userRelayId = UUID.randomUUID().toString()
        MossNostrObservable.putListener(userRelayId, UserRelayObserver(user))
        //加载历史消息
        val state2 = PreferenceStoreProvider.getInstance().getString("login_message_history_task_state", "")
        // An empty state means no history task was recorded and SUCCESS means the last one
        // finished; any other value is treated as still in progress, and history loading is
        // skipped.
        if (state2 != "SUCCESS" && state2 != "") {
            L.e("fetch login history is processing")
        } else {
            //保存历史消息范围
            SyncCoordinator.sinceTime = sinceTime
                //加载历史消息失败
            if (getTaskState() == "FAILED") {
                L.i("login message history is not loaded")
                // A FAILED state skips history loading but still posts a sticky SUCCESS title
                // status.
                CoroutineEventBus.postSticky(HomeTitleStatus(SubscribeStatus.SUCCESS))
            } else {
                //加载历史消息进行中
                if (SyncCoordinator.running) {
                    L.d("fetch history is processing $sinceTime")
                } else {
                    // The old sync scope is cancelled before any new jobs are built, so work
                    // launched by an earlier run does not continue alongside the new one.
                    SyncCoordinator.scope.cancel()
                    // Jobs are handed to FetchHistoryTask in the order they are added here.
                    val args = arrayListOf<SyncCoordinator.SyncJob>()
                    //用户请求消息进度
                    val profileKeepInfoJob = SyncCoordinator.ProfileKeepInfoSyncJob(user)
                    // RelationShipActiveTimeSetting.sourceKey and, further down,
                    // GroupMetadataTimestamp.pubkey are set to the user's pubkey alongside their
                    // jobs.
                    RelationShipActiveTimeSetting.sourceKey = user.pubkey
                    args.add(profileKeepInfoJob)
                    //关注用户请求消息进度
                    args.add(SyncCoordinator.UserKeepInfoSyncJob(user))
                    args.add(SyncCoordinator.DirectMessageSyncJob(user))
                    args.add(SyncCoordinator.DirectMessageOutSyncJob(user))
                    args.add(SyncCoordinator.DeletedEventSyncJob(user))
                    args.add(SyncCoordinator.TransferMsgSyncJob(user))

                    args.add(SyncCoordinator.GiftWarpSyncJob(user))
                    val groupInfoJob = SyncCoordinator.GroupInfoSyncJob(user)
                    GroupMetadataTimestamp.pubkey = user.pubkey
                    args.add(groupInfoJob)
                    args.add(SyncCoordinator.GroupKeepInfoSyncJob(user))
                    args.add(SyncCoordinator.GroupKeySyncJob(user))
                    args.add(SyncCoordinator.GiftWarpJoinSyncJob(user))
                    args.add(SyncCoordinator.GroupKeyStateSyncJob(user))
                    args.add(SyncCoordinator.ChatEventSyncJob(user))
                    args.add(SyncCoordinator.GroupHistorySyncJob(user))
                    args.add(SyncCoordinator.GroupTransferSyncJob(user))
                    args.add(SyncCoordinator.GroupHistoryTransferSyncJob(user))
                    args.add(SyncCoordinator.Group3050SyncJob(user))

                    // After the cancel above the old scope is no longer active, so a fresh IO
                    // scope is created here before launching.
                    if (!SyncCoordinator.scope.isActive) {
                        SyncCoordinator.scope = CoroutineScope(Dispatchers.IO)

                    }
                    SyncCoordinator.scope.launch {
                        FetchHistoryTask(args).run()
                    }

                }
            }
        }
        // The timer is created only while none is stored, so later runs reuse it. It fires
        // immediately and then every teamLoopTime minutes; for example, 5 gives 5 × 60 × 1000 =
        // 300000 ms.
        if (SubscriptionManager.timer == null) {
            val teamConfig = RemoteConfigUtils.teamConfig
            val timer = Timer()
            SubscriptionManager.timer = timer
            timer.schedule(PeriodicSyncTask(), 0L, teamConfig.teamLoopTime * 60 * 1000L)
        }
    }
}
