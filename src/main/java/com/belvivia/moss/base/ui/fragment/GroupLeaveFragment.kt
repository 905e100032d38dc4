/*
 * Shows a two-button confirmation built from a type and a group name stored in the arguments, and
 * reports the answer to the fragment manager that shows it.
 */
package com.belvivia.moss.base.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.bW9zYXZpMTYy.android_20260217205401.R

/**
 * Asks to confirm leaving (type 1) or disbanding (other types) the group [groupName]. The answer
 * is sent as the fragment result [REQUEST_KEY] with [KEY_RESULT] true when confirmed.
 */
class GroupLeaveFragment : DialogFragment() {

    companion object {
        /**
         * Dismissing without a button posts nothing, so listeners only ever receive true for OK or
         * false for Cancel.
         */
        const val REQUEST_KEY = "GroupLeaveFragment"
        const val KEY_RESULT = "is_done"
        private const val TYPE = "type"
        private const val NAME = "name"

        @JvmStatic
        fun newInstance(type: Int, groupName: String?): GroupLeaveFragment = GroupLeaveFragment().apply {
            // groupName may be null; it is then read back as an empty string.
            arguments = bundleOf(TYPE to type, NAME to groupName)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing TYPE key defaults to 1 (leave), but with no arguments at all the comparison is
        // null == 1, which is false, so the disband text is shown.
        val leave = arguments?.getInt(TYPE, 1) == 1
        val name = arguments?.getString(NAME).orEmpty()
        // Leaving shows a fixed warning text, while disbanding uses the group name as the message.
        return AlertDialog.Builder(requireContext())
            .setTitle(if (leave) R.string.group_detail_leave else R.string.group_manage_disband)
            .setMessage(if (leave) getString(R.string.group_detail_leave_group_alter) else name)
            .setNegativeButton(R.string.universal_cancel_button) { _, _ -> send(false) }
            .setPositiveButton(R.string.universal_ok_button) { _, _ -> send(true) }
            .create()
    }

    private fun send(done: Boolean) {
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(KEY_RESULT to done))
    }
}

/** The same confirmation under the name some callers use. */
typealias ConfirmDialogFragment = GroupLeaveFragment
