/*
 * A list row that shows one relay URL, a status icon and a latency from a speed test, and a button
 * that moves the relay between the in-use and not-in-use lists of its RelayManagerActivity. Its
 * binding must be assigned before bind. bind stores the URL, sets the in-use flag and icon, stores
 * the manager, then starts a speed test whose callback fills in the latency and status. Toggling
 * an in-use relay first asks for confirmation in a RelayDisconnectPopUpFragment, while toggling
 * any other relay applies at once. Once manager is set, each flag change moves the row, tells
 * UserProfileManager and hides whichever list is empty.
 */
package com.belvivia.moss.my.settings.relaymanager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.findActivity
import com.belvivia.moss.sdk.nostr.model.relay.RelayInfo
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.net.ws.WsModule
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.my.databinding.ViewRelayItemBinding

@SuppressLint("SetTextI18n")
class RelayItemView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    /**
     * Must be set before bind or any status or flag update, since those write to its views;
     * reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewRelayItemBinding

    var relay = ""
    /**
     * Only setRelayIsInUse writes this, and toggleRelayInUse reads it to choose between the
     * confirmation dialog and an immediate change.
     */
    private var relayInUse = false

    /**
     * Stays null until bind has set the first flag, and while it is null setRelayIsInUse leaves
     * the lists alone.
     */
    @JvmField
    var manager: RelayManagerActivity? = null

    private fun getRelayNetInfo() {
        // The progress icon shows until the callback swaps it for the connected or broken icon.
        setRelayStatus(RelayStatus.RELAY_STATUS_PROCESSING)
        WsModule.connectBySpeedTest(relay) { isConnected, delay ->
            applySpeedTestResult(isConnected, this, delay)
        }
    }

    private fun setRelayIsInUse(isInUse: Boolean) {
        relayInUse = isInUse
        // The one button does both jobs: an in-use row shows the delete icon and any other row
        // shows the use icon.
        binding.btnDeleteRelay.setImageResource(if (isInUse) R.drawable.ic_btn_delete_relay else R.drawable.ic_btn_use_relay)
        val parent = manager
        if (parent != null) {
            // Move this item into the list that matches its new state
            if (this.parent is ViewGroup) {
                (this.parent as ViewGroup).removeView(this)
            }
            if (isInUse) {
                parent.binding.llRelayConnectedList.addView(this)
                UserProfileManager.updateInUseRelay(relay)
            } else {
                parent.binding.llRelayNotInUseList.addView(this)
                UserProfileManager.updateNotInUseRelay(relay)
            }
            // Each list shows only while it has rows; for example, moving the only connected relay
            // out leaves childCount 0, so the connected list is hidden.
            ImageUtils.setVisible(parent.binding.llRelayConnectedList, parent.binding.llRelayConnectedList.childCount > 0)
            ImageUtils.setVisible(parent.binding.llRelayNotInUseList, parent.binding.llRelayNotInUseList.childCount > 0)

            val tags = HashMap<String, RelayInfo>()
            // The contact list update runs only while a user is signed in.
            if (UserProfileManager.getCurrentUser() != null) {
                NostrClient.updateContactList(listOf(), tags)
            }
        }
    }

    private fun setRelayStatus(status: RelayStatus) {
        when (status) {
            RelayStatus.RELAY_STATUS_PROCESSING -> binding.ivRelayStatus.setImageResource(R.drawable.ic_relay_progress)
            RelayStatus.RELAY_STATUS_CONNECTED -> binding.ivRelayStatus.setImageResource(R.drawable.ic_relay_connected)
            RelayStatus.RELAY_STATUS_DISCONNECTED -> binding.ivRelayStatus.setImageResource(R.drawable.ic_relay_broken)
        }
    }

    fun bind(relay: String, parent: RelayManagerActivity, inUse: Boolean = false) {
        this.relay = relay
        this.binding.tvRelay.text = relay
        // Runs while manager is still null, so it only sets the flag and icon; the caller adds
        // the row to the list that matches it itself.
        setRelayIsInUse(inUse)
        this.manager = parent
        this.getRelayNetInfo()
    }

    companion object {
        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun applySpeedTestResult(result: Boolean, relayView: RelayItemView, delays: Long) {
            if (result) {
                // Gives the delay followed by the unit_ms string, so a delay of 120 shows as 120
                // and the unit; on failure the old rate text is kept.
                relayView.binding.tvRelayRate.text = "%d%s".format(delays, getStr(R.string.unit_ms))
                relayView.setRelayStatus(RelayStatus.RELAY_STATUS_CONNECTED)
            } else {
                relayView.setRelayStatus(RelayStatus.RELAY_STATUS_DISCONNECTED)
            }
        }

        @JvmStatic
        fun toggleRelayInUse(relayView: RelayItemView, context: Context) {
            if (relayView.relayInUse) {
                // Returns quietly when the context does not lead to an AppCompatActivity, because
                // the dialog needs its supportFragmentManager.
                val activity: Activity = context.findActivity() ?: return
                if (activity !is AppCompatActivity) {
                    return
                }
                val url = relayView.relay
                // The relay stays in use unless the dialog calls this callback; the URL goes to
                // the dialog under the key "relay".
                val fragment = RelayDisconnectPopUpFragment { clearRelayInUse(relayView) }
                val bindle = Bundle()
                bindle.putString("relay", url)
                fragment.arguments = bindle
                fragment.show(
                    activity.supportFragmentManager,
                    "RelayDisconnectPopUpFragment"
                )
            } else {
                // Putting a relay into use needs no confirmation.
                relayView.setRelayIsInUse(true)
            }
        }

        @JvmStatic
        fun clearRelayInUse(relayView: RelayItemView) {
            relayView.setRelayIsInUse(false)
        }
    }
}
