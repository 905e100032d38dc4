/*
 * TypeToken subclass that fixes its type to NotificationData; NotificationService reads its type
 * to get a Moshi adapter.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.NotificationData
import com.belvivia.moss.sdk.util.TypeToken

class NotificationDataToken : TypeToken<NotificationData>()
