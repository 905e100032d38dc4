/*
 * Supplies a ViewModelStore on demand, reading it from the wrapped provider's activity on every
 * call.
 */
package com.belvivia.moss.wallet.red_packet.create

class ViewModelStoreProvider(
    val activityProvider: ActivityProvider
) : () -> androidx.lifecycle.ViewModelStore {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return activityProvider.activity.viewModelStore
    }
}
