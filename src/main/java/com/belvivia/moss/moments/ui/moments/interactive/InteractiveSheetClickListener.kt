/*
 * Click handler for the bottom sheet's buttons, chosen by an integer action code. The all-messages
 * action starts MomentsInteractiveActivity with isAll set to true and then dismisses the sheet;
 * any other code only dismisses it.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import android.view.View
import java.io.Serializable

class InteractiveSheetClickListener(
    private val sheet: InteractiveBottomSheetFragment,
    private val clickAction: Int
) : (View) -> Unit {
    companion object {
        const val ALL_MESSAGE = 0
        const val CANCEL_SHEET = 1
    }

    override fun invoke(view: View) {
        when (clickAction) {
            // With no host activity nothing happens, not even dismissal.
            ALL_MESSAGE -> sheet.activity?.let {
                val intent = it.intentBuilder(MomentsInteractiveActivity::class.java).intent
                val isAll: Serializable = true
                intent.putExtra("isAll", isAll)
                sheet.startActivity(intent)
                sheet.dismiss()
            }

            else -> {
                sheet.dismiss()
            }
        }
    }
}
