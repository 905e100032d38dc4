/*
 * A click opens the profile input editor with the add-relay title and empty text, and its result
 * comes back to the launcher registered at construction. That result is turned into a new
 * RelayItemView, which is bound, given delete and detail listeners, and handed to
 * RelayItemView.toggleRelayInUse.
 */
package com.belvivia.moss.my.settings.relaymanager

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.my.databinding.ViewRelayItemBinding
import com.belvivia.moss.my.profile.ProfileInputEditActivity

/**
 * Adds a relay: its address is entered in the input editor (whose relay title checks that it is
 * a websocket address), and the new relay is put into use. Created while the manager screen is
 * created, so that the editor's result is registered before the screen starts.
 */
class AddRelayClickListener(private val activity: RelayManagerActivity) : View.OnClickListener {

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val relay = result.data?.getStringExtra("content")?.trim()
        // The text is trimmed first, so input of only spaces counts as empty: "  " becomes "" and
        // nothing is added; a cancelled editor adds nothing either.
        if (result.resultCode == Activity.RESULT_OK && !relay.isNullOrEmpty()) {
            val item = RelayItemView(activity, null)
            // With attachToParent set to true, the row layout goes inside item; item.binding is
            // set before bind and before the listeners below read it.
            item.binding = ViewRelayItemBinding.inflate(LayoutInflater.from(activity), item, true)
            item.bind(relay, activity)
            // The delete button takes the relay out of use again through the same toggle that puts
            // it in use.
            item.binding.btnDeleteRelay.setOnClickListener { RelayItemView.toggleRelayInUse(item, activity) }
            item.binding.tvRelay.setOnClickListener(RelayClickListener(item))
            // Not in use yet, so toggling puts it into use: it moves to the connected list and is
            // stored.
            RelayItemView.toggleRelayInUse(item, activity)
        }
    }

    override fun onClick(view: View) {
        launcher.launch(ProfileInputEditActivity.createIntent(activity, R.string.relays_add_relay_title, ""))
    }
}
