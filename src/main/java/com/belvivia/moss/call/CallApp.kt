/*
 * Connects call handling to application startup and routes call events from the call socket and
 * from push messages. Socket text is first parsed only for its command name and success flag, then
 * parsed again as a SocketResult of the type that command carries. Depending on the command, the
 * code opens a call screen through the router, registers a telecom call, posts a missed-call
 * notification, shows a toast or hangs up. Hanging up resets the telecom repository and finishes
 * the activity held in the companion's currentCallActivity. The small type classes at the end
 * build the Moshi Type each parse needs.
 */
package com.belvivia.moss.call

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.firebase.NotificationManager2
import com.belvivia.moss.base.firebase.PendingMessages
import com.belvivia.moss.base.firebase.NotificationFilter
import com.belvivia.moss.base.firebase.model.NotificationData
import com.belvivia.moss.base.firebase.model.PushCallExtra
import com.belvivia.moss.base.firebase.model.PushMessage
import com.belvivia.moss.base.manager.UserActionListener
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.ToastUtils
import com.belvivia.moss.call.model.CallActivityParams
import com.belvivia.moss.call.model.CallCheck
import com.belvivia.moss.call.model.CallCreated
import com.belvivia.moss.call.model.NotifyCallState
import com.belvivia.moss.call.model.SocketResult
import com.belvivia.moss.call.model.SocketResultCmd
import com.belvivia.moss.call.telecom.TelecomCallRepository
import com.belvivia.moss.call.telecom.TelecomSetup
import com.belvivia.moss.call.ws.CallSocket2
import com.belvivia.moss.call.ws.CallSocketListener
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.res.CreateGroupCall
import com.belvivia.moss.sdk.nostr.model.CallType
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import com.squareup.moshi.Types
import com.xiaojinzi.component.anno.ModuleAppAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.impl.Router
import activitytracker.AppConfig
import activitytracker.ActivityTracker
import callstate.CallParamsHolder
import app.repo.flow.ContactRepo
import app.repo.flow.GroupMetadataRepo
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onCreate is where every listener, tracker and setup step in this class is installed; onDestroy
 * does not undo any of it.
 */
@ModuleAppAnno
class CallApp : IApplicationLifecycle {

    /**
     * Appends a new CallListener bound to app to the socket's shared listener list. It is called
     * from onUserRemoved right after the socket reconnects.
     */
    private fun addCallListener(app: Application) {
        CallSocket2.listeners.add(CallListener(app))
    }

