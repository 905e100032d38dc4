/*
 * Turns each observed contact list into a name-order request. Every contact becomes a single-entry
 * map from pubkey to showName. Server metadata names are appended unless the room is a shared
 * source. The list is posted for the current language. ContactOrderCollector collects the
 * response, and HTTP errors go to UpdateShowNameApiErrorHandler. Each emission sends a new
 * request.
 */
package com.belvivia.moss.contact.vm

import app.contact.repo.ConversationRepository
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.req.ContactOrder
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.Language
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import app.repo.flow.ServerMetadataRepo

class ShowNameOrderCollector(
    private val roomId: String?,
    private val viewModel: ContactListVM
) : FlowCollector<List<ContactItemDto>> {
    override suspend fun emit(value: List<ContactItemDto>) {
        submitContactOrder(value)
    }

    private suspend fun submitContactOrder(value: List<ContactItemDto>) {
        L.d(value.toJson())
        val list: MutableList<MutableMap<String, String?>> = mutableListOf()
        for (data in value) {
            val temp = mutableMapOf<String, String?>()
            // A contact with a null pubkey still adds an empty map, so each contact adds exactly
            // one element to the list.
            data.pubkey?.let {
                temp[it] = data.showName
            }
            list.add(temp)
        }
        // 将服务端元数据的名称一并提交
        if (isNotShareSource(roomId)) {
            // Metadata entries missing an id or a name also add an empty map rather than being
            // skipped.
            ServerMetadataRepo.instance.getServerMetadata(Language.exportLanguage)?.forEach {
                val temp = mutableMapOf<String, String?>()
                val id = it.id
                val name = it.name
                if (id != null && name != null) {
                    temp[id] = name
                }
                list.add(temp)
            }
        }
        // flowOn(Dispatchers.IO) moves only the request's upstream work to IO; the catch and
        // collect below still run in the caller's context.
        ConversationRepository.shared.contactOrder(
            Language.currentLanguage.value,
            ContactOrder(list)
        )
            .flowOn(Dispatchers.IO)
            .catchApiHttpException(UpdateShowNameApiErrorHandler(viewModel, roomId))
            .collect(ContactOrderCollector(roomId, viewModel))
    }

}
