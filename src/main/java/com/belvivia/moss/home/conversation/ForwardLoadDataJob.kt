/*
 * Collects the forward preview flow while the fragment is at least CREATED, cancelling below that
 * state and restarting on each return.
 */
package com.belvivia.moss.home.conversation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.home.adapter.RecyclerViewLazyHolder

internal suspend fun ForwardLoadDataJob(
    fragment: ForwardMessageFragment,
    adapter: RecyclerViewLazyHolder
) {
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
        ForwardDataCollectJob(fragment, adapter)
    }
}
