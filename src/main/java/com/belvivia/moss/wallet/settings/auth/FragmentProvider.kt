/*
 * Each time it is invoked, returns the wrapped UserAgreementFragment, typed as
 * BaseLazyViewModelFragment.
 */
package com.belvivia.moss.wallet.settings.auth

import kotlin.jvm.functions.Function0 as Action
import app.ui.base.BaseLazyViewModelFragment

class FragmentProvider(val fragment: UserAgreementFragment) : Action<BaseLazyViewModelFragment<*, *>> {
    override fun invoke(): BaseLazyViewModelFragment<*, *> {
        return fragment
    }
}
