/*
 * Router interceptor that checks whether the current user already belongs to the group named by a
 * route request, and if so opens that group's conversation instead of letting the route continue.
 * Each optional parameter is read from the URL query through ParameterSupport first, then from
 * plain bundle extras when the query value is missing or empty. For an existing member,
 * openConversation waits for navigation to finish, unregisters this instance's observer id from
 * the conversation data source and dismisses the loading dialog. intercept then throws to stop the
 * chain; every other request proceeds unchanged.
 */
package com.belvivia.moss.contact.group

import android.content.Intent
import com.belvivia.moss.base.manager.ConversationRoomTypes
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.anno.InterceptorAnno
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.ParameterSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.repo.flow.ConversationRepo
import app.repo.flow.GroupMemberRepo
import app.ui.LoadingDialog
import java.util.UUID

@InterceptorAnno("group_info_interceptor")
class GroupInfoInterceptor : RouterInterceptor {
    /**
     * Random per interceptor instance; openConversation passes it to unregister on the
     * conversation data source once navigation is done.
     */
    private val conversationObserverId = UUID.randomUUID().toString()

    private var loading: LoadingDialog? = null
    /**
     * Dismissal is posted to the main dispatcher because dialogs must be touched on the UI thread;
     * an exception from dismiss is logged, not rethrown.
     */
    private fun dismissDialog() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                loading?.dismiss()
                loading = null
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }

    /**
     * A delayTime of 0 skips the delay. CLEAR_TOP means that if a conversation activity is already
     * in the task, the activities above it are closed rather than a second one being stacked.
     */
    private suspend fun openConversation(request: RouterRequest, groupId: String?, delayTime: Long = 0) {
        if (delayTime != 0L) {
            delay(delayTime)
        }
        Router.with(request.context)
            .host("conversation")
            .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .path("/")
            .putString("pubkey", groupId)
            .putInt("type", ConversationRoomTypes.RoomTypeIds.PRIVATE_GROUP)
            .await()
        // Runs only after await returns, so the observer is unregistered after the route has been
        // handled.
        ConversationRepo.getInstance().dataSource.unregister(conversationObserverId)
        dismissDialog()
    }

    override suspend fun intercept(chain: RouterInterceptor.Chain): RouterResult {
        val request = chain.request()
        // 在这里我们可以从request中获取到Router URL中query部分的各个K/V
        // groupId?&action=join&createdAt=
        var groupId =
            request.bundle.getString(
                "groupId",
            )
        val action =
            request.bundle.getString(
                "action",
            )

        // A query value of null or 0 counts as absent and falls back to the bundle long, whose
        // default is 0. For example, "createdAt=1700" gives 1700, while no query key and no extra
        // give 0, leaving action "join" as the only trigger.
        var createdAt = ParameterSupport.getQueryLong(request.bundle, "createdAt", 0L)
        if (createdAt == null || createdAt == 0L) {
            createdAt =
                request.bundle.getLong(
                    "createdAt",
                    0,
                )
        }
        var sharedPubkey = ParameterSupport.getQueryString(request.bundle, "sharedPubkey")
        if (sharedPubkey.isNullOrEmpty()) {
            sharedPubkey =
                request.bundle.getString(
                    "sharedPubkey",
                )
        }
        var sig = ParameterSupport.getQueryString(request.bundle, "sig")
        if (sig.isNullOrEmpty()) {
            sig =
                request.bundle.getString(
                    "sig",
                )
        }
        var from = ParameterSupport.getQueryString(request.bundle, "from")
        if (from.isNullOrEmpty()) {
            from =
                request.bundle.getString(
                    "from",
                )
        }

        // A groupId in the URL query wins; the elvis keeps the bundle value when the query has
        // none.
        groupId = ParameterSupport.getQueryString(request.bundle, "groupId", null) ?: groupId
        if (action == "join" || (createdAt > 0)) {
            val me = UserProfileManager.currentUser
            // A missing groupId or user becomes an empty string. Comparing with true also treats a
            // null result as not a member.
            val has = GroupMemberRepo.getInstance().hasMember(groupId.orEmpty(), me?.pubkey.orEmpty())
            if (has == true) {
                // 已经加入了当前群,进群天棒会话
                openConversation(request, groupId)
                // Throwing aborts the chain, so the target page is never opened and the caller's
                // route ends with this error after the conversation has been shown.
                throw Exception("has been joined group")
            }
        }
        // Non-members, and requests that are neither joins nor carry a positive createdAt, reach
        // the original target.
        return chain.proceed(request)
    }
}
