/*
 * Shows the outcome page after a wallet account deletion. The caller builds the intent with
 * Navigator2.createIntent, which stores an int under "args_type", and setupViews reads it back to
 * pick the image and texts. The base activity gets the WebViewModel from createViewModel and the
 * view binding from inflateBinding, which must find all four child views or throw. Back presses
 * are swallowed, so the toolbar close icon and the bottom button, both of which call finish, are
 * the ways to leave the page.
 */
package com.belvivia.moss.wallet.settings.account.delete.result

import android.content.Context
import android.content.Intent
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.Insets
import androidx.viewbinding.ViewBinding
import app.binding.base.ViewBindings
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.bW9zYXZpMTYy.android_20260217205401.R.id as ViewIds
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.widget.BaseToolbar
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.DeleteWalletAccountResultBinding
import app.viewmodel.WebViewModel
import androidx.lifecycle.ViewModelProvider

class DeleteWalletAccountResultActivity : BaseActivity<WebViewModel, DeleteWalletAccountResultBinding>() {

    /**
     * Set in setupViews from the intent: 0 picks the done layout and any other value picks the
     * failed layout.
     */
    var argsType: Int? = null

    object Navigator2 {
        @JvmStatic
        fun createIntent(
            argsType: Int,
            context: Context,
        ): Intent {
            val intent = ActivityIntents.IntentBuilder().apply {
                setTargetClass(context, DeleteWalletAccountResultActivity::class.java)
            }.intent.apply {
                // This key must match the one read in setupViews, where a missing extra is read as
                // 0.
                putExtra("args_type", argsType)
            }
            return intent
        }
    }

    override fun createViewModel(): WebViewModel {
        val ownerProducer = { this }
        return ViewModelProvider(ownerProducer())[WebViewModel::class.java]
    }

    override fun inflateBinding(): DeleteWalletAccountResultBinding {
        val view = layoutInflater.inflate(R.layout.activity_delete_wallet_account_result, null, false)
        // id of the view being looked up, reported if it is missing
        var id = ViewIds.btn_delete_result
        // Views are looked up in a fixed order, and id is moved forward before each lookup, so the
        // exception names the first view that is missing.
        val btnDeleteResult = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.btn_delete_result)
        if (btnDeleteResult != null) {
            id = ViewIds.delete_wallet_account_toolbar
            val toolbar = ViewBindings.findChildViewById<BaseToolbar>(view, ViewIds.delete_wallet_account_toolbar)
            if (toolbar != null) {
                id = ViewIds.iv_delete_result
                val ivDeleteResult = ViewBindings.findChildViewById<AppCompatImageView>(view, ViewIds.iv_delete_result)
                if (ivDeleteResult != null) {
                    id = ViewIds.tv_delete_result
                    val tvDeleteResult = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.tv_delete_result)
                    if (tvDeleteResult != null) {
                        // The root view is cast to LinearLayoutCompat, so a layout with a
                        // different root type throws ClassCastException here.
                        return DeleteWalletAccountResultBinding(
                            view as LinearLayoutCompat,
                            btnDeleteResult,
                            toolbar,
                            ivDeleteResult,
                            tvDeleteResult,
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun applyWindowInsets(systemBars: Insets): Insets {
        // Keeps the system-bar padding on the left, top and right but drops the bottom: for
        // example (0, 48, 0, 24) becomes (0, 48, 0, 0).
        return Insets.of(systemBars.left, systemBars.top, systemBars.right, 0)
    }

    override fun setupViews() {
        // Defaults to 0 when the intent has no such extra, so an intent built without Navigator2
        // shows the done page.
        argsType = intent.getIntExtra("args_type", 0)

        // back press does nothing on this page
        onBackPressedDispatcher.addCallback(this) { }

        binding.deleteWalletAccountToolbar.setBackIconRes(R.drawable.ic_back_close) {
            finish()
        }
        binding.deleteWalletAccountToolbar.setTitleAndBack(getStr(R.string.crypto_wallet_tokark_acct_termination_page_title), false)
        when (argsType) {
            0 -> {
                binding.ivDeleteResult.setImageResource(R.drawable.ic_select_contact_selected)
                binding.tvDeleteResult.text = getStr(R.string.crypto_wallet_tokark_acct_termination_done_page_tip)
                binding.btnDeleteResult.text = getStr(R.string.crypto_wallet_tokark_acct_termination_done_page_back_btn)
            }
            else -> {
                binding.ivDeleteResult.setImageResource(R.drawable.ic_wallet_delete_account_failed)
                binding.tvDeleteResult.text = getStr(R.string.crypto_wallet_tokark_acct_termination_failed_page_tip)
                binding.btnDeleteResult.text = getStr(R.string.universal_retry_on_load_fail)
            }
        }
        // In both branches the button closes the page through finish.
        ImageUtils.setClickAction(binding.btnDeleteResult) {
            finish()
        }

    }
}
