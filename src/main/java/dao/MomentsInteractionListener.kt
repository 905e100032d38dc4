package dao

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.MomentsInteraction

/**
 * Told about the rows of the moments_interaction table.
 */
interface MomentsInteractionListener : SubscriptionCallback<MomentsInteraction>
