/*
 * Copies successful user metadata onto contact rows. In a copy of the adapter's models, each
 * ContactItemDto whose pubkey matches gets the alias, names and picture, and the copy is assigned
 * back to the adapter.
 */
package com.belvivia.moss.contact

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import kotlinx.coroutines.flow.FlowCollector

internal class ContactMetadataCollector(private val fragment: ContactListFragment) : FlowCollector<UiState<*>?> {
    override suspend fun emit(value: UiState<*>?) {
        (value as? UiState.Success<*>)?.let { state ->
            val models = fragment.adapter?.models?.toMutableList()
            if(models != null) {
                for (dto in models) {
                    if (dto is ContactItemDto) {
                        // The cast is reached only for ContactItemDto rows, so a list without such
                        // rows never checks the payload type.
                        val data = state.data as UserMetadata
                        if (data.pubkey == dto.pubkey) {
                            dto.alias = data.alias
                            dto.name = data.name
                            dto.displayName = data.displayName
                            dto.picture = data.picture
                        }
                    }
                }
            }
            fragment.adapter?.models = models
        }
    }
}
