/*
 * Hosts one fragment container and steers it by fragment results sent under REQUEST_KEY.
 * UserAgreementFragment is placed first. A detail request pushes AgreementFragment onto the back
 * stack, signing replaces the container with AuthFragment, and the auth result ends the page.
 * Every fragment created here gets the same request key, so one listener handles them all.
 */
package com.belvivia.moss.wallet.settings.auth

import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.wallet.databinding.ActivityUserAgreementBinding
import com.xiaojinzi.component.anno.RouterAnno

/**
 * The wallet's service agreement ("wallet/service_agreement"): the agreements to sign
 * (UserAgreementFragment), an agreement's text (AgreementFragment), then opening the wallet
 * (AuthFragment). Ends with RESULT_OK once the wallet is open; with "isUpdate" an updated agreement
 * is only confirmed; with "isShowSignedAgreements" the signed ones are only shown.
 */
@RouterAnno(path = "/service_agreement")
class UserAgreementActivity : BaseActivity<UserAgreementActivity.NoViewModel, ActivityUserAgreementBinding>() {

    /** The page keeps no state of its own; its fragments have their view models. */
    class NoViewModel : ViewModel()

    override fun inflateBinding(): ActivityUserAgreementBinding = ActivityUserAgreementBinding.inflate(layoutInflater)

    override fun createViewModel(): NoViewModel = ViewModelProvider(this)[NoViewModel::class.java]

    /**
     * True while an agreement text is open, since that is the only transaction added to the back
     * stack here.
     */
    fun isShowBackIcon(): Boolean = supportFragmentManager.backStackEntryCount > 0

    fun isShowBackText(): Boolean = intent.getBooleanExtra("isShowSignedAgreements", false)

    override fun initView() {
        binding.titleText.setText(R.string.crypto_wallet_tokark_agreement_page_title)
        ImageUtils.setClickAction(binding.closeButton, UserAgreementActivityClickHandler(this, 3))
        ImageUtils.setInvisible(binding.backButton)
        // Passing false registers for this activity's direct fragments only, not their children.
        supportFragmentManager.registerFragmentLifecycleCallbacks(UserAgreementFragmentCallbacks(this), false)
        // Tied to this activity's lifecycle, so results are delivered only while it is at least
        // started.
        supportFragmentManager.setFragmentResultListener(REQUEST_KEY, this) { _, result -> onAgreementResult(result) }
        // After a recreation the fragment manager restores the current fragment itself, so the
        // first fragment is added only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.user_agreement_container) == null) {
            val fragment = UserAgreementFragment().apply {
                arguments = Bundle().apply {
                    putString("requestKey", REQUEST_KEY)
                    putBoolean("isUpdate", intent.getBooleanExtra("isUpdate", false))
                    putBoolean("isShowSignedAgreements", intent.getBooleanExtra("isShowSignedAgreements", false))
                }
            }
            supportFragmentManager.beginTransaction().replace(R.id.user_agreement_container, fragment).commit()
        }
    }

    /** What the fragments report: an agreement to read, the agreements signed, the wallet opened. */
    private fun onAgreementResult(result: Bundle) {
        when {
            // The detail path is checked first, so a bundle with both a path and resultAgreementOk
            // opens the text; the text goes on the back stack so back returns to the agreement
            // list.
            result.containsKey("resultAgreementDetailPath") -> supportFragmentManager.beginTransaction()
                .replace(R.id.user_agreement_container, AgreementFragment().apply {
                    arguments = Bundle().apply {
                        putString("title", result.getString("resultAgreementDetailTitle"))
                        putString("path", result.getString("resultAgreementDetailPath"))
                    }
                })
                .addToBackStack("AgreementFragment")
                .commit()

            // This step adds no back stack entry, so it does not change isShowBackIcon.
            result.getBoolean("resultAgreementOk") -> supportFragmentManager.beginTransaction()
                .replace(R.id.user_agreement_container, AuthFragment().apply {
                    arguments = Bundle().apply { putString("requestKey", REQUEST_KEY) }
                })
                .commit()

            result.getBoolean("resultAuthOk") -> {
                // The caller sees RESULT_OK once the wallet has been opened.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Keeps the side and top insets and drops the bottom one (0).
     */
    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)

    companion object {
        // The one result key shared by the activity and every fragment it creates.
        const val REQUEST_KEY = "wallet_user_agreement"
    }
}
