/*
 * On any returned activity result, whatever its result code, this rereads the current user, stores
 * it in the shared holder and redraws the dark mode state from it.
 */
package com.belvivia.moss.my.settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.req.account.User
import kotlin.jvm.internal.Ref

class GeneralActivityResultCallback(
    val userHolder: Ref.ObjectRef<User?>,
    val activity: GeneralActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val latestUser = UserProfileManager.getCurrentUser()
        // The holder is a shared reference, so code that kept the same Ref sees the new user.
        userHolder.element = latestUser
        activity.showDarkModeState(latestUser)
    }
}
