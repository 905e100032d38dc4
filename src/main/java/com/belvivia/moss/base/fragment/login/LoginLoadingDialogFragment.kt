/*
 * Shows a login loading dialog that plays a Lottie animation and cannot be cancelled by the user.
 * While it is shown, AccountSwitchHolder's loading listener changes the dialog's status text.
 * createBinding inflates the layout and checks each required child in turn. onViewCreated starts
 * the animation and locks the dialog. It then registers a LoginLoadingTextUpdater that shares a
 * string holder with this fragment. dismissLoading closes the dialog only if it is still attached.
 */
package com.belvivia.moss.base.fragment.login

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.base.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.AccountSwitchHolder
import kotlin.jvm.internal.Ref
import com.belvivia.moss.base.databinding.LoginLoadingDialogBinding
import app.ui.base.BaseDialogFragment

class LoginLoadingDialogFragment : BaseDialogFragment<LoginLoadingDialogBinding>() {

    companion object {
        @JvmField var pendingCallback: (() -> Unit)? = null
    }

    override fun createBinding(): LoginLoadingDialogBinding {
        val view = layoutInflater.inflate(R.layout.fragment_login_loading_dialog, null, false)
        // id follows the child being checked (layout, then animation, then text), so the exception
        // below names the first one that is missing.
        var id = R.id.loading_layout
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.loading_layout) != null) {
            id = R.id.loading_lottie
            val loadingLottie = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.loading_lottie)
            if (loadingLottie != null) {
                id = R.id.loading_text
                val loadingText = ViewBindings.findChildViewById<TextView>(view, R.id.loading_text)
                if (loadingText != null) {
                    // The root is cast to FrameLayout; a layout with another root type fails here
                    // with ClassCastException.
                    return LoginLoadingDialogBinding(view as FrameLayout, loadingLottie, loadingText)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun dismissLoading() {
        // Without this guard, a dialog that was never shown or is already gone would be dismissed;
        // dismissAllowingStateLoss also lets it close after state was saved.
        if (this.isAdded) {
            this.dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The animation is loaded by file name from the app's assets.
        binding.loadingLottie.setAnimation("ic_loading.json")
        binding.loadingLottie.playAnimation()

        // Touches outside, the back key and any cancel do nothing, so only dismissLoading closes
        // the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        dialog?.setOnCancelListener { }

        // Starts empty; the updater replaces its contents on each login state, so the dialog shows
        // no status text until the first state arrives.
        val textHolder = Ref.ObjectRef<String>()
        textHolder.element = ""

        // Replaces any earlier listener; the updater's attachment check drops states that arrive
        // after this dialog is gone.
        AccountSwitchHolder.loadingListener = LoginLoadingTextUpdater(this, textHolder)
    }
}
