/*
 * Feeds every UiState the login view model emits into a LoginStateCollector that shares the
 * caller's dialogRef.
 */
package com.belvivia.moss.login

import com.belvivia.moss.login.vm.LoginVM
import androidx.fragment.app.DialogFragment
import kotlin.jvm.internal.Ref

internal suspend fun LoginActivity.collectLoginState(dialogRef: Ref.ObjectRef<DialogFragment?>) {
    val flow = (viewModel as LoginVM).events
    flow.collect(LoginStateCollector(this, dialogRef))
}
