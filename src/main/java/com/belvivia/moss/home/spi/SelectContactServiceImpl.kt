/*
 * Opens the dialog for sending a contact card and reports its dismissal to registered listeners.
 * getFragment chooses the dialog's arguments, stores the dialog in fragment and wires
 * ContactServiceHandle to it; the handle reaches back into this service's listeners. onDestroy
 * destroys the dialog and clears the listeners, so they must be added again afterwards.
 */
package com.belvivia.moss.home.spi

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.home.conversation.SendCardDialogFragment
import com.xiaojinzi.component.anno.ServiceAnno
import share.DismissListener
import share.SelectContactService
import kotlinx.coroutines.launch

@ServiceAnno(SelectContactService::class)
class SelectContactServiceImpl : SelectContactService {
    var fragment: SendCardDialogFragment? = null
    /**
     * Kept across getFragment calls until onDestroy; a listener added twice is told twice.
     */
    val listeners: MutableList<DismissListener> = mutableListOf()
    override fun addOnDismissListener(listener: DismissListener) {
        listeners.add(listener)
    }

    override fun getFragment(
            groupId: String?,
            sourcePubkey: String,
            targetPubkey: String,
            isShareGroup: Boolean,
    ): DialogFragment {
        // With no groupId both pubkeys are passed; a groupId with isShareGroup adds the group and
        // the flag; a groupId alone is passed with targetPubkey only.
        fragment = if (groupId == null) {
            SendCardDialogFragment().apply {
                arguments = bundleOf(
                        "sourcePubkey" to sourcePubkey,
                        "targetPubkey" to targetPubkey,
                )
            }
        } else if (isShareGroup) {
            SendCardDialogFragment().apply {
                arguments = bundleOf(
                        "sourcePubkey" to sourcePubkey,
                        "targetPubkey" to targetPubkey,
                        "groupId" to groupId,
                        "isShareGroup" to true,
                )
            }
        } else {
            SendCardDialogFragment().apply {
                arguments = bundleOf(
                        "groupId" to groupId,
                        "targetPubkey" to targetPubkey,
                )
            }
        }
        fragment?.let { fragment ->
            // Attach the dismiss handler once the host activity is created
            fragment.lifecycleScope.launch {
                // Reads the service's field, not the local fragment, so it acts on whatever
                // fragment the service holds at that moment; a null activity or dialog skips the
                // step.
                this@SelectContactServiceImpl.fragment?.activity?.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    this@SelectContactServiceImpl.fragment?.dialog?.setOnDismissListener(ContactServiceHandle(this@SelectContactServiceImpl))
                }
            }
        }
        fragment?.contactService = ContactServiceHandle(this)
        // Every branch assigns fragment, so the assertion holds.
        return fragment!!
    }



    override fun onDestroy() {
        fragment?.onDestroy()
        fragment = null
        listeners.clear()
    }

    /**
     * Tells the listeners that the dialog of [service] closed without a card being sent.
     */
    class ContactServiceHandle(val service: SelectContactServiceImpl) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            // With no listeners registered this does nothing.
            service.listeners.forEach { it.onResult(false) }
        }
    }
}
