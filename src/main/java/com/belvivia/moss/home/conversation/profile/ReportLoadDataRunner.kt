/*
 * Restarts the report sheet's event collection whenever the fragment reaches CREATED and cancels
 * it when the lifecycle falls below that state.
 */
package com.belvivia.moss.home.conversation.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ReportLoadDataRunner(private val fragment: ReportBottomSheetFragment) {
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ReportStateCollector2(fragment).run()
        }

    }
}
