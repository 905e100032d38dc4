package com.belvivia.moss.base.util

/** The copy action of the text action dialog: the text goes to the clipboard. */
object TextActionUtils {
    @JvmStatic
    fun perform(text: CharSequence, success: (() -> Unit)?) {
        ClipboardUtils.copyToClipboard(text, success)
    }
}
