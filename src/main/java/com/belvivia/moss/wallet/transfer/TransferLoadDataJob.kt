/*
 * Fills the recipient header, then starts observing the page state. A group member is looked up
 * once by receiverId. A direct contact is instead collected from a flow with nulls filtered out
 * and database errors logged.
 */
package com.belvivia.moss.wallet.transfer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.catchDbException
import com.belvivia.moss.wallet.databinding.ActivityTransferBinding
import kotlinx.coroutines.flow.filterNotNull
import app.repo.flow.ContactRepo
import app.repo.flow.GroupMemberRepo

/**
 * 加载转账页面数据：收款人信息 + 观察页面状态
 */
internal suspend fun TransferActivity.loadTransferData() {
    // 有群 ID 时查询群成员信息，否则订阅联系人信息
    val currentGroupId = groupId()
    if (currentGroupId != null && currentGroupId.isNotEmpty()) {
        // Only the first member whose pubkey equals receiverId is used; if none matches, the
        // header is left as it was.
        val groupMember = GroupMemberRepo.DEFAULT.queryMembers(currentGroupId).firstOrNull { it.pubkey == receiverId() }
        if (groupMember != null) {
            val localBinding = binding as ActivityTransferBinding
            ImageUtils.loadImageWithDefaults(localBinding.ivRecipientAvatar, null, groupMember.picture, null, 12f)
            recipientName = groupMember.name
            localBinding.tvRecipient.setText(getString(R.string.crypto_wallet_cct_page_recipient_label) + " " + groupMember.name)
        }
    } else {
        // A null receiverId becomes an empty string passed to observeContact.
        val q2 = ContactRepo.instance.observeContact(receiverId() ?: "").filterNotNull()
            .catchDbException { e -> LoadDataErrorLogger.log(e) }
        // This collect suspends until the contact flow completes, so observeTransferState below
        // starts only after that.
        q2.collect(ContactRecipientCollector(this))
    }
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        observeTransferState()
    }
}
