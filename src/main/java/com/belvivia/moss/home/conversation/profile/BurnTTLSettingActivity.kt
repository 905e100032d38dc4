/*
 * Lets the user choose how long messages in one conversation live before being burned, picking
 * from preset times or one custom row. The list is built from the cached burn config plus the
 * incoming ttl and type. Tapping a preset marks it and sets the type to 1. Tapping the custom row
 * opens BurnCustomTTLFragment, whose result writes the ttl into the custom row and sets the type
 * to 0. The toolbar's confirm button sends the chosen type and ttl through
 * ConversationMessageUtils.sendBurnConfig, after relationship and network checks.
 */
package com.belvivia.moss.home.conversation.profile

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.manager.ClickHandler
import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.base.observer.RequestRemovalObserver
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.home.conversation.profile.vm.BurnTTLSettingObserver
import com.belvivia.moss.home.conversation.profile.vm.ConversationIdLiveData
import com.belvivia.moss.home.model.BurnCustomTTL
import com.belvivia.moss.home.model.BurnTTL
import com.belvivia.moss.home.model.BurnTime
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.sdk.cache.ConfigCache
import com.belvivia.moss.sdk.nostr.model.BurnTTLConfig
import com.belvivia.moss.sdk.nostr.model.BurnTTLType
import com.belvivia.moss.sdk.util.NetworkUtils
import com.hjq.toast.Toaster
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import java.io.Serializable
import app.base.BaseActivity
import app.binding.ActivityBurnSettingBinding
import app.repo.flow.ContactRelationshipRepo
import androidx.viewbinding.ViewBinding

