/*
 * A settings screen that lists the signed-in user's relays in two sections, those in use and those
 * not, and offers an add-relay button. onCreate sets up the toolbar and that button, then builds
 * one RelayItemView for each relay and places it in the right section. After that, each row moves
 * itself between sections through the activity reference it gets in bind.
 */
package com.belvivia.moss.my.settings.relaymanager

import android.os.Bundle
import android.view.LayoutInflater
import app.base.BaseBindingActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.my.databinding.ActivityRelayManagementBinding
import com.belvivia.moss.my.databinding.ViewRelayItemBinding

class RelayManagerActivity :
    BaseBindingActivity<ActivityRelayManagementBinding>(),
    RelayManagerContract {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setupBackTitle(R.string.settings_relays_title, true) { finish() }
        binding.btnAdd.setItemResWithContentRes(R.string.relays_add_relay_button, 0, R.drawable.ic_row_insert_top)
        binding.btnAdd.setTitleFontBold(true)
        binding.btnAdd.setOnClickListener(
            AddRelayClickListener(this)
        )

        // With no signed-in user both lists stay as inflated and no rows are built.
        // The relays connected now are in use; the account's other listed relays are not.
        UserProfileManager.getCurrentUser()?.also { user ->
            val inUse = NostrClient.getActiveRelays()
            ImageUtils.setVisible(binding.llRelayConnectedList, inUse.isNotEmpty())
            // The section shows only if an unused relay is not also active, which matches which
            // rows go into it below.
            ImageUtils.setVisible(binding.llRelayNotInUseList, user.notUsedRelay.any { it !in inUse })

            (inUse + user.notUsedRelay).distinct().forEach { relay ->

                val context = binding.llRelayNotInUseList.context
                // A relay in both sources gets only one row; for example, active [a, b] and unused
                // [b, c] give rows a and b in the connected list and c in the other.
                val item = RelayItemView(context, null)
                // Attaching here fills the row with its layout, and this must come before bind,
                // which writes to tvRelay and the icons.
                item.binding = ViewRelayItemBinding.inflate(LayoutInflater.from(context), item, true)

                // Because manager is still null during bind's flag step, the addView below is what
                // first places the row.
                item.bind(relay, this, relay in inUse)
                item.binding.btnDeleteRelay.setOnClickListener { RelayItemView.toggleRelayInUse(item, context) }
                item.binding.tvRelay.setOnClickListener(RelayClickListener(item))

                (if (relay in inUse) binding.llRelayConnectedList else binding.llRelayNotInUseList).addView(item)
            }
        }
    }

    class RelayManagerActivityHolder

    override fun createBinding(): ActivityRelayManagementBinding =
        ActivityRelayManagementBinding.inflate(layoutInflater, null, false)

}
