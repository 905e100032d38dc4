/*
 * A click handler that switches on action: 0 goes back, 1 opens the bio editor and writes its
 * result into the bio field, and any other value opens the gender picker.
 */
package com.belvivia.moss.login

import android.view.View
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.service
import com.belvivia.moss.login.databinding.ActivityRegisterBinding
import service.GenderService

class RegisterToolbarClickListener(val activity: RegisterActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                // Sends the current bio text and the description_tips title to the editor route.
                Router.with(activity)
                    .host("my")
                    .path("/profile-input-edit")
                    .putInt("title", R.string.description_tips)
                    .putString("content", (activity.binding as ActivityRegisterBinding).etUserBio.text.toString())
                    .requestCodeRandom()
                    .forwardForResult { result ->
                        val content = result.data?.getStringExtra("content")
                        // A missing content extra leaves the existing bio unchanged.
                        if (content != null) {
                            (activity.binding as ActivityRegisterBinding).etUserBio.setText(content)
                        }
                    }
            }
            else -> {
                // If no GenderService is registered, the lookup yields null and the click does
                // nothing. A selection is passed to RegisterResultCallback with action 0.
                GenderService::class.service()?.showFragment(
                    activity,
                    activity.supportFragmentManager,
                    activity.gender
                ) { selected ->
                    RegisterResultCallback(activity, 0).invoke(selected)
                }
            }
        }
    }
}
