/*
 * Drives the contact list screen. bindFragment reads the fragment's type and selectAction once and
 * picks a loading branch; for the plain contact list it also subscribes listeners to repository
 * changes. Each loader runs on Dispatchers.IO in viewModelScope and ends in emitItems, or in a
 * direct emit on the inherited events flow, which the fragment reads as indexes. emitItems passes
 * contacts through buildIndexedList, which sorts them, inserts letter headers and dividers and
 * moves '#' entries last. It then wraps the result with header rows, a divider and a count footer.
 * toSelectItem turns groups, contacts or rooms into selectable rows.
 */
package com.belvivia.moss.contact.vm

import androidx.lifecycle.viewModelScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UncheckApplyCountManager
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.Footer
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.observer.bindSubscription
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.contact.model.IndexHover
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.ConversationRoomItemDto
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.Language
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ContactRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.ServerMetadataRepo
import app.repo.flow.UserMetadataRepo
import app.viewmodel.StateViewModel

class ContactListVM : StateViewModel<List<Any>>() {

    /**
     * Null until bindFragment copies the fragment's sourcePubkey into it.
     */
    internal var source: String? = null

    /** The rows of the list, as UiState; the fragment collects them as indexes. */
    val _events get() = mutableEvents
    val indexes get() = events

    /** Profile changes of listed contacts, which the fragment patches into the shown rows. */
    private val _state = MutableSharedFlow<UiState<*>?>(0)
    val state = _state
    val mutableState get() = _state

    // 添加成员状态
    private var mode = 0
    /**
     * 绑定界面
     */
    fun bindFragment(fragment: ContactListFragment) {
        source = fragment.sourcePubkey
        // Must be set before loadHeaders runs, because loadHeaders reads it: only mode 0 gets the
        // friend, group and service rows.
        mode = fragment.type
        // Mode 2 shows only the search header over the blocks routine, and refreshes on
        // relationship changes.
        if (mode == 2) {
            //没有创建聊天按钮的联系人显示列表
            //可以订阅关系改变
            bindSubscription(fragment, ContactRelationshipRepo, ContactRelationshipListener2(this))
            loadSearchHeader()
        } else if (mode == 3) {
            //选人
            if (fragment.selectAction == "share_room" || fragment.selectAction == "in_app_forward") {
                //私聊群聊显示列表
                viewModelScope.launch(Dispatchers.IO) {
                    updateShareChatsCoroutine()
                }
            } else if (fragment.selectAction == "share_contact_room") {
                // 转发单个私聊
                viewModelScope.launch(Dispatchers.IO) {
                    updateShareContactChatsCoroutine(fragment)
                }
            } else if (fragment.selectAction == "share_group_room") {
                // 转发单个群聊
                viewModelScope.launch(Dispatchers.IO) {
                    updateShareGroupChatsCoroutine(fragment)
                }
            } else if (fragment.selectAction == "group_add_member" || fragment.selectAction == "group_create"||fragment.selectAction == "group_member_add_member") {
                loadSelectedMembers(fragment.selectedPubkeys)
            } else if (fragment.groupId.isNullOrEmpty()|| fragment.selectAction == "group_member_add_member") {
                loadSelectedMembers(fragment.selectedPubkeys)
            } else if (fragment.selectAction == "group_minus_member") {
                // Flag 14 is 2, 4 and 8: admin options off, selection ignored, self skipped.
                launchHeader(fragment.groupId, null, 14)
            } else if (fragment.selectAction == "group_join_request") {
                loadJoinRequestHeader(fragment.groupId)
            } else if (fragment.selectAction == "group_member_create_call") {
                launchHeader(fragment.groupId, null, 14)
            } else if (fragment.selectAction == "group_member_add_call") {
                // 添加在线用户显示列表
                launchHeader(fragment.groupId, fragment.selectedPubkeys, 10)
            } else if (fragment.selectAction == "wallet_account") {
                // Wallet accounts start with nothing preselected.
                loadSelectedMembers(emptyArray())
            }
        } else if(fragment.selectAction == "wallet_group_transfer"){
            launchHeader(fragment.groupId, null, 6)
        } else if(fragment.selectAction == "group_member_mention"){
            //群内圈人
            launchHeader(fragment.groupId, null, 12)
        } else {
            //聊天列表显示的联系人
            loadHeaders(fragment.selectAction)
            // The plain list loads headers and rooms at once (delay 0), then binds four repository
            // listeners to the fragment so later changes refresh the rows.
            loadConversationRoom(0L, fragment.selectAction)
            bindSubscription(
                fragment, UserMetadataRepo.instance,
                UserMetadataListener(this@ContactListVM, fragment)
            )
            bindSubscription(
                fragment, ContactRepo.instance,
                ContactChangeListener(this@ContactListVM, fragment)
            )
            bindSubscription(
                fragment,
                ContactRelationshipRepo,
                ContactRelationshipListener3(this@ContactListVM, fragment)
            )
            bindSubscription(
                fragment, ServerMetadataRepo.instance,
                ContactListObserver(this, fragment)
            )
        }
    }

