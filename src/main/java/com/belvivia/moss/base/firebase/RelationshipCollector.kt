/*
 * Middle stage of the notification pipeline. Given the sender's contact relationship, it stops for
 * blocked or deleted contacts. Otherwise it observes the contact for the notification's chatId and
 * feeds each emission to a MessageNotifier built with the same four arguments.
 */
package com.belvivia.moss.base.firebase

import android.app.Application
import com.belvivia.moss.base.firebase.model.NotificationData
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.ContactRepo

internal class RelationshipCollector<T>(
    private val notification: NotificationData,
    private val app: Application,
    private val notificationId: Int,
    private val user: User,
) : FlowCollector<T> {
    override suspend fun emit(value: T): Unit {
        // A null relationship counts as neither blocked nor deleted, and a null flag counts as
        // false, so in both cases the code goes on to the contact lookup.
        val contactRelationship: ContactRelationship? = value as ContactRelationship?
        if (contactRelationship != null && contactRelationship.blocked == true) return
        if (contactRelationship != null && contactRelationship.deleted == true) return
        // Database errors from the contact flow are logged by catchDBException.
        val contacts = ContactRepo.instance.observeContact(notification.chatId)
            .catchDBException { L.e(it) }


        // collect suspends until the contact flow completes, and MessageNotifier runs again for
        // each contact emitted.
        contacts.collect(
            MessageNotifier(
                notification,
                app,
                notificationId,
                user
            )
        )
    }
}
