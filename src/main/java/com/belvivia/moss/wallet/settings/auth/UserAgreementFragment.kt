/*
 * Lists service agreements for the user to accept, or shows the ones already signed, and reports
 * choices to the parent through fragment results under requestKey. loadData wires the buttons and
 * checkbox first and starts two coroutines, LoadDataLaunch and SubmitLaunch. It then takes one of
 * three paths: signed-agreements mode, cached agreements, or a fetch from the view model.
 * agreementIds is one shared holder, updated by submitAgreements and passed to LoadDataLaunch, and
 * the positive button reads it only at click time. Clicking a list item sends that agreement's
 * title and detail URL to the parent.
 */
package com.belvivia.moss.wallet.settings.auth

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import wallet.cache.WalletServiceAgreementCache
import com.client.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.wallet.model.WalletServiceAgreementData
import com.belvivia.moss.wallet.model.WalletServiceAgreementDataRes
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.wallet.settings.auth.vm.UserAgreementVM
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.belvivia.moss.wallet.databinding.UserAgreementBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import activitytracker.AppConfig
import app.binding.base.ViewBindings
import app.ui.base.BaseLazyViewModelFragment

class UserAgreementFragment : BaseLazyViewModelFragment<UserAgreementVM, UserAgreementBinding>() {

    /**
     * Setting up the list only on first access means binding must already exist. The first use is
     * submitAgreements, and models assigned before that would have no adapter to go to.
     */
    private val adapter by lazy {
        binding.recyclerView.linear()
        // AgreementListSetup receives type code 0 and configures the BindingAdapter that setup
        // returns.
        binding.recyclerView.setup { AgreementListSetup(this@UserAgreementFragment, 0).invoke(this, it) }
    }

    /**
     * These three values are filled from the fragment arguments by UserAgreementFragment_Inject.
     * The defaults apply when a key is absent.
     */
    @AttrValueAutowiredAnno
    var requestKey: String = ""
    @AttrValueAutowiredAnno
    var isUpdate: Boolean = false
    @AttrValueAutowiredAnno
    var isShowSignedAgreements: Boolean = false

    override fun loadData() {
        // A Ref holder lets the click lambda, submitAgreements' result and LoadDataLaunch share
        // one mutable list. The list starts empty, so clicking before any data arrives signs
        // nothing.
        val agreementIds = Ref.ObjectRef<List<Int>>()
        agreementIds.element = emptyList()
        // The ids are read when the button is clicked, not when this listener is set, so the click
        // uses the latest list. For example, ids [3, 7] are sent as ["3", "7"].
        ImageUtils.setClickAction(binding.positiveButton) { viewModel.signAgreements(agreementIds.element.map { it.toString() }) }
        ImageUtils.setClickAction(binding.negativeButton) { activity?.finish() }

        // A BooleanRef starts as false, so the checkbox first shows the unselected icon and the
        // positive button is disabled until the checkbox is clicked.
        val agreeChecked = Ref.BooleanRef()
        setAgreeChecked(agreeChecked.element)
        binding.agreeCheckbox.setOnClickListener {
            agreeChecked.element = !agreeChecked.element
            setAgreeChecked(agreeChecked.element)
        }

        // Both collectors are launched before the mode checks below, so they are running before
        // any fetch is started.
        lifecycleScope.launch { LoadDataLaunch(this@UserAgreementFragment, agreementIds).run() }
        lifecycleScope.launch { SubmitLaunch(this@UserAgreementFragment).run() }

        // Signed-agreements mode is read-only: it hides all three controls and returns before the
        // update mode and the cache are checked.
        if (isShowSignedAgreements) {
            ImageUtils.hide(binding.positiveButton)
            ImageUtils.hide(binding.agreeCheckbox)
            ImageUtils.hide(binding.negativeButton)
            viewModel.fetchSignedAgreements()
            return
        }

        // Update mode relabels the positive button and enables it directly. It must run after
        // setAgreeChecked(false) above, or that call would disable the button again.
        if (isUpdate) {
            binding.positiveButton.setText(R.string.crypto_wallet_general_i_got_it_btn)
            ImageUtils.hide(binding.agreeCheckbox)
            ImageUtils.hide(binding.negativeButton)
            binding.positiveButton.isEnabled = true
        }
        
        // A cached response is shown at once and the network fetch is skipped. Its ids become the
        // list that a positive click will sign.
        val res = WalletServiceAgreementCache.getCurrent()
        if (res != null) {
            agreementIds.element = submitAgreements(res)
            return
        }
        viewModel.fetchAgreements()
    }

