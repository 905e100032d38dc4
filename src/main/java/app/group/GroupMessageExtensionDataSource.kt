/*
 * Subscription callback type for GroupMessageExtension changes, implemented by
 * GroupMessageExtensionDao.
 */
package app.group

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension

interface GroupMessageExtensionDataSource : SubscriptionCallback<GroupMessageExtension>