class BurnTTLSettingActivity :
    BaseActivity<ConversationIdLiveData, ActivityBurnSettingBinding>() {

    /**
     * Filled from intent extras by BurnTTLSettingActivity_Inject, as are the three fields below;
     * newIntent writes the same keys.
     */
    @AttrValueAutowiredAnno
    var isGroup: Boolean = false

    @AttrValueAutowiredAnno
    var pubkey: String? = null

    /**
     * Current selection. Preset taps and custom results overwrite it, and saveBurnTtl sends it.
     */
    @AttrValueAutowiredAnno
    var ttl: Long = 0

    /**
     * Set to 1 when a preset row is picked and to 0 after a custom result; sent as the type of the
     * saved config.
     */
    @AttrValueAutowiredAnno
    var burnTTLType: Int = BurnTTLType.DEFAULT.value

    companion object {
        fun newIntent(
            activity: ConversationProfileActivity,
            pubkey: String?,
            isGroup: Boolean,
            burnTTLType: Int,
            ttl: Long
        ): Intent {
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(activity, BurnTTLSettingActivity::class.java)
            val intent = builder.intent
            intent.putExtra("pubkey", pubkey)
            intent.putExtra("burnTTLType", burnTTLType)
            // ttl and isGroup are stored as Serializable extras
            intent.putExtra("ttl", ttl as Serializable)
            intent.putExtra("isGroup", isGroup as Serializable)
            return intent
        }

        /** A default timer option was tapped: it becomes the selected, default-type (1) timer. */
        @JvmStatic
        fun onOptionClick(adapter: BindingAdapter, activity: BurnTTLSettingActivity, options: ArrayList<*>,
                          holder: BindingAdapter.BindingViewHolder) {
            activity.burnTTLType = 1
            activity.selectBurnTime(adapter, holder)
        }
    }

    override fun createBinding(): ActivityBurnSettingBinding {
        return ActivityBurnSettingBinding.inflate(layoutInflater)
    }

    override fun initView() {

        // Registered under this instance's hash code. The RequestRemovalObserver below gets the
        // same key, so both must build the same string.
        MossNostrObservable.putListener(
            this.hashCode().toString(),
            BurnTTLSettingObserver(viewModel, this)
        )

        lifecycle.addObserver(RequestRemovalObserver(this.hashCode().toString()))

        // Cancel (left) closes the screen, confirm (right) saves the timer.
        binding.burnSettingToolbar.setupToolbar(
            R.string.chat_disappear_msg_generic_name,
            {
                finish()
            },
            {
                saveBurnTtl(this)
            }
        )
        binding.burnSettingToolbar.setConfirmEnable(true)
        // The !! throws if the burn config has not been loaded into the cache yet.
        val config = ConfigCache.burnConfig.value!!

        val list = arrayListOf<BurnTime>()

        // A preset row starts selected only if its ttl equals the incoming ttl and the incoming
        // type is DEFAULT. A custom type therefore never selects a preset, even at an equal value.
        config.defaultTimes.forEach {
            list.add(
                BurnTTL(
                    it.ttl,
                    this.ttl == it.ttl && BurnTTLType.valueOfType(burnTTLType) == BurnTTLType.DEFAULT
                )
            )
        }
        var selected = list.find {
            it.isSelected
        }
        // With no preset selected, the custom row takes the current ttl and is selected, e.g. an
        // incoming 7200 that is not among the presets. Otherwise the custom row holds a fixed 300
        // and stays unselected.
        if (selected == null) {
            selected = BurnCustomTTL(this.ttl, true)
            list.add(selected)
        } else {
            list.add(BurnCustomTTL(300))
        }


        val recycler = binding.burnSettingRecycler
        recycler.linear()
        val decoration = DefaultDecoration(recycler.context)
        decoration.setDivider(1)
        recycler.addItemDecoration(decoration)
        // The same list object is set as models here and again in the result listener, so edits to
        // its custom row show once models is reassigned.
        recycler.setup {
            addType<BurnTTL>(R.layout.item_burn_ttl)
            addType<BurnCustomTTL>(R.layout.item_burn_custom_ttl)
            // Each row shows its duration, and a tick on the chosen one.
            onBind { ClickHandler(21).invoke(this) }

            onClick(R.id.btn_default_ttl) {
                burnTTLType = 1

                selectBurnTime(this@setup, this)
            }
            // The row is marked first, then the sheet opens with the current ttl. Registering the
            // listener on each tap replaces the earlier one for the same key, and the listener is
            // tied to this activity's lifecycle.
            onClick(R.id.btn_custom_ttl) {
                selectBurnTime(this@setup, this)

                val ttl1 = this@BurnTTLSettingActivity.ttl
                val fragment = BurnCustomTTLFragment()
                val bundle = Bundle()
                bundle.putLong("ttl", ttl1)
                fragment.arguments = bundle
                fragment.show(this@BurnTTLSettingActivity.supportFragmentManager, "BurnCustomTTLFragment")

                this@BurnTTLSettingActivity.supportFragmentManager.setFragmentResultListener(
                    "custom_ttl_request",
                    this@BurnTTLSettingActivity
                ) { requestKey, bundle ->
                    val ttle = bundle.getLong("ttl")

                    this@BurnTTLSettingActivity.ttl = ttle
                    burnTTLType = 0

                    // Only BurnCustomTTL rows get the new ttl; reassigning models redraws the list
                    // with it.
                    for (item in list) {
                        if (item is BurnCustomTTL) {
                            item.ttl = this@BurnTTLSettingActivity.ttl
                        }
                    }

                    adapter.models = list
                }
            }
        }.models = list
    }

    override fun createViewModel(): ConversationIdLiveData = ConversationIdLiveData()

    /**
     * Works on a shallow copy of the models, so clearing isSelected changes the adapter's own
     * rows. Every BurnTime is cleared, then the tapped row is marked and its ttl copied into the
     * activity. notifyDataSetChanged redraws all rows because two of them can change.
     */
    private fun selectBurnTime(adapter: BindingAdapter, holder: BindingAdapter.BindingViewHolder) {
        val models = adapter.models?.toMutableList()
        models?.forEachIndexed { index, item ->
            if (item is BurnTime) {
                item.isSelected = false
            }
            models[index] = item
        }

        val item = holder.getModel<Any?>()
        if (item is BurnTime) {
            if (item.isSelected) {
                return
            }
            item.isSelected = true
            this@BurnTTLSettingActivity.ttl = item.ttl
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The checks run in order: a blocked or deleted relationship shows an alert, and no network
     * shows a toast. Either one stops the save before the loading state is shown.
     */
    private fun saveBurnTtl(activity: BurnTTLSettingActivity) {

        val receiverUserPublicKey = pubkey
        val senderUserPublicKey = UserProfileManager.getCurrentUser()?.pubkey
        val relationship1 =
            ContactRelationshipRepo.findRelationship(receiverUserPublicKey, senderUserPublicKey)
        if (relationship1?.blocked == true || relationship1?.deleted == true) {
            AlertDialogFragment.newInstance(
                null, R.string.chat_disappear_msg_relationship_error_popup_content,
                null, R.string.crypto_wallet_general_i_got_it_btn,
            ).show(
                activity.supportFragmentManager, "AlertDialogFragment"
            )
            return
        }

        if (!NetworkUtils.checkNetworkConnected()) {
            Toaster.show(R.string.toast_network_error)
            return
        }

        showLoading(false)
        val viewModel = viewModel
        val receiver = pubkey
        val burnConfig = BurnTTLConfig(burnTTLType, ttl)
        if (receiver == null) {
            return
        }
        // The send runs in the view model's scope, and its job is stored on the view model.
        viewModel.burnConfigJob = ConversationMessageUtils.sendBurnConfig(
            receiver,
            burnConfig,
            this.isGroup,
            viewModel.viewModelScope
        )
    }
}
