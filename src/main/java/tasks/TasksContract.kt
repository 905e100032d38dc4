/*
 * Subscription callback type for Tasks values, adding no members of its own.
 */
package tasks

import com.belvivia.moss.sdk.model.schema.Tasks
import base.SubscriptionCallback

interface TasksContract : SubscriptionCallback<Tasks>
