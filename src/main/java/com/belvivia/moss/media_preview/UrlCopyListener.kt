/*
 * Handles one tap of the sheet's copy button: the URL goes to TextActionUtils.perform with no
 * second argument, then the sheet is dismissed.
 */
package com.belvivia.moss.media_preview

import android.view.View
import com.belvivia.moss.base.util.TextActionUtils

/** The URL sheet's copy button: puts the scanned URL on the clipboard and closes the sheet. */
class UrlCopyListener(private val url: String, private val sheet: UrlActionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        TextActionUtils.perform(url, null)
        sheet.dismiss()
    }
}
