/*
 * Returns the view model store of the activity held by the ActivityProducer, read again on each
 * call.
 */
package com.belvivia.moss.my.settings.relaymanager

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    val activityProducer: ActivityProducer
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activityProducer.activity.viewModelStore
    }
}
