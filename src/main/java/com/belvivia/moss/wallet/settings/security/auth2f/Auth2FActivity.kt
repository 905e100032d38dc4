/*
 * Runs a two-factor setup screen. It asks SecurityViewModel to load data, then decrypts the
 * returned secret and QR payload with the shared iv. It shows a masked secret and a QR bitmap, and
 * the copy action copies the full secret. Next opens Auth2FVerifyActivity through a result
 * launcher, and a RESULT_OK from it is passed on to this screen's caller. decryptedSecret is the
 * state shared between the state collector and the copy action.
 */
package com.belvivia.moss.wallet.settings.security.auth2f

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.ClipboardUtils
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.widget.BaseToolbar
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.util.EncryptUtils
import com.belvivia.moss.wallet.settings.security.auth2f.verify.Auth2FVerifyActivity
import com.belvivia.moss.wallet.vm.SecurityViewModel
import com.belvivia.moss.wallet.databinding.ActivityAuth2fBinding
import kotlinx.coroutines.launch
import app.base.BaseActivity
import androidx.lifecycle.ViewModelProvider

class Auth2FActivity : BaseActivity<SecurityViewModel, ActivityAuth2fBinding>() {
    /**
     * Only RESULT_OK forwards the result and closes this screen; any other result leaves the user
     * here to try again.
     */
    private val verifyResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
    /**
     * Stays empty until a Success state is decrypted, so a copy tapped before then copies an empty
     * string.
     */
    private var decryptedSecret = ""

    override fun createBinding(): ActivityAuth2fBinding = ActivityAuth2fBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.tvAuthQrExpired.text = getString(R.string.crypto_wallet_security_twofa_set_page_qr_timeout_tip_android, "5")
        binding.auth2fToolbar.setupBackTitle(R.string.crypto_wallet_security_twofa_set_page_title, true) { finish() }
        ImageUtils.setClickAction(binding.ivCopyAuth2f) {
            // Copies the full secret, not the masked text shown in tv2faCode.
            ClipboardUtils.copyToClipboard(decryptedSecret, {})
        }
        ImageUtils.setClickAction(binding.tvAuth2fNext) {
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(this, Auth2FVerifyActivity::class.java)
            val intent = builder.intent
            // Passes type 1 to the verify screen.
            intent.putExtra("type", 1)
            verifyResultLauncher.launch(intent)
        }

        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED, and it restarts if the
            // lifecycle falls below that state and returns.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.state.collect { state ->
                    when (state) {
                        is UiState.Loading -> showLoading(true)
                        is UiState.Success -> {
                            hideLoading()
                            // Decryption runs before the emptiness checks, so a secret that
                            // decrypts to an empty string falls through to the network-error
                            // toast.
                            decryptedSecret = EncryptUtils.decryptWalletAes(state.data.topoPassword, state.data.iv)
                            if (decryptedSecret.isNotEmpty() && state.data.qrCode.isNotEmpty() && state.data.iv.isNotEmpty()) {
                                // Show only the first and last five characters of the secret
                                if (decryptedSecret.length > 5) {
                                    // A 12-character secret "ABCDEFGHIJKL" is shown as
                                    // "ABCDE****HIJKL", and secrets of five characters or fewer
                                    // are shown whole.
                                    binding.tv2faCode.text = decryptedSecret.substring(0, 5) + "****" + decryptedSecret.substring(decryptedSecret.length - 5, decryptedSecret.length)
                                } else {
                                    binding.tv2faCode.text = decryptedSecret
                                }
                                val base64 = EncryptUtils.decryptWalletAes(state.data.qrCode, state.data.iv)
                                val bitmap : Bitmap? = try {
                                    // Any text up to and including "base64," is removed when
                                    // present, which strips a data-URI prefix; otherwise the whole
                                    // string is decoded, and a decode exception yields a null
                                    // bitmap.
                                    val imageBytes = Base64.decode(base64.substringAfter("base64,", base64), Base64.DEFAULT)
                                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                                // A null bitmap clears the image instead of failing.
                                binding.ivAuth2fQr.setImageBitmap(bitmap)
                            } else {
                                com.hjq.toast.Toaster.show(getString(R.string.toast_network_error))
                            }
                        }
                        is UiState.Error -> {
                            com.hjq.toast.Toaster.show(state.e.message)
                        }
                        else -> {}
                    }
                }
            }
        }
        // Called only after the collector has been launched.
        viewModel.loadData()
    }

    override fun createViewModel(): SecurityViewModel {
        val ownerProducer = { this }
        // Uses this activity as the ViewModelStoreOwner, so the ViewModel is scoped to this screen
        // and outlives configuration changes.
        return ViewModelProvider(ownerProducer())[SecurityViewModel::class.java]
    }

    override fun applyWindowInsets(insets: Insets): Insets {
        // Keeps the left, top and right insets and drops only the bottom one.
        return Insets.of(insets.left, insets.top, insets.right, 0)
    }

    companion object
}
