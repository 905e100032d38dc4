/*
 * When a greeting was typed, marks slot 2 of the view model's results false and submits the
 * greeting for this pubkey; an empty greeting does nothing.
 */
package com.belvivia.moss.contact.add.vm

import com.belvivia.moss.contact.vm.BaseContactApplyAndExternalInfoVM

internal class ApplyFriendUpdateCoroutine(
    private val greeting: String,
    private val viewModel: ApplyFriendVM,
    private val pubkey: String,
) {
    fun run() {
        if (greeting.isNotEmpty()) {
            viewModel.results[2] = false
            BaseContactApplyAndExternalInfoVM.submitAndGetId(pubkey, greeting, null, null, null)
        }
    }
}
