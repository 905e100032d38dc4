/*
 * Feeds the delete view model's events into a DeleteSheetStateCollector, suspending while
 * collection runs; viewModel must be a ConversationDeleteVM or the cast throws.
 */
package com.belvivia.moss.home.conversation.profile

import com.belvivia.moss.home.conversation.profile.vm.ConversationDeleteVM

/**
 * 删除项状态收集协程
 */
class DeleteSheetCollectCoroutine(private val fragment: ConversationDeleteSheetFragment) {
    suspend fun run() {
        (fragment.viewModel as ConversationDeleteVM).events.collect(DeleteSheetStateCollector(fragment))
    }
}
