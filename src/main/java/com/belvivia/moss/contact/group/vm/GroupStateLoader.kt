/*
 * Requests the current state of the view model's group and routes the outcome. Results go to
 * GroupGenerateCollector and API HTTP errors go to GroupStateErrorHandler, and both report through
 * the view model's errorChannel.
 */
package com.belvivia.moss.contact.group.vm

import app.contact.repo.ConversationRepository
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.catchApiHttpException

internal class GroupStateLoader(
    private val viewModel: GroupInfoVM,
    private val createdAt: Long,
    private val sharedPubkey: String,
    private val sig: String
) {

    suspend operator fun invoke() {
        val groupId = viewModel.groupId
        // The map keeps insertion order, and pubkey is null when there is no current user.
        val params = linkedMapOf<String, String?>(
            "groupId" to groupId,
            "createdAt" to createdAt.toString(),
            "sharedPubkey" to sharedPubkey,
            "sig" to sig,
            "pubkey" to UserProfileManager.getCurrentUser()?.pubkey
        )

        ConversationRepository.shared
            .groupState(params)
            .catchApiHttpException(GroupStateErrorHandler(viewModel)::invoke)
            .collect(GroupGenerateCollector(viewModel))
    }
}
