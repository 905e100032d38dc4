/*
 * Streams the contacts into the share picker through ShareContactListCollector under a search
 * header, and reports database errors through updateShareContactChatsErrorCoroutine. The call
 * suspends while the contact flow keeps emitting.
 */
package com.belvivia.moss.contact.vm

import app.repo.flow.ContactRepo
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.contact.ContactListFragment

internal suspend fun ContactListVM.updateShareContactChatsCoroutine(fragment: ContactListFragment) {
    val header = HeaderItem("search", R.string.contacts_tab_name, R.drawable.ic_avatar_default, 0)
    ContactRepo.getInstance()
        .observeContacts()
        .catchDBException { error ->
            updateShareContactChatsErrorCoroutine(error)
        }
        .collect(ShareContactListCollector(this, header, fragment))
}
