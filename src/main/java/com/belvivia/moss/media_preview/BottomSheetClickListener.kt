/*
 * Handles a button on the delete sheet: action 0 only dismisses it, and any other value posts a
 * delete result first.
 */
package com.belvivia.moss.media_preview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult

class BottomSheetClickListener(
    private val sheet: MediaDeleteBottomSheetFragment,
    private val action: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (this.action) {
            0 -> sheet.dismiss()
            else -> {
                val result = Bundle().apply { putBoolean("result_delete_key", true) }
                // The request key is the sheet's class name and the bundle key is
                // result_delete_key, so a listener must use both.
                sheet.setFragmentResult("MediaDeleteBottomSheetFragment", result)
                sheet.dismiss()
            }
        }
    }
}
