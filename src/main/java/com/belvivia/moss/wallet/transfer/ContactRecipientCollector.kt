/*
 * Fills the recipient header from each contact the flow emits. It loads the contact picture into
 * the avatar with the 12f argument, stores showName on the activity, and sets the recipient label
 * followed by a space and the name.
 */
package com.belvivia.moss.wallet.transfer

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.wallet.databinding.ActivityTransferBinding
import kotlinx.coroutines.flow.FlowCollector

internal class ContactRecipientCollector(
    private val activity: TransferActivity
) : FlowCollector<ContactItemDto> {
    override suspend fun emit(dto: ContactItemDto) {
        val a = activity
        val localBinding = a.binding as ActivityTransferBinding
        ImageUtils.loadImageWithDefaults(localBinding.ivRecipientAvatar, null, dto.picture, null, 12f)
        a.recipientName = dto.showName
        localBinding.tvRecipient.setText(
            a.getString(R.string.crypto_wallet_cct_page_recipient_label) + " " + dto.showName
        )
    }
}
