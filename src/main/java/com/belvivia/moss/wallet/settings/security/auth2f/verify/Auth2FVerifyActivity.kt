/*
 * The confirm button sends the typed code down one of two paths, chosen by the type extra. Either
 * it makes a direct enableTwoFa call whose errors and results are fed into resultListener by hand,
 * or it goes through the named SecureActionService, which is given the same listener. Either way,
 * success closes this screen and any open PIN screens, and an error is shown under the input.
 */
package com.belvivia.moss.wallet.settings.security.auth2f.verify

import android.content.Context
import android.content.Intent
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.wallet.flow.WalletApi
import callback.RequestCallback
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.wallet.databinding.Auth2FVerifyBinding
import com.belvivia.moss.wallet.model.WalletSignReq
import com.belvivia.moss.wallet.settings.security.pin.PinCodeActivity
import com.belvivia.moss.wallet.vm.SecurityViewModel
import com.xiaojinzi.component.impl.service.service
import kotlinx.coroutines.launch
import verify.SecureActionService
import verify.SignCodeType

/**
 * Asks for the six-digit 2FA code. Type 1 turns 2FA on with the key shown on the previous screen
 * (RESULT_OK when done); any other type signs the secure action named by the service name with
 * the code. A wrong code is shown here for another try.
 */
class Auth2FVerifyActivity : BaseActivity<SecurityViewModel, Auth2FVerifyBinding>() {

    override fun inflateBinding(): Auth2FVerifyBinding = Auth2FVerifyBinding.inflate(layoutInflater)

    override fun createViewModel(): SecurityViewModel = ViewModelProvider(this)[SecurityViewModel::class.java]

    /**
     * Without a type extra the screen turns 2FA on.
     */
    fun getType(): Int = intent.getIntExtra("type", 1)

    fun getServiceName(): String = intent.getStringExtra("service").orEmpty()

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_security_twofa_verify_page_title, false) { finish() }
        binding.confirmButton.setClickAction { submit(binding.codeInputEdittext.text.toString()) }
    }

    /**
     * One listener serves both paths, so the outcome looks the same whichever way the code was
     * sent.
     */
    private val resultListener = object : RequestCallback {
        override fun onSuccess(result: Any) {
            setResult(RESULT_OK)
            // A flow that went through the PIN screens ends here too.
            PinCodeActivity.finishFlow()
            finish()
        }

        override fun onError(error: UiError) {
            showErrorTip(error.message.orEmpty())
        }
    }

    /**
     * The next submit hides the tip again before sending.
     */
    fun showErrorTip(text: String) {
        binding.tvErrorTip.text = text
        ImageUtils.show(binding.tvErrorTip)
    }

    private fun submit(code: String) {
        ImageUtils.setInvisible(binding.tvErrorTip)
        // Example: newIntent(context, 1, name) enables 2FA and ignores the service name, while
        // newIntent(context, 2, name) signs through the service registered under name.
        if (getType() == 1) {
            lifecycleScope.launch {
                // The lambda given to catchApiHttpException turns the exception into a UiError
                // with ApiError.convert before passing it to the listener.
                WalletApi.enableTwoFa(WalletSignReq(mfaCode = code))
                    .catchApiHttpException { resultListener.onError(ApiError.convert(it)) }
                    .collect { resultListener.onSuccess(it) }
            }
        } else {
            // If no service is found under the name, nothing is sent and no tip appears.
            service(SecureActionService::class, getServiceName())
                ?.request(lifecycleScope, Pair(SignCodeType.TWO_FA, code), resultListener)
        }
    }

    /**
     * Keeps the side and top insets and drops the bottom one (0).
     */
    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)

    companion object {
        // Puts the two extras that getType and getServiceName read back on each call.
        fun newIntent(context: Context, type: Int, serviceName: String): Intent =
            Intent(context, Auth2FVerifyActivity::class.java)
                .putExtra("type", type)
                .putExtra("service", serviceName)
    }
}
