/*
 * Turns each emitted contact list into the list the view model shows. It drops the entry whose
 * pubkey equals the view model's source. Unless the room is a shared source, it then appends
 * server metadata entries as team contacts. The result and the cached list go to updateContacts,
 * and each emission rebuilds the list from scratch.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.Language
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.ServerMetadataRepo

class ContactListCollector3(
    private val roomId: String,
    private val viewModel: ContactListVM,
    private val cachedList: ArrayList<ContactItemDto>
) : FlowCollector<List<ContactItemDto>> {
    override suspend fun emit(value: List<ContactItemDto>) {
        // Copies the emitted list so it can be filtered without changing the value the flow
        // emitted.
        val list: MutableList<ContactItemDto> = value.toMutableList()
        // 收集除自己以外的联系人
        val contactList: MutableList<ContactItemDto> = ArrayList()
        // 遍历原始列表
        for (user in list) {
            // Every other entry is kept in its original order, so at most the entries matching
            // source are removed.
            if (viewModel.source != user.pubkey) {
                // 如果用户的key不等于自己的公钥，则添加到新列表中
                contactList.add(user)
            }
        }
        // 将服务端元数据作为团队联系人追加到列表
        if (isNotShareSource(roomId)) {
            // Metadata is fetched again on every emission for the export language; a null result
            // becomes an empty list and appends nothing.
            val getServerMetadata = ServerMetadataRepo.instance.getServerMetadata(Language.exportLanguage)
            val contacts = getServerMetadata.orEmpty().map {
                // With a nameColor, the display name becomes an HTML font tag: name Ops with color
                // #f00 gives <font color='#f00'>Ops</font>. Without one, the plain name or an
                // empty string is used.
                var showName = if (it.nameColor.isNullOrEmpty()) {
                    it.name?:""
                } else {
                    "<font color='${it.nameColor}'>${it.name}</font>"
                }
                ContactItemDto().apply {
                    pubkey = it.id
                    name = it.name
                    displayName = showName
                    picture = it.avatarUrl
                    nameLatin = it.nameLatin
                    // The TEAM enum value is stored as a string, which marks these entries apart
                    // from ordinary contacts.
                    type = ConversationRoomType.TEAM.value.toString()
                }
            }
            contactList.addAll(contacts)
        }
        // Receives the filtered list, including any appended team entries, together with the cached
        // list.
        viewModel.updateContacts(contactList, cachedList)
    }
}
