/*
 * Feeds profile moments into the moments adapter. On success, the data is cast to
 * UserMomentsPreview and its media list replaces the adapter's models. Other states change
 * nothing.
 */
package com.belvivia.moss.contact

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.UserMomentsPreview
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileMomentsCollector(private val activity: ProfileActivity) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        when (value) {
            is UiState.Loading -> {}
            is UiState.Success -> {
                activity.momentsAdapter.models = (value.data as UserMomentsPreview).mediaList
            }

            is UiState.Error -> {}
            else -> {}
        }
    }
}
