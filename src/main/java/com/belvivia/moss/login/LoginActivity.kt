/*
 * Runs the sign-in screen where the user enters a private key and taps next. On creation,
 * initViews wires up the input, paste and EULA views. Typing or tapping paste hides the
 * invalid-key error, and paste opens the scan route. onLoginClick rejects an empty key. It shows a
 * notice instead of logging in again when the key belongs to the account already signed in.
 * Otherwise it clears the burn countdowns and hands the key to LoginVM. currentUser is set in two
 * places: from the stored profile when the screen opens, and from the cached user on click, but
 * only when that user's login succeeded. onDestroy clears two static holders that the login flow
 * uses.
 */
package com.belvivia.moss.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.belvivia.moss.login.databinding.ActivityLoginBinding
import com.drake.spannable.movement.ClickableMovementMethod
import app.spans.replaceLiteral
import app.binding.base.ViewBindings
import app.viewmodel.extrasViewModelDelegate
import com.alibaba.android.arouter.launcher.ARouter
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.fragment.login.LoginLoadingDialogFragment
import com.belvivia.moss.base.manager.AccountSwitchHolder
import com.belvivia.moss.base.manager.BurnCountdownManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.getStr
import kotlin.jvm.internal.Ref
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.login.vm.LoginVM
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

@RouterAnno(path = "/")
class LoginActivity : BaseActivity<LoginVM, ActivityLoginBinding>() {
    /**
     * Set to true before each login attempt. The shown code never sets it back to false.
     */
    var isLoginPending: Boolean = true
    /**
     * Starts as false. The value is passed unchanged to LoginVM.login.
     */
    @AttrValueAutowiredAnno
    var isSwitchAccount : Boolean = false

    /**
     * Takes the delegate's value at once, so the view model exists as soon as the base class asks
     * for it.
     */
    override fun createViewModel(): LoginVM = extrasViewModelDelegate(LoginVM::class, ViewModelStoreProvider(ActivityOwnerProvider(this))).value

    var currentUser: User? = null
    /**
     * Insets are returned untouched, so this screen adds no padding or margin for them.
     */
    override fun applyWindowInsets(insets: Insets): Insets {
        return insets
    }

    /**
     * Works like the introduction screen's lookup: id tracks the view being checked, so the
     * exception names the first missing one. The description and title are checked for presence
     * only and are not kept in the binding.
     */
    override fun createBinding(): ActivityLoginBinding {
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        var id = R.id.btn_next
        val btnNext = ViewBindings.findChildViewById<Button>(view, R.id.btn_next)
        if (btnNext != null) {
            id = R.id.btn_paste
            val btnPaste = ViewBindings.findChildViewById<TextView>(view, R.id.btn_paste)
            if (btnPaste != null) {
                id = R.id.et_login_private_key
                val etPrivateKey = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.et_login_private_key)
                if (etPrivateKey != null) {
                    id = R.id.eula
                    val eula = ViewBindings.findChildViewById<TextView>(view, R.id.eula)
                    if (eula != null) {
                        id = R.id.ll_top_header
                        val llTopHeader = ViewBindings.findChildViewById<ImageView>(view, R.id.ll_top_header)
                        if (llTopHeader != null) {
                            id = R.id.tv_invalid_key_error
                            val tvInvalidKeyError = ViewBindings.findChildViewById<TextView>(view, R.id.tv_invalid_key_error)
                            if (tvInvalidKeyError != null) {
                                id = R.id.tv_login_description
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_login_description) != null) {
                                    id = R.id.tv_login_title
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_login_title) != null) {
                                        return ActivityLoginBinding(view as ConstraintLayout, btnNext, btnPaste, etPrivateKey, eula, llTopHeader,
                                            tvInvalidKeyError)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        binding.llTopHeader.setOnClickListener {
        }

        ImageUtils.setClickAction(binding.btnNext) {
            onLoginClick()
        }
        // Any edit to the key hides the invalid-key error. The other two callbacks do nothing.
        binding.etPrivateKey.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvInvalidKeyError.isVisible = false
            }
        })
        binding.btnPaste.setOnClickListener {
            binding.tvInvalidKeyError.isVisible = false
            // The paste button opens the scan route rather than reading the clipboard here.
            ARouter.getInstance().build(RouterPath.KeyStore.SCAN).navigation(this@LoginActivity)
        }
        // Without this movement method, the span put on "EULA" would draw but not respond to taps.
        binding.eula.movementMethod = ClickableMovementMethod.getInstance()

        val reference = WeakReference<android.app.Activity>(this)
        // Replaces the literal "EULA" in the terms string with a span from TermsLinkSpanHandler.
        // The handler gets the activity through a WeakReference.
        binding.eula.text = getStr(R.string.tos_instruction).replaceLiteral("EULA", TermsLinkSpanHandler(this, reference))

        var latestUser: User? = null
        lifecycleScope.launch {
            latestUser = UserProfileManager.getCurrentUser()
            // currentUser is only taken from a profile whose login succeeded. A failed or absent
            // profile leaves it null.
            if (latestUser?.isLoginSuccess == true) {
                currentUser = latestUser
            }
        }
        // The login state is collected in its own coroutine, so it does not wait for the profile
        // lookup above.
        lifecycleScope.launch {
            repeatCollectLoginState(Ref.ObjectRef())
        }
    }

    var loginFragment: LoginLoadingDialogFragment? = null
    fun onLoginClick() {
        // A null text counts as empty. The key is not trimmed, so " key" and "key" are treated as
        // different.
        val inputKey = binding.etPrivateKey.text?.toString() ?: ""
        if (inputKey.isEmpty()) {
            binding.tvInvalidKeyError.isVisible = true
            return
        }
        binding.tvInvalidKeyError.isVisible = false

        val cachedUser = UserProfileManager.getCurrentUser()
        // If the entered key matches the nsec of the account already signed in, a notice naming
        // that account is shown and no login is started.
        if (cachedUser != null && (cachedUser.isLoginSuccess && cachedUser.getNsec() == inputKey)) {
            AlertDialogFragment.newInstanceWithContent(
                getString(R.string.multi_account_relogin_title),
                getString(R.string.multi_account_relogin_content) + cachedUser.showName,
                null,
                R.string.universal_done_button
            ).show(supportFragmentManager, "AlertDialogFragment")
            return
        }
        // A signed-in account with a different key is remembered as currentUser before the new
        // login begins.
        if (cachedUser != null && cachedUser.isLoginSuccess) {
            currentUser = cachedUser
        }
        isLoginPending = true
        // Burn countdowns are cleared before the login call.
        BurnCountdownManager.clearAll()
        viewModel.login(this@LoginActivity, inputKey, isSwitchAccount)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both static holders are reset when the screen is destroyed, so callbacks set for this
        // login are not kept afterwards.
        AccountSwitchHolder.current = null
        LoginLoadingDialogFragment.pendingCallback = null
    }
}
