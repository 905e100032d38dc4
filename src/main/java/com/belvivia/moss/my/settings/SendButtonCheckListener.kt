/*
 * Updates the stored user's send-button visibility whenever the switch is toggled.
 */
package com.belvivia.moss.my.settings

import android.widget.CompoundButton
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.req.account.User
import kotlin.jvm.internal.Ref

class SendButtonCheckListener(val userRef: Ref.ObjectRef<User?>): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // The reference is read on each toggle, so a user assigned later is picked up, and a null
        // user makes the toggle do nothing.
        userRef.element?.apply {
            val newUser = this
            // The user object is changed in place and then handed to activateUser.
            newUser.isSendButtonVisible = checked
            UserProfileManager.activateUser(newUser)
        }
    }
}
