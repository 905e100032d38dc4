/*
 * Subscription callback type for GroupMetadata changes, implemented by GroupMetadataDao.
 */
package app.group

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.GroupMetadata

interface GroupMetadataDataSource : SubscriptionCallback<GroupMetadata>
