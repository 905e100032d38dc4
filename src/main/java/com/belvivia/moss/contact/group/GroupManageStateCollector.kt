/*
 * Applies group metadata to the management screen. On Success the review switch reflects
 * `requiresReview`, and the switch and the metadata item get their listeners. All other states are
 * ignored.
 */
package com.belvivia.moss.contact.group

import com.flyjingfish.openimagefulllib.SharedClickListener
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import kotlinx.coroutines.flow.FlowCollector

internal class GroupManageStateCollector<T>(
    private val activity: GroupManageActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val state = value as UiState<*>) {
            is UiState.Loading -> {
            }

            is UiState.Success -> {
                val binding = activity.binding
                // `isChecked` is set before the new `GroupManageCheckedListener` is attached, so
                // this update does not reach that listener. Data other than `GroupMetadata`
                // throws.
                binding.reviewSwitch.isChecked = (state.data as GroupMetadata).requiresReview
                binding.reviewSwitch.setOnCheckedChangeListener(GroupManageCheckedListener(activity))
                binding.metadataItem.setOnClickListener(SharedClickListener(3, state, activity))
            }

            else -> {}

        }
    }

}
