/*
 * The class is a no-argument callback. The slider value arrives through a shared Ref.FloatRef, so
 * the size stored is whatever was last written there when confirm fires.
 */
package com.belvivia.moss.my.settings

import com.belvivia.moss.base.manager.UserProfileManager
import kotlin.jvm.internal.Ref

/**
 * Confirm action of the text size screen (kind 8): the size picked with the slider becomes the
 * current user's text size, and the screen closes.
 */
class WeightedToggleInvoker(
    private val kind: Int,
    private val activity: TextSizeActivity,
    private val textSizeRef: Ref.FloatRef,
) : () -> Unit {

    override fun invoke() {
        // With no signed-in user there is nothing to store; the screen still closes.
        UserProfileManager.getCurrentUser()?.let { user ->
            user.textSize = textSizeRef.element
            // activateUser is called after textSize is assigned, so it receives the new value.
            UserProfileManager.activateUser(user)
        }
        activity.finish()
    }
}
