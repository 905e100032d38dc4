/*
 * Receives Firebase data messages, turns the data map back into JSON and parses it into
 * NotificationData on a background coroutine, then passes the result to
 * NotificationManager2.showNotification. A suppressed flag, toggled by a UserManager listener that
 * is registered in onCreate and removed in onDestroy, drops every incoming message while it is
 * set. Before parsing, it calls SubscriptionManager.onUserLogin with the current user when
 * NostrClient reports that it is not alive.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.NotificationData
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.UserActionListener
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationService : FirebaseMessagingService() {

    /**
     * Set to true when a user is added and back to false when one is removed; while true,
     * onMessageReceived returns before doing anything else.
     */
    var suppressed = false

    private val userListener = object : UserActionListener {
        override fun onUserAdded(user: User) {
            suppressed = true
        }

        override fun onUserRemoved(user: User) {
            suppressed = false
        }
    }

    /**
     * Parsing runs in this scope, so onMessageReceived returns without waiting for it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        UserManager.addListener(userListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        UserManager.removeListener(userListener)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        if (suppressed) return

        val data = message.data
        val json = data.toJson()
        L.d("onMessageReceived $json")

        // The reconnect runs on the calling thread before parsing, and only when a current user
        // exists.
        if (!NostrClient.isAlive()) {
            //Nostr链接断开，重新链接
            UserManager.getCurrentUser()?.let {
                SubscriptionManager.onUserLogin(it)
            }
        }

        // A parse failure is logged and yields null, so a malformed payload shows no notification.
        scope.launch {
            val parsed = try {
                val adapter =
                    MoshiUtil.moshiBuild.adapter<NotificationData>(NotificationDataToken().type)
                adapter.fromJson(json)
            } catch (e: Exception) {
                L.e(e)
                null
            }
            parsed?.let { notification ->
                NotificationManager2.showNotification(notification)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The new token is only logged here.
        L.d(token)
    }

}
