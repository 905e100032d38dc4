/*
 * Feeds the report view model's events into a ReportStateCollector until cancelled; viewModel must
 * be a ReportViewModel or the cast throws.
 */
package com.belvivia.moss.home.conversation.profile

import com.belvivia.moss.home.conversation.profile.vm.ReportViewModel

/**
 * 举报状态收集协程
 */
class ReportStateCollector2(private val fragment: ReportBottomSheetFragment) {

    suspend fun run() {
        (fragment.viewModel as ReportViewModel).events.collect(ReportStateCollector(fragment))
    }
}
