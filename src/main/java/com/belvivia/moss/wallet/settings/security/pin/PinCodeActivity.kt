/*
 * Digits come in from PinCodeListBinder through onPinCodeChanged, and PinCodeVM reports each
 * checked entry on uiStateFlow. Success calls onPinCodeVerified; an error shows a tip and clears
 * the entry. A verified type 3 entry is stored on the modify_pin_code service and a type 4 screen
 * opens on top; other verified entries sign the named secure action with the PIN. All live screens
 * sit in the companion's openScreens list, which lets finishFlow close a whole flow from any
 * screen or callback.
 */
package com.belvivia.moss.wallet.settings.security.pin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity
import app.wallet.list.PinCodeListBinder
import app.wallet.list.PositionedAdapterHolder
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.ActivityPinCodeBinding
import com.belvivia.moss.wallet.spi.ModifyPinCodeService
import com.belvivia.moss.wallet.vm.PinCodeVM
import com.xiaojinzi.component.impl.service.service
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import verify.SecureActionService
import verify.SignCodeType

/**
 * Asks for six PIN digits on its own keypad. The type tells the step: 1 and 2 set a new PIN
 * (twice), 3 checks the current PIN before a change, 4 and 5 take the new PIN, 6 and 7 take a new
 * PIN after a reset, 8 checks the PIN and signs the secure action named by the service name with
 * it (disabling the PIN, a transfer, a limit...). The steps of one flow are screens on top of each
 * other; the flow's end closes them all.
 */
class PinCodeActivity : BaseActivity<PinCodeVM, ActivityPinCodeBinding>() {

    var pinIndicator: PositionedAdapterHolder? = null
    var keyboardAdapter: PinCodeListBinder? = null

    /** The six digits of the current entry, once complete. */
    var inputPinCode = ""

    /** The first accepted entry of the new PIN's second step (type 5). */
    var firstPinCode = ""

    override fun inflateBinding(): ActivityPinCodeBinding = ActivityPinCodeBinding.inflate(layoutInflater)

    override fun createViewModel(): PinCodeVM = ViewModelProvider(this)[PinCodeVM::class.java]

    fun getPinType(): Int = intent.getIntExtra("type", 1)

    fun getServiceName(): String = intent.getStringExtra("service").orEmpty()

    override fun initView() {
        // A weak reference, so the list never keeps a destroyed screen alive.
        openScreens.add(WeakReference(this))
        // Back closes only this screen; earlier screens of the flow stay open.
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_security_pin_page_title, false) { finish() }
        // Example: type 3 and type 8 match no listed case and show the enter tip.
        binding.tvTitle.text = getStr(
            when (getPinType()) {
                1 -> R.string.crypto_wallet_security_pin_set_first_tip
                2, 5, 7 -> R.string.crypto_wallet_security_pin_set_again_tip
                4, 6 -> R.string.crypto_wallet_security_pin_new_first_tip
                else -> R.string.crypto_wallet_security_pin_enter_tip
            }
        )
        pinIndicator = PositionedAdapterHolder(binding.indicatorRecycler).also { it.adapter.models = List(6) { index -> index } }
        keyboardAdapter = PinCodeListBinder(this, binding.keypadRecycler)
        lifecycleScope.launch {
            // Collects from creation until destruction, so results are handled even while the
            // screen is in the background.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiStateFlow.collect { state ->
                    when (state) {
                        is UiState.Success -> onPinCodeVerified()
                        is UiState.Error -> showErrorTip(state.e.message.orEmpty())
                        else -> Unit
                    }
                }
            }
        }
    }

    /** The keypad changed the digits; a full entry moves the flow on (updateSelectCount). */
    fun onPinCodeChanged(items: ArrayList<String>) {
        // updateSelectCount suspends, so it runs in lifecycleScope and stops if the screen is
        // destroyed.
        lifecycleScope.launch { updateSelectCount(items) }
    }

    /** Shows [text] under the dots and clears the entry for another try. */
    fun showErrorTip(text: String) {
        binding.tvErrorTip.text = text
        ImageUtils.show(binding.tvErrorTip)
        // Example: after a wrong entry, the stored digits, the keypad's items and the dot position
        // all reset, so the next digit starts a new entry.
        inputPinCode = ""
        keyboardAdapter?.items?.clear()
        pinIndicator?.setPosition(0)
    }

    /**
     * The current PIN was right: a change goes on to the new PIN (keeping the current one to sign
     * the change); any other action is signed with it now.
     */
    private fun onPinCodeVerified() {
        when (getPinType()) {
            // The type 4 screen gets this screen's service name, and the keypad and dots here are
            // cleared so this screen is ready if the user comes back to it.
            3 -> {
                (service(SecureActionService::class, "modify_pin_code") as ModifyPinCodeService).setPinCode(inputPinCode)
                startActivity(createIntent(this, 4, getServiceName()))
                keyboardAdapter?.items?.clear()
                pinIndicator?.setPosition(0)
            }
            else -> service(SecureActionService::class, getServiceName())
                ?.request(lifecycleScope, Pair(SignCodeType.PIN_CODE, inputPinCode), DisablePinMapper(this))
        }
    }

    override fun onDestroy() {
        // Compares by identity and also drops references whose screens are gone, so the list does
        // not grow.
        openScreens.removeAll { it.get() == null || it.get() === this }
        super.onDestroy()
    }

    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)

    companion object Navigator {

        private val openScreens = ArrayList<WeakReference<PinCodeActivity>>()

        fun createIntent(context: Context, type: Int, serviceName: String): Intent =
            Intent(context, PinCodeActivity::class.java)
                .putExtra("type", type)
                .putExtra("service", serviceName)

        /** Ends the flow: every PIN screen closes, the last with [resultCode]. */
        fun finishFlow(resultCode: Int = Activity.RESULT_OK) {
            // mapNotNull builds a new list and skips cleared references, so only live screens are
            // closed, each with resultCode set before finish.
            openScreens.mapNotNull { it.get() }.forEach {
                it.setResult(resultCode)
                it.finish()
            }
            // Emptied at once, so a second finishFlow does nothing until new screens register.
            openScreens.clear()
        }
    }
}
