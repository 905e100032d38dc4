/*
 * Subscription callback type for GroupApply changes, implemented by GroupApplyDao.
 */
package app.group

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.GroupApply

interface GroupApplyDataSource : SubscriptionCallback<GroupApply>
