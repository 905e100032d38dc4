/*
 * Shows a bottom-sheet confirmation for deleting a message and reports the choice to the parent
 * fragment manager under REQUEST_KEY. The hint text comes from a string resource id passed in the
 * arguments. The confirm button sets confirmed before dismissing, and onDismiss posts IS_CONFIRM
 * each time, so a dismissal any other way reports false.
 */
package com.belvivia.moss.home.conversation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.base.ViewBindings
import app.ui.base.BaseBottomSheetDialog
import app.binding.MessageDeleteDialogBinding
import com.bW9zYXZpMTYy.android_20260217205401.R

class MessageDeleteDialogFragment : BaseBottomSheetDialog<MessageDeleteDialogBinding>() {

    companion object {
        const val REQUEST_KEY = "message_delete_key"
        const val IS_CONFIRM = "isConfirm"
        const val ARG_HINT_CONTENT = "hintContentRes"
    }

    /**
     * Read in onDismiss; only the confirm button sets it to true.
     */
    var confirmed = false

    override fun createBinding(): MessageDeleteDialogBinding {
        val view = layoutInflater.inflate(R.layout.fragment_message_delete_dialog, null, false)
        // id follows the view being looked up, so the exception names the first missing one; if
        // btn_confirm is absent, the message names btn_confirm.
        var id = R.id.btn_cancel
        val btnCancel = ViewBindings.findChildViewById<TextView>(view, R.id.btn_cancel)
        if (btnCancel != null) {
            id = R.id.btn_confirm
            val btnConfirm = ViewBindings.findChildViewById<TextView>(view, R.id.btn_confirm)
            if (btnConfirm != null) {
                id = R.id.delete_msg_content
                val deleteMsgContent = ViewBindings.findChildViewById<TextView>(view, R.id.delete_msg_content)
                if (deleteMsgContent != null) {
                    // The layout root must be a LinearLayout, or this cast throws.
                    return MessageDeleteDialogBinding(view as LinearLayout, btnCancel, btnConfirm, deleteMsgContent)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle().apply { putBoolean(IS_CONFIRM, confirmed) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getInt(ARG_HINT_CONTENT)?.let { id ->
            binding.deleteMsgContent.setText(getString(id))
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener {
            confirmed = true
            dismiss()
        }
    }
}