    override fun createBinding(): UserAgreementBinding {
        // Inflating with a null parent keeps the layout's root as the binding root. The root must
        // be a LinearLayout or the cast below throws.
        val inflate = layoutInflater.inflate(R.layout.fragment_user_agreement, null, false)
        // Tracks the id of the view being looked up, for the error message
        var id = R.id.wallet_agree_checkbox
        val agreeCheckbox = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.wallet_agree_checkbox) as TextView?
        if (agreeCheckbox != null) {
            id = R.id.wallet_agreement_negative
            val negativeButton = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.wallet_agreement_negative) as TextView?
            if (negativeButton != null) {
                id = R.id.wallet_agreement_positive
                val positiveButton = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.wallet_agreement_positive) as TextView?
                if (positiveButton != null) {
                    id = R.id.wallet_user_agreement_recycler
                    val usrAgreementRecycler = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.wallet_user_agreement_recycler) as RecyclerView?
                    if (usrAgreementRecycler != null) {
                        return UserAgreementBinding(
                            inflate as LinearLayout,
                            agreeCheckbox,
                            negativeButton,
                            positiveButton,
                            usrAgreementRecycler
                        )
                    }
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun createViewModel(): UserAgreementVM {
        // ViewModelProvider(this) scopes the view model to this fragment's store, so it outlives
        // configuration changes of the fragment.
        return androidx.lifecycle.ViewModelProvider(this)[UserAgreementVM::class.java]
    }

    /**
     * Puts the agreements into the list, posts the agreement logo URL to the parent under
     * requestKey, and returns the agreement ids. A null agreement list yields an empty id list.
     */
    fun submitAgreements(data: WalletServiceAgreementDataRes): List<Int> {
        val agreementList = data.agreementList
        adapter.models = agreementList
        val requestKey = this.requestKey
        val bundle = Bundle()
        bundle.putString("resultAgreementLogoUrl", data.agreementLogo)
        parentFragmentManager.setFragmentResult(requestKey, bundle)
        return agreementList?.map { it.agreementId } ?: emptyList()
    }

    /**
     * Keeps the checkbox icon and the positive button in step. Checked gives the selected icon and
     * an enabled button, unchecked gives the normal icon and a disabled button.
     */
    fun setAgreeChecked(checked: Boolean) {
        binding.agreeCheckbox.setCompoundDrawablesWithIntrinsicBounds(
            if (checked) R.drawable.ic_select_contact_selected else R.drawable.ic_select_contact_normal,
            0, 0, 0
        )
        binding.positiveButton.isEnabled = checked
    }

    companion object {
        // Sends the clicked agreement's title and detail path to the parent as a fragment result
        @JvmStatic
        fun onAgreementItemClick(fragment: UserAgreementFragment, holder: BindingAdapter.BindingViewHolder) {
            // The cast throws if the clicked row's model is not a WalletServiceAgreementData.
            val data = holder.getModel<Any?>() as WalletServiceAgreementData
            val requestKey = fragment.requestKey
            val bundle = Bundle()
            bundle.putString("resultAgreementDetailTitle", data.title)
            // The path is appended to AppConfig.baseUrl() as it stands, with no separator added
            // between them.
            bundle.putString("resultAgreementDetailPath", AppConfig.baseUrl() + data.path)
            fragment.parentFragmentManager.setFragmentResult(requestKey, bundle)
        }
    }
}
