/*
 * Text watcher for the group info input that keeps the confirm button tied to the trimmed text.
 * Only the change and after-change callbacks do work.
 */
package com.belvivia.moss.contact.group

import android.text.Editable
import android.text.TextWatcher

/**
 * 输入内容去掉首尾空白后非空时启用按钮；内容只有空白时清空输入。
 */
class GroupInfoTextWatcher(
    val activity: GroupInfoActivity,
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        activity.binding.groupInfoConfirm.isEnabled = s.toString().trim().isNotEmpty()
    }

    override fun afterTextChanged(s: Editable?) {
        // For example, typing a single space trims to "", so the field is cleared. The clear fires
        // the callbacks again with empty text, which keeps the button disabled.
        if (s.toString().trim().isEmpty()) {
            s?.clear()
        }
    }
}
