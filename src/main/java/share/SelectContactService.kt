/*
 * Besides building the dialog, the contract lets callers register a DismissListener and release
 * the service with onDestroy; groupId may be null, while both pubkeys are required.
 */
package share

import androidx.fragment.app.DialogFragment

/**
 * Dialog that sends a contact card (or a group invitation) to a chosen contact; the conversation
 * module provides it.
 */
interface SelectContactService {
    fun addOnDismissListener(listener: DismissListener)

    fun getFragment(groupId: String?, sourcePubkey: String, targetPubkey: String, isShareGroup: Boolean): DialogFragment

    fun onDestroy()
}
