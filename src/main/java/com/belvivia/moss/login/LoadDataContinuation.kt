/*
 * Runs collectLoginState whenever the activity reaches CREATED and cancels it when the lifecycle
 * falls below that state, while dialogRef outlives each restart.
 */
package com.belvivia.moss.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.DialogFragment
import kotlin.jvm.internal.Ref

internal suspend inline fun LoginActivity.repeatCollectLoginState(dialogRef: Ref.ObjectRef<DialogFragment?>) {
    val lifecycleState = Lifecycle.State.CREATED
    repeatOnLifecycle(lifecycleState) {
        collectLoginState(dialogRef)
    }
}
