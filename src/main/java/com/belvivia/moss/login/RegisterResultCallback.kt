/*
 * Applies a picker result to RegisterActivity. Type 0 treats the result as a gender string, which
 * is shown in tvSex and stored in activity.gender. Any other type treats the result as an
 * ActivityResult whose content extra becomes the bio text.
 */
package com.belvivia.moss.login

import android.app.Activity
import android.content.Intent
import com.belvivia.moss.base.manager.CheckAction
import com.xiaojinzi.component.bean.ActivityResult

class RegisterResultCallback(private val activity: RegisterActivity, private val type: Int): CheckAction {
    override fun invoke(result: Any?) {
        if (type == 0) {
            val genderOption = result as String?
            if (genderOption.isNullOrEmpty()) {
                activity.binding.tvSex.setText(com.bW9zYXZpMTYy.android_20260217205401.R.string.sign_up_gender_option_none)
                activity.gender = ""
                return
            }

            activity.binding.tvSex.setText(when (genderOption) {
                "male" -> com.bW9zYXZpMTYy.android_20260217205401.R.string.gender_option_he
                "female" -> com.bW9zYXZpMTYy.android_20260217205401.R.string.gender_option_she
                else -> 0
            })
            // The raw option is stored, so submitRegistration sends "male" or "female" exactly as
            // given.
            activity.gender = genderOption
        } else {
            val activityResult = result as ActivityResult
            // Cancelled or other result codes leave the bio unchanged.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val data: Intent? = activityResult.data
                val content: String? = data?.getStringExtra("content")
                activity.binding.etUserBio.text = content
            }
        }
    }
}
