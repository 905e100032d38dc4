/*
 * Runnable that focuses the notice input and asks the input method manager to show the soft
 * keyboard for it.
 */
package com.belvivia.moss.contact.group

import android.content.Context
import android.view.inputmethod.InputMethodManager

/** 让公告输入框获取焦点并弹出软键盘。 */
class ShowKeyboardRunnable(
    val activity: GroupNoticeActivity,
) : Runnable {
    override fun run() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first because showSoftInput acts on the view that currently has
        // focus.
        activity.binding.input.requestFocus()
        imm.showSoftInput(activity.binding.input, InputMethodManager.SHOW_IMPLICIT)
    }
}
