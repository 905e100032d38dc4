/*
 * Returns owner.activity's viewModelStore on each call, reading the activity anew every time.
 */
package com.belvivia.moss.call

import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val owner: ActivityProvider) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.activity.viewModelStore
}
