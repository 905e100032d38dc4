/*
 * A click handler for the register screen whose action picks its job: 0 submits the registration,
 * and any other value opens the photo picker and stores the chosen path.
 */
package com.belvivia.moss.login

import android.view.View
import com.belvivia.moss.media_preview.SelectPhotoBottomSheetFragment
import com.belvivia.moss.sdk.model.req.account.User
import kotlin.jvm.internal.Ref

/**
 * The casts of photoRef are unchecked, so the caller must pass a ref whose element type matches
 * action: User? for 0 and String? otherwise.
 */
class RegisterPhotoClickListener(val activity: RegisterActivity, val photoRef: Ref.ObjectRef<*>, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> @Suppress("UNCHECKED_CAST") RegisterActivity.submitRegistration(activity, photoRef as Ref.ObjectRef<User?>)
            else -> {
                val bottomSheet = SelectPhotoBottomSheetFragment.newInstance("", 0, 85, null)
                bottomSheet.show(activity.supportFragmentManager, "SelectPhotoBottomSheetFragment")
                // A result without a path stores null.
                activity.supportFragmentManager.setFragmentResultListener("selectPhotoBottomSheetFragment", activity) { _, bundle ->
                    @Suppress("UNCHECKED_CAST")
                    (photoRef as Ref.ObjectRef<String?>).element = bundle.getString("path")
                }
            }
        }
    }
}
