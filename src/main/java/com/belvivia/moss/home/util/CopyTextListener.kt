/*
 * Copies whatever string the shared holder contains when the entry is chosen, so later writes to
 * the holder, such as a text selection, change what is copied.
 */
package com.belvivia.moss.home.util

import androidx.appcompat.app.AppCompatActivity
import com.belvivia.moss.base.util.ClipboardUtils
import kotlin.jvm.internal.Ref
import popup.MessagePopup

class CopyTextListener(
    activity: AppCompatActivity,
    private val holder: Ref.ObjectRef<String>
) : MessagePopup.OnItemSelectedListener {
    override fun onSelected(i: Int) {
        ClipboardUtils.copyToClipboard(holder.element, null)
    }
}
