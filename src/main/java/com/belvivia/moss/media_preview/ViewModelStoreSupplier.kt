/*
 * Gives the ViewModelStore of the emitter's activity, read afresh at each call.
 */
package com.belvivia.moss.media_preview

import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val owner: EditLimitEmitter) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.activity.viewModelStore
}
