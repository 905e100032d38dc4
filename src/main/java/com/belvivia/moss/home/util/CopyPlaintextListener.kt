/*
 * Copies the conversation item's plaintext to the clipboard when a popup entry is chosen; the
 * chosen index is not read, so every entry copies the same text.
 */
package com.belvivia.moss.home.util

import androidx.appcompat.app.AppCompatActivity
import com.belvivia.moss.base.util.ClipboardUtils
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import popup.MessagePopup

class CopyPlaintextListener(
    activity: AppCompatActivity,
    private val item: ConversationItemDto
) : MessagePopup.OnItemSelectedListener {
    /**
     * A null plaintext is copied as empty text.
     */
    override fun onSelected(i: Int) {
        ClipboardUtils.copyToClipboard(item.plaintext.orEmpty(), null)
    }
}
