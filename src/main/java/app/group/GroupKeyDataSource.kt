/*
 * Subscription callback type for GroupKey changes, implemented by GroupKeyDao.
 */
package app.group

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.GroupKey

interface GroupKeyDataSource : SubscriptionCallback<GroupKey>
