package com.belvivia.moss.login

import com.belvivia.moss.login.vm.LoginVM
import app.ui.base.BaseDialogFragment
import kotlin.jvm.internal.Ref

/**
 * Suspends for as long as the login state flow is being collected, handing every state to one
 * LoginStateCollector.
 */
internal suspend fun LoginActivity.collectLoginState(dialogRef: Ref.ObjectRef<BaseDialogFragment<*>?>) {
    val flow = (viewModel as LoginVM).loginState
    flow.collect(LoginStateCollector(this, dialogRef))
}