    /**
     * The header rows are built on the calling thread and captured by the IO coroutine, which puts
     * the contacts below them.
     */
    fun loadHeaders(selectAction: String?) {
        val list = ArrayList<Any>()
        list.add(
            HeaderItem(
                "search",
                R.string.contacts_tab_name, R.drawable.ic_avatar_default, 0
            )
        )
        if (mode == 0) {
            val friendItem = HeaderItem(
                "friend", R.string.new_friends_title, R.drawable.ic_contact_apply_friend,
                UncheckApplyCountManager.getUnreadCount()
            )
            val groupItem = HeaderItem(
                "group", R.string.contacts_group_chats_title,
                R.drawable.ic_contact_group, 0
            )
            // The lookup may return null, in which case nameStr and iconStr on the service row
            // stay null.
            val sysMeta = ServerMetadataRepo.instance
                .findNotForceUpdate("00000000000000000000000000000001", Language.exportLanguage)
            val serviceItem = HeaderItem(
                "office_account",
                R.string.moments_title_generic, R.drawable.ic_office_account_small, 0
            )
            serviceItem.nameStr = sysMeta?.name
            serviceItem.iconStr = sysMeta?.avatarUrl
            list.add(friendItem)
            list.add(groupItem)
            list.add(serviceItem)
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val contachtList = ContactRepo.instance.findContactFilterList(
                    selectAction.let { s -> isNotShareSource(s) }
                )
                emitItems(contachtList,list)
            }catch (e: DBException){
                mutableEvents.emit(UiState.Error(UiError(e.code, e.message)))
            }
        }
    }

    fun loadSearchHeader() {
        val header = HeaderItem("search", R.string.contacts_tab_name, R.drawable.ic_avatar_default, 0)
        viewModelScope.launch(Dispatchers.IO) {
            // The routine receives only the search header; it decides what goes below it.
            UpdateBlocksRoutine(this@ContactListVM, header).run()
        }
    }

    private fun loadJoinRequestHeader(groupId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null groupId ends the coroutine before anything is emitted, leaving the list as it
            // was.
            updateRoomJoinRequests(groupId ?: return@launch)
        }
    }

    fun loadSelectedMembers(selectedMembers: Array<String>) {
        val header = HeaderItem("search", R.string.contacts_tab_name, R.drawable.ic_avatar_default, 0)
        // Each pubkey maps to itself. Duplicate pubkeys collapse to one entry.
        val selected = selectedMembers.associateWith { it }
        viewModelScope.launch(Dispatchers.IO) {
            UpdateSelectUserCoroutine(this@ContactListVM, header, selected)(this)
        }
    }

    fun loadConversationRoom(delayTime: Long, selectAction: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // delayTime is forwarded unchanged: 0 from bindFragment, 300 from ContactListObserver.
            UpdateShowNameAndOrderLambda(delayTime, this@ContactListVM, selectAction)(this)
        }
    }

    // flag 的 2、4、8 位分别控制 filterAdmin、是否忽略 selectedMembers 和 filterSelf
    fun launchHeader(groupId: String?, selectedMembers: Array<String>?, flag: Int) {

        // Bit 2 set turns admin options off, bit 4 set drops selectedMembers, and bit 8 set skips
        // self. For example, flag 12: 12 and 2 = 0, so filterAdmin is true; 12 and 4 = 4, so
        // selected is null; 12 and 8 = 8, so filterSelf is true.
        val filterAdmin = flag and 2 == 0
        val selected = if (flag and 4 != 0) null else selectedMembers
        val filterSelf = flag and 8 != 0
        val header = HeaderItem("search", R.string.contacts_tab_name, R.drawable.ic_avatar_default, 0)

        viewModelScope.launch(Dispatchers.IO) {
            updateRoomUsers(
                roomId = groupId ?: return@launch,
                headerItem = header,
                showOptions = filterAdmin,
                skipSelf = filterSelf,
                selectedPubkeys = selected
            )
        }
    }

    /**
     * For example, header [H] with contacts a and b (letter A) gives [H, IndexHover(A), a,
     * Divider(1), b, Divider(2), Footer("2 …")]. The footer counts members, not rows.
     */
    internal suspend fun emitItems(members: List<Any>, header: List<Any>) {
        val mixList = buildIndexedList(members).apply {
            addAll(0, header)
            add(Divider(2))
            add(Footer("${members.size} ${getStr(R.string.contacts_counts_friends)}"))
        }
        mutableEvents.emit(UiState.Success(mixList))
    }

    /** The contacts with Latin names already known are shown at once, indexed under the headers. */
    internal suspend fun updateSelection(contacts: List<Any>, headers: List<Any>) = emitItems(contacts, headers)

    /** The contacts once their Latin names came back from the order request. */
    internal suspend fun applyContacts(contacts: List<Any>, headers: List<Any>) = emitItems(contacts, headers)

    /**
     * A room's contacts (team entries appended) replace the cached ones and are shown under the
     * search header.
     */
    internal suspend fun updateContacts(contacts: List<ContactItemDto>, cachedList: ArrayList<ContactItemDto>) {
        // The list is cleared and refilled in place, so whoever holds cachedList sees the new
        // contacts.
        cachedList.clear()
        cachedList.addAll(contacts)
        emitItems(contacts, listOf(HeaderItem("search", R.string.contacts_tab_name, R.drawable.ic_avatar_default, 0)))
    }

    fun toSelectItem(any: Any?, selectedRooms: List<SelectConversationRoomItem>?): SelectConversationRoomItem =
        toSelectItem(this, any, selectedRooms)

    fun buildIndexedList(members: List<Any>): ArrayList<Any> = ContactListVM.buildIndexedList(members)

    companion object {
        // Types other than the three below give an item with only the constructor defaults. A
        // group prefers a non-empty remark over its name and appends a positive member count, e.g.
        // "Team(5)". A count of 0 leaves the name unchanged.
        fun toSelectItem(vm: ContactListVM, any: Any?, selectedMember: List<SelectConversationRoomItem>?): SelectConversationRoomItem {
            val userEntity = SelectConversationRoomItem(false)
            when (any) {
                is GroupMetadataDto -> {
                    val data = any
                    userEntity.userName = if (!data.remark.isNullOrEmpty()) {
                        any.remark
                    } else {
                        data.name
                    }
                    userEntity.userAvatar = data.picture
                    userEntity.chatType = ConversationRoomType.PRIVATE_GROUP.value
                    userEntity.id = data.id
                    userEntity.pubkey = data.adminKey
                    // countMembers runs once for every group converted, so building a long list
                    // queries it per row.
                    val groupCount = data.id?.let { GroupMemberRepo.countMembers(it) } ?: 0
                    if (groupCount > 0) {
                        userEntity.userName = "${userEntity.userName}($groupCount)"
                    }
                }

                is ContactItemDto -> {
                    val data = any
                    userEntity.userName = data.name
                    userEntity.userAvatar = data.picture
                    userEntity.chatType = ConversationRoomType.PRIVATE.value
                    userEntity.id = data.pubkey
                    userEntity.pubkey = data.pubkey
                }

                is ConversationRoomItemDto -> {
                    val data = any
                    userEntity.userAvatar = data.userAvatar
                    userEntity.userName = data.userName
                    userEntity.chatType = data.chatType
                    userEntity.isSticky = data.isSticky
                    userEntity.id = data.id
                    userEntity.pubkey = data.pubkey
                    userEntity.burnAt = data.burnAt
                    // Only group rooms get the member count; private rooms keep userName as given.
                    if (userEntity.chatType == ConversationRoomType.PRIVATE_GROUP.value) {
                        userEntity.id = data.id
                        val groupCount = data.id?.let { GroupMemberRepo.countMembers(it) } ?: 0
                        if (groupCount > 0) {
                            userEntity.userName = "${userEntity.userName}($groupCount)"
                        }
                    }
                }
            }
            // A null list leaves isSelect untouched. Otherwise the item is selected when any entry
            // has the same id.
            selectedMember?.let { members ->
                userEntity.isSelect = members.any { it.id == userEntity.id }
            }
            return userEntity
        }

        // Every member must be a ContactItemDto, or the casts throw ClassCastException. sortedBy
        // puts null nameLatin values first.
        fun buildIndexedList(members: List<Any>): ArrayList<Any> {
            val indexed = ArrayList<Any>()
            val sorted = members.sortedBy { (it as ContactItemDto).nameLatin }

            for ((index, item) in sorted.withIndex()) {
                val item = item as ContactItemDto
                val letter = item.letter?.uppercase()
                val prevLetter = sorted.getOrNull(index - 1)?.let {
                    (it as ContactItemDto).letter?.uppercase()
                }
                // Letters are compared in upper case, so "a" and "A" share one header. A null
                // letter adds no header. For example, letters A, A, B give IndexHover(A), c1, c2,
                // IndexHover(B), c3.
                if (index == 0 || letter != prevLetter) {
                    if (letter != null) {
                        indexed.add(IndexHover(letter))
                    }
                }
                indexed.add(item)
            }

            // Headers whose index contains '#' and contacts whose nameLatin contains '#' are moved
            // to the end in their existing order. A contact moves even if its letter header stays
            // in place.
            val specialItems = ArrayList<Any>()
            indexed.forEach { item ->
                when (item) {
                    is IndexHover -> {
                        if (item.index.contains("#")) {
                            specialItems.add(item)
                        }
                    }

                    is ContactItemDto -> {
                        val nameLatin = item.nameLatin
                        if (nameLatin != null && nameLatin.contains("#")) {
                            specialItems.add(item)
                        }
                    }
                }
            }
            indexed.removeAll(specialItems)
            indexed.addAll(specialItems)
            val resultList = ArrayList<Any>()

            // Each contact except the last row gets a divider: type 1 when the next row is a
            // contact, type 2 when it is a header. For example, [A, c1, c2, B, c3] becomes A, c1,
            // D1, c2, D2, B, c3.
            indexed.forEachIndexed { index, item ->
                resultList.add(item)
                if (item is ContactItemDto) {
                    if (index < indexed.size - 1) {
                        val type = if (indexed[index + 1] is ContactItemDto) {
                            1
                        } else {
                            2
                        }
                        resultList.add(Divider(type))
                    }
                }
            }
            // The whole list is serialised to JSON and logged on every build.
            L.d(resultList.toJson())
            return resultList
        }
    }
}
