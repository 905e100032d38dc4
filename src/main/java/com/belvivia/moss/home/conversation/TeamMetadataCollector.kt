/*
 * Collects team metadata UI states: on success it sets the fragment's server name text and color
 * from the ServerMetadata, while loading and any other state, null included, change nothing.
 */
package com.belvivia.moss.home.conversation

import android.graphics.Color
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import kotlinx.coroutines.flow.FlowCollector

internal class TeamMetadataCollector(private val fragment: TeamConversationFragment) :
    FlowCollector<UiState<*>?> {
    override suspend fun emit(state: UiState<*>?) {
        when (state) {
            is UiState.Loading<*> -> {}
            is UiState.Success<*> -> fragment.binding.apply {
                // nameColor must be a format Color.parseColor accepts, such as #RRGGBB, or it
                // throws IllegalArgumentException.
                this.serverName.setTextColor(
                    Color.parseColor((state.data as ServerMetadata).nameColor)
                )
                this.serverName.setText((state.data as ServerMetadata).name)
            }

            else -> {}
        }
    }


}