    /**
     * Declared inner so it can call hangup, callNotification and showCancelCallNotification on the
     * enclosing instance; app is kept so Router.with(app) has a context.
     */
    private inner class CallListener(private val app: Application) : CallSocketListener {
        override fun onClosed() {
        }

        /**
         * Each message is decoded at least twice: once as SocketResultCmd to read cmd and
         * isSuccess, then as the SocketResult payload for that command. Parse errors are logged
         * and leave the result null. A command with no branch, or an unparseable message, ends
         * with no action.
         */
        override fun onMessage(message: String) {
            L.i("CallApp CallListener onMessage() message: $message")

            // Stays null when the JSON cannot be read, so none of the cmd comparisons below match.
            var socketCmd: SocketResultCmd? = null
            try {
                socketCmd =
                    MoshiUtil.moshiBuild.adapter<SocketResultCmd>(SocketResultCmdType().type)
                        .fromJson(message)
            } catch (e: Exception) {
                L.e(e)
            }

            if (socketCmd?.cmd == "NotifyCreateGroupCall") {
                val isSuccess = socketCmd.isSuccess
                if (isSuccess) {
                    var socketResult: SocketResult<CreateGroupCall>? = null
                    try {
                        socketResult = MoshiUtil.moshiBuild.adapter<SocketResult<CreateGroupCall>>(
                            CreateGroupCallResultType().type
                        ).fromJson(message)
                    } catch (e: Exception) {
                        L.e(e)
                    }
                    if (socketResult != null) {
                        val data = socketResult.data
                        if (data != null) {
                            val myPubkey = UserManager.getCurrentUser()?.pubkey
                            // The context here is the Application, not an activity, so
                            // FLAG_ACTIVITY_NEW_TASK is added. isOutgoing false opens the screen
                            // as an incoming call. pubkeys is null when memberStatus is null.
                            Router.with(app).host("call").path("/group")
                                .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putString("groupId", data.chatId)
                                .putString("dailyRoomUrl", data.dailyRoomUrl)
                                .putString("dailyRoomId", data.roomId)
                                .putBoolean("isOutgoing", false).putStringArray(
                                    "pubkeys",
                                    data.memberStatus?.map { v -> v.pubkey }?.toTypedArray()
                                )
                                .forward()
                            // A telecom call is registered only when the current user's pubkey is
                            // among the members. With no logged-in user, myPubkey is null and
                            // matches only a member whose pubkey is null.
                            if (data.memberStatus?.map { v -> v.pubkey }?.contains(myPubkey) ==
                                true
                            ) {
                                // Null when chatId is null or the group is missing from local
                                // metadata; callNotification then uses "unknown" as the title.
                                val groupName =
                                    data.chatId?.let { GroupMetadataRepo.instance.queryGroup(it) }?.groupName()
                                callNotification(
                                    CallType.GROUP.value,
                                    data.chatId ?: "",
                                    data.roomId,
                                    groupName,
                                    null
                                )
                            }
                        }
                    }
                } else {
                    // showError parses this same message again as SocketResult<CallCheck> to find
                    // the toast key to show.
                    showError(message)
                }
            } else if (socketCmd?.cmd == "NotifyCallState") {
                val isSuccess = socketCmd.isSuccess
                if (isSuccess) {
                    val myPubkey = UserManager.getCurrentUser()?.pubkey
                    var socketResult: SocketResult<NotifyCallState>? = null
                    try {
                        socketResult =
                            MoshiUtil.moshiBuild.adapter<SocketResult<NotifyCallState>>(
                                NotificationDataResultType().type
                            ).fromJson(message)
                    } catch (e: Exception) {
                        L.e(e)
                    }
                    if (socketResult != null) {
                        val data = socketResult.data
                        if (data != null) {
                            // The shared list is stored and sent to listeners before the emptiness
                            // check, so listeners also receive an empty group list.
                            ConversationCallServiceImpl.currentGroupCall = data.group
                            ConversationCallServiceImpl.currentGroupCall?.let {
                                ConversationCallServiceImpl.listeners
                                    .forEach { d -> d.onChanged(it) }
                            }
                            // With no group calls left, only an active group call is hung up. The
                            // return skips the "data is null" hangup further down.
                            if (data.group.isEmpty()) {
                                val params = CallParamsHolder.params
                                if (params != null &&
                                    params.type == CallType.GROUP.value &&
                                    params.isActive
                                ) {
                                    hangup("group is empty")
                                }
                                return
                            }
                            // The background coroutine reads this copy rather than data.group.
                            val list = ArrayList<CreateGroupCall>()
                            data.group.forEach { list.add(it) }
                            // The membership scan runs on IO. hangup is switched to Main because
                            // it finishes an activity.
                            CoroutineScope(Dispatchers.IO).launch {
                                // End an active group call once the user is no longer in any group call
                                val isMember = list.any { groupCall ->
                                    groupCall.memberStatus?.any { it.pubkey == myPubkey } == true
                                }
                                // Read inside the coroutine, so the check uses the call state at
                                // the moment the coroutine runs, not when the message arrived.
                                val params = CallParamsHolder.params
                                if (!isMember && params != null &&
                                    params.type == CallType.GROUP.value &&
                                    params.isActive
                                ) {
                                    withContext(Dispatchers.Main) {
                                        hangup("not in group call")
                                    }
                                }
                            }
                            // Prevents falling through to the hangup below, which is meant only
                            // for a failed parse or missing data.
                            return
                        }
                    }
                    // Reached when the payload could not be parsed or had no data; this is treated
                    // as the call having ended.
                    hangup("data is null")
                } else {
                    // The call is ended first, then the server's toast key, if any, is shown.
                    hangup("socketCmd is not success")
                    showError(message)
                }
            } else if (socketCmd?.cmd == "JoinGroupCall") {
                val isSuccess = socketCmd.isSuccess
                // A successful join needs no action here. On failure the toast is shown before the
                // call is torn down.
                if (!isSuccess) {
                    showError(message)
                    hangup("JoinGroupCall socketCmd is not success")
                }
            } else if (socketCmd?.cmd == "NotifyCancelCall" || socketCmd?.cmd == "NotifyEndCall" ||
                socketCmd?.cmd == "NotifyRejectCall"
            ) {
                // Cancel, end and reject all end the call the same way; the command name itself
                // becomes the hangup reason.
                hangup(socketCmd.cmd ?: "")
            } else if (socketCmd?.cmd == "NotifyMissCall") {
                // The message is decoded twice more: as PushMessage to check membership and the
                // chat, then as NotificationData to build the notification. Example: if
                // currentCall's first value is "abc" and the payload chatId is "abc", a
                // missed-call notification is posted; if the chat differs or the user is not a
                // member, nothing happens.
                val myPubkey = UserManager.getCurrentUser()?.pubkey
                var socketResult: SocketResult<PushMessage>? = null
                try {
                    socketResult = MoshiUtil.moshiBuild.adapter<SocketResult<PushMessage>>(
                        PushMessageResultType().type
                    ).fromJson(message)
                } catch (e: Exception) {
                    L.e(e)
                }
                socketResult?.data?.let {
                    if (it.memberPubkeys?.contains(myPubkey) == true) {
                        if (AppConfig.currentCall?.first == it.chatId) {
                            var socketResultMissCall: SocketResult<NotificationData>? = null
                            try {
                                socketResultMissCall = MoshiUtil.moshiBuild
                                    .adapter<SocketResult<NotificationData>>(
                                        MissedCallNotificationResultType().type
                                    ).fromJson(message)
                            } catch (e: Exception) {
                                L.e(e)
                            }
                            if (socketResultMissCall != null) {
                                val notificationData = socketResultMissCall.data
                                if (notificationData != null) {
                                    showCancelCallNotification(notificationData, "notifyMissCall")
                                }
                            }
                        }
                    }
                }
            } else if (socketCmd?.cmd == "NotifyCreateCall") {
                var socketResult: SocketResult<CallCreated>? = null
                try {
                    socketResult = MoshiUtil.moshiBuild.adapter<SocketResult<CallCreated>>(
                        CallCreatedResultType().type
                    ).fromJson(message)
                } catch (e: Exception) {
                    L.e(e)
                }
                if (socketResult != null) {
                    val data = socketResult.data
                    if (data != null) {
                        // The incoming one-to-one call screen is opened with no explicit context.
                        // isVideo true sends CallType.VIDEO.value and false sends
                        // CallType.VOICE.value. The same choice is repeated for the telecom
                        // registration below.
                        Router.with().host("call").path("/").putString("pubkey", data.pubkey)
                            .putString(
                                "type",
                                if (data.isVideo) {
                                    CallType.VIDEO.value
                                } else {
                                    CallType.VOICE.value
                                }
                            ).putString("dailyRoomId", data.roomId)
                            .forward()

                        // Null for an unknown contact; callNotification then titles the call
                        // "unknown".
                        val friend =
                            ContactRepo.instance.queryContactItem(data.pubkey)?.showName
                        callNotification(
                            if (data.isVideo) {
                                CallType.VIDEO.value
                            } else {
                                CallType.VOICE.value
                            },
                            data.pubkey,
                            data.roomId,
                            null,
                            friend
                        )
                    }
                }
            } else if (socketCmd?.cmd == "LeaveGroupCall") {
                var socketResult: SocketResult<CallCheck>? = null
                try {
                    socketResult = MoshiUtil.moshiBuild
                        .adapter<SocketResult<CallCheck>>(CallCheckResultType().type).fromJson(
                            message
                        )
                } catch (e: Exception) {
                    L.e(e)
                }
                // The call is hung up only when the response carries a non-empty toastKey, and the
                // toast is shown first. A null or empty key leaves the call running.
                socketResult?.let { s ->
                    s.data?.let {
                        it.toastKey?.let { v ->
                            if (v.isNotEmpty()) {
                                ToastUtils.showToastByKey(v)
                                hangup("LeaveGroupCall")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds CallActivityParams and hands them to TelecomCallRepository.registerCall2. Group calls
     * use the group name, pass a null eighth argument and repeat chatId as the ninth. All other
     * types use the user name in the seven-argument form. A null roomId becomes an empty string,
     * and a missing name becomes "unknown".
     */
    private fun callNotification(
        callType: String,
        chatId: String,
        roomId: String?,
        groupName: String?,
        userName: String?
    ) {
        val telecomCallParams = if (callType == CallType.GROUP.value) {
            CallActivityParams(
                groupName ?: "unknown",
                chatId,
                CallType.GROUP.value,
                roomId ?: "",
                "",
                false,
                false,
                null,
                chatId
            )
        } else {
            CallActivityParams(
                userName ?: "unknown",
                chatId,
                callType,
                roomId ?: "",
                "",
                false,
                false
            )
        }

        TelecomCallRepository.registerCall2(telecomCallParams)
    }

    /**
     * Public; it is called from the socket listener, including from the Main-dispatched coroutine.
     * Telecom state is reset before the activity is finished. Clearing the reference afterwards
     * means a second hangup only resets telecom.
     */
    fun hangup(reason: String) {
        L.i("CallApp hangup() reason: $reason")
        TelecomCallRepository.reset(reason)
        val activity = currentCallActivity
        activity?.finish()
        currentCallActivity = null
    }

    /**
     * Shared by the socket NotifyMissCall path and the push "cancel" path. Telecom state is reset
     * first, then the display names are filled in from local data.
     */
    private fun showCancelCallNotification(
        notificationData: NotificationData,
        reason: String
    ) {
        TelecomCallRepository.reset(reason)

        // Private chats take the contact's show name as username. Private groups take the group
        // name and blank the username. Any other chat type keeps the names it arrived with.
        if (notificationData.chatType == ConversationRoomType.PRIVATE.value) {
            val contactItem = ContactRepo.instance.queryContactItem(notificationData.chatId)
            notificationData.username = contactItem?.showName ?: ""
        } else if (notificationData.chatType == ConversationRoomType.PRIVATE_GROUP.value) {
            val groupMetadata = GroupMetadataRepo.instance.queryGroup(notificationData.chatId)
            notificationData.groupName = groupMetadata?.groupName() ?: ""
            notificationData.username = ""
        }

        // Whatever content the payload carried is replaced with the localized missed-call text.
        notificationData.content = getStr(R.string.message_tag_missed_call)

        showNotification(notificationData)
    }

    private fun showNotification(data: NotificationData) {
        // Derived from eventId, so the same event always gets the same id. Posting again with that
        // id replaces the earlier notification instead of adding a second one.
        val id = data.eventId.hashCode()
        // Only posted while the app is not in the foreground
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        // Without the POST_NOTIFICATIONS grant the notification is dropped silently.
        if (ContextCompat.checkSelfPermission(
                AppConfig.appContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val notification = NotificationManager2.buildNotification(id, data)
        NotificationManagerCompat.from(AppConfig.appContext)
            .notify(id, notification)
    }

    /**
     * text is the whole socket message. A toast appears only when it parses as
     * SocketResult<CallCheck> with non-null data; otherwise the failure is only logged.
     */
    private fun showError(text: String) {
        var socketResult: SocketResult<CallCheck>? = null
        try {
            socketResult = MoshiUtil.moshiBuild
                .adapter<SocketResult<CallCheck>>(CallCheckResultType().type).fromJson(text)
        } catch (e: Exception) {
            L.e(e)
        }
        socketResult?.let { s ->
            s.data?.let {
                L.i("CallApp showError() text: $it")
                ToastUtils.showToastByKey(it.toastKey)
            }
        }
    }

    override fun onCreate(app: Application) {
        // Registered first, so activity tracking is in place before any call event can arrive.
        app.registerActivityLifecycleCallbacks(ActivityTracker())

        // Adding a user only drops the socket. Removing a user drops it, sets serverPubkey to that
        // user's pubkey before connect2 is called, reconnects and attaches another CallListener.
        UserManager.listeners.add(object : UserActionListener {
            override fun onUserAdded(user: User) {
                CallSocket2.disconnect2()
            }

            override fun onUserRemoved(user: User) {
                CallSocket2.disconnect2()
                CallSocket2.serverPubkey = user.pubkey
                CallSocket2.connect2()
                addCallListener(app)
            }
        })

        // Telecom setup runs after the user listener is registered and before the push filter is
        // added.
        TelecomSetup.setup()

        // Returns true once a push has been handled here as a call message. It returns false for
        // non-call types, a missing or unreadable extra, and any exception raised while handling.
        PendingMessages.pending.add(object : NotificationFilter {
            override fun matches(data: NotificationData): Boolean {
                L.i("CallApp NotificationReceiveListener onReceive() data: ${data.toJson()}")

                try {
                    if (data.msgType == MessageType.CALL.value) {
                        var callData: PushCallExtra? = null
                        val extra = data.extra
                        if (extra != null) {
                            try {
                                callData = MoshiUtil.moshiBuild
                                    .adapter<PushCallExtra>(PushCallExtraType().type).fromJson(
                                        extra
                                    )
                            } catch (e: Exception) {
                                L.e(e)
                            }
                        }
                        if (callData != null) {
                            // A call push without a callType only resets telecom state.
                            if (callData.callType == null) {
                                TelecomCallRepository.reset("callType is null")
                                return true
                            }
                            // A "cancel" push becomes a missed-call notification, going through
                            // the same display-name lookup as the socket path.
                            if (callData.callType == "cancel") {
                                showCancelCallNotification(data, "callType is cancel")
                                return true
                            }
                            // While isCalling is set, a new incoming call is not registered, but
                            // the push is still reported as handled.
                            if (!isCalling) {
                                callNotification(
                                    callData.callType ?: CallType.VOICE.value,
                                    data.chatId,
                                    callData.roomID,
                                    data.groupName,
                                    data.username
                                )
                            }
                            return true
                        }
                    }
                } catch (e: Exception) {
                    L.e(e)
                }

                return false
            }
        })

    }

    override fun onDestroy() {
    }

    /**
     * Wraps the given class as SocketResult<that class>, for example CallCheck becomes
     * SocketResult<CallCheck>. The type parameter T is not used at runtime; only _type decides the
     * result.
     */
    private open class CheckType<T>(_type: Type) {
        val type: Type = Types.newParameterizedType(
            SocketResult::class.java,
            _type
        )
    }

    /**
     * A plain class with no SocketResult wrapper, since only cmd and isSuccess are read from this
     * first parse.
     */
    private class SocketResultCmdType {
        val type: Type = SocketResultCmd::class.java
    }

    private class CreateGroupCallResultType : CheckType<CreateGroupCall>(
        CreateGroupCall::class.java
    )

    private class NotificationDataResultType : CheckType<NotifyCallState>(
        NotifyCallState::class.java
    )

    private class MissedCallNotificationResultType : CheckType<NotificationData>(
        NotificationData::class.java
    )

    private class PushMessageResultType : CheckType<PushMessage>(
        PushMessage::class.java
    )

    private class CallCreatedResultType : CheckType<CallCreated>(
        CallCreated::class.java
    )

    private class CallCheckResultType : CheckType<CallCheck>(
        CallCheck::class.java
    )

    /**
     * Also unwrapped, because the push extra string is parsed directly as PushCallExtra.
     */
    private class PushCallExtraType {
        val type: Type = PushCallExtra::class.java
    }

    /**
     * State shared through the companion object. This class finishes and clears
     * currentCallActivity in hangup and reads isCalling in the push filter, but assigns neither
     * isCalling nor isConnected.
     */
    companion object {
        var currentCallActivity: AppCompatActivity? = null

        // Socket connect
        var isConnected: Boolean = false

        // in call
        var isCalling: Boolean = false
    }
}
