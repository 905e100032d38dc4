/*
 * The relay URL arrives in the "relay" extra set by createIntent and is kept in relayUrl. It is
 * passed to the view model to fetch the relay's information, while a lifecycle coroutine runs
 * loadDataSuspend. Both toolbar actions are RelayDetailDeleteAction, told apart by codes 0 and 1.
 * The right menu is labelled as the delete button and is enabled from the start.
 */
package com.belvivia.moss.my.settings.relaymanager

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.viewmodel.extrasViewModelDelegate
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.my.databinding.ActivityRelayDetailBinding
import com.belvivia.moss.my.settings.relaymanager.vm.RelayDetailVM
import kotlinx.coroutines.launch

/**
 * A relay's NIP-11 information, with a way to delete the relay from the relays not in use.
 */
class RelayDetailActivity : BaseActivity<RelayDetailVM, ActivityRelayDetailBinding>() {
    companion object {
        const val deleteFlag = 0

        /**
         * The extra key "relay" must match the one initViews reads.
         */
        fun createIntent(context: Context, relay: String): Intent =
            Intent(context, RelayDetailActivity::class.java).putExtra("relay", relay)
    }

    /**
     * The field is exposed as a plain Java field; it stays null until initViews runs, and also
     * when the intent has no "relay" extra.
     */
    @JvmField
    var relayUrl: String? = null

    override fun createViewModel(): RelayDetailVM =
        extrasViewModelDelegate(RelayDetailVM::class, ViewModelStoreProducer(ActivityProducer(this))).value

    override fun createViewBinding(): ActivityRelayDetailBinding = ActivityRelayDetailBinding.inflate(layoutInflater)

    override fun initViews() {
        relayUrl = intent.getStringExtra("relay")
        binding.toolbar.setupToolbar(R.string.relays_detail_title, RelayDetailDeleteAction(this, 0), RelayDetailDeleteAction(this, 1))
        binding.toolbar.setRightMenu(R.string.relays_detail_delete_button)
        binding.toolbar.setConfirmEnable(true)
        lifecycleScope.launch {
            loadDataSuspend()
        }
        // getRelayInfo is called after the coroutine is launched, and it receives relayUrl even
        // when that is null.
        viewModel.getRelayInfo(relayUrl)
    }
}
