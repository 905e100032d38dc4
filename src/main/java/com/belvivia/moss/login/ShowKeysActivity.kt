/*
 * Shows the newly created account's keys right after sign-up. createBinding inflates the layout
 * and resolves each required child by hand, throwing with the resource name of the first missing
 * view. onCreate resets AppContextHolder and hooks the next button to
 * IntroNavigationClickListener. It then fills the public key, copy target, title and private key
 * view from UserProfileManager's current user, which onSignUpSuccess activates before starting
 * this screen.
 */
package com.belvivia.moss.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseBindingActivity
import com.belvivia.moss.login.databinding.ActivityShowKeysBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.widget.CopyView
import com.belvivia.moss.base.widget.PrivateKeyView
import androidx.viewbinding.ViewBinding
import app.binding.base.ViewBindings

class ShowKeysActivity : BaseBindingActivity<ActivityShowKeysBinding>() {

    companion object {
        const val FLAG_NONE: Int = 0
    }

    /**
     * id follows the lookup in progress, so the exception names the first missing view.
     * ll_public_key is only checked for presence and is not passed to the binding.
     */
    override fun createBinding(): ActivityShowKeysBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_show_keys, null, false)
        var id = R.id.btn_next
        val button = ViewBindings.findChildViewById<View>(view, R.id.btn_next) as Button?
        if (button != null) {
            id = R.id.et_public_key
            val publicKey = ViewBindings.findChildViewById<View>(view, R.id.et_public_key) as TextView?
            if (publicKey != null) {
                id = R.id.iv_copy_public_key
                val copyPublicKey = ViewBindings.findChildViewById<View>(view, R.id.iv_copy_public_key) as CopyView?
                if (copyPublicKey != null) {
                    id = R.id.ll_public_key
                    if ((ViewBindings.findChildViewById<View>(view, R.id.ll_public_key) as LinearLayout?) != null) {
                        val layout = view as ConstraintLayout
                        id = R.id.tv_title
                        val title = ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView?
                        if (title != null) {
                            id = R.id.v_private_key
                            val privateKey = ViewBindings.findChildViewById<View>(view, R.id.v_private_key) as PrivateKeyView?
                            if (privateKey != null) {
                                return ActivityShowKeysBinding(layout, button, publicKey, copyPublicKey, title, privateKey)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset again here, after RegisterStateCollector already did so on Success.
        AppContextHolder.reset()
        // The shared intro navigation listener is given type 2 for this button.
        binding.btnNext.setOnClickListener(IntroNavigationClickListener(this, 2))

        // With no current user, every field keeps its layout default.
        UserProfileManager.getCurrentUser()?.let {
            // The npub is both displayed and used as the copy content, so the copied value matches
            // what is on screen.
            binding.etPublicKey.text = it.npub
            binding.ivCopyPublicKey.setCopyContent(it.npub)
            binding.tvTitle.text = getString(com.bW9zYXZpMTYy.android_20260217205401.R.string.tpl_generate_key_header, it.name)
            // The private key view receives the nsec from getNsec, while the title formats the
            // user's name into the template.
            binding.vPrivateKey.setPrivateKey(it.getNsec())
        }
    }
}
