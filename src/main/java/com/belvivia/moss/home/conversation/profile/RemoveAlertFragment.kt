/*
 * A plain alert with a single message and an OK button that only closes it; it takes no arguments
 * and reports nothing back.
 */
package com.belvivia.moss.home.conversation.profile

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bW9zYXZpMTYy.android_20260217205401.R

/** Tells a normal member that only the owner and admins change this setting of the group. */
class RemoveAlertFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.group_detail_only_admin_edit)
            .setPositiveButton(R.string.universal_ok_button, null)
            .create()
}
