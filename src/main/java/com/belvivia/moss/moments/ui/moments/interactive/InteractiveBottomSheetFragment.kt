/*
 * Bottom sheet with two actions: one opens the interaction list showing all messages, and the
 * other closes the sheet. Each button gets its own InteractiveSheetClickListener, which holds this
 * sheet and an action code and does the work when clicked.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import android.os.Bundle
import android.view.View
import com.belvivia.moss.base.util.setClickAction
import databinding.FragmentInteractiveBottomSheetBinding
import app.ui.base.BaseBottomSheetDialog

class InteractiveBottomSheetFragment : BaseBottomSheetDialog<FragmentInteractiveBottomSheetBinding>() {

    override fun createBinding(): FragmentInteractiveBottomSheetBinding {
        return FragmentInteractiveBottomSheetBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.interactiveAllMessage.setClickAction(
            InteractiveSheetClickListener(this, InteractiveSheetClickListener.ALL_MESSAGE)
        )
        binding.interactiveCancel.setClickAction(
            InteractiveSheetClickListener(this, InteractiveSheetClickListener.CANCEL_SHEET)
        )
    }

    companion object

}
