package com.belvivia.moss.call

import android.Manifest
import activitytracker.AppConfig
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.ToastUtils
import com.belvivia.moss.call.model.CallCheck
import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.call.model.CommParams
import com.belvivia.moss.call.model.CreateRoom
import com.belvivia.moss.call.model.SocketResult
import com.belvivia.moss.call.model.SocketResultCmd
import com.belvivia.moss.call.ws.CallSocket
import com.belvivia.moss.call.ws.CallSocketListener
import com.belvivia.moss.sdk.nostr.model.CallType
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.xiaojinzi.component.anno.InterceptorAnno
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.impl.RouterResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Guards the one-to-one call route. An incoming call (the route carries the caller's room) opens
 * as it is, marked as not outgoing. An outgoing call needs the microphone, and for a video call
 * the camera: when one is not granted, the permission screen opens instead and the call is not
 * placed. Otherwise the call server creates the call's room first, and the route goes on with it.
 */
@InterceptorAnno("conversation_call_interceptor")
class CallRouterInterceptor : RouterInterceptor {

    override suspend fun intercept(chain: RouterInterceptor.Chain): RouterResult {
        val request = chain.request()
        val bundle = request.bundle
        if (bundle.getString("dailyRoomId") != null) {
            if (!bundle.containsKey("isOutgoing")) {
                bundle.putBoolean("isOutgoing", false)
            }
            return chain.proceed(request)
        }
        val type = bundle.getString("type") ?: CallType.VOICE.value
        val permissions = mutableListOf(Manifest.permission.RECORD_AUDIO)
        if (type == CallType.VIDEO.value) {
            permissions.add(Manifest.permission.CAMERA)
        }
        val notGranted = permissions.filter {
            ContextCompat.checkSelfPermission(AppConfig.appContext, it) != PackageManager.PERMISSION_GRANTED
        }
        if (notGranted.isNotEmpty()) {
            L.i("CallApp CallRouterInterceptor permissions not granted: $notGranted")
            Router.with(request.context).host("call").path("/permission")
                .putStringArray("notGrantedPermissions", notGranted.toTypedArray())
                .forward()
            throw IllegalStateException("call permissions not granted: $notGranted")
        }
        val pubkey = bundle.getString("pubkey")
        val room = createRoom(pubkey, type)
            ?: throw IllegalStateException("no room for the call to $pubkey")
        bundle.putString("dailyRoomUrl", room.dailyRoomUrl)
        bundle.putString("dailyRoomId", room.roomId)
        return chain.proceed(request)
    }

    /**
     * Asks the call server for a room for a call to [pubkey], and waits up to 15 seconds for it. A
     * refusal shows the server's toast and gives null.
     */
    private suspend fun createRoom(pubkey: String?, type: String): CreateRoom? = withTimeoutOrNull(15_000) {
        suspendCancellableCoroutine { continuation ->
            val listener = object : CallSocketListener {
                override fun onMessage(message: String) {
                    val cmd = try {
                        MoshiUtil.moshiBuild.adapter(SocketResultCmd::class.java).fromJson(message)
                    } catch (e: Exception) {
                        L.e(e)
                        null
                    }
                    if (cmd?.cmd != CallCmd.CreateCall.name) return
                    CallSocket.removeListener(this)
                    if (cmd.isSuccess) {
                        val result: SocketResult<CreateRoom>? = try {
                            MoshiUtil.moshiBuild.adapter<SocketResult<CreateRoom>>(CreateRoomSocketResultType().type)
                                .fromJson(message)
                        } catch (e: Exception) {
                            L.e(e)
                            null
                        }
                        if (continuation.isActive) continuation.resume(result?.data)
                    } else {
                        val check: SocketResult<CallCheck>? = try {
                            MoshiUtil.moshiBuild.adapter<SocketResult<CallCheck>>(CallCheckSocketResultType().type)
                                .fromJson(message)
                        } catch (e: Exception) {
                            L.e(e)
                            null
                        }
                        check?.data?.let { ToastUtils.showToastByKey(it.toastKey) }
                        if (continuation.isActive) continuation.resume(null)
                    }
                }
            }
            continuation.invokeOnCancellation { CallSocket.removeListener(listener) }
            CallSocket.listeners.add(listener)
            CallSocket.send2(
                CallCmd.CreateCall,
                CommParams(
                    callerPubkey = UserProfileManager.getCurrentUser()?.pubkey,
                    chatId = pubkey,
                    chatType = ConversationRoomType.PRIVATE.value,
                    callType = type,
                )
            )
        }
    }
}
