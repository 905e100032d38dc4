/*
 * Wraps an AgreementFragment as a no-argument function that returns that same fragment on every
 * call.
 */
package com.belvivia.moss.wallet.settings.auth

import app.ui.base.BaseLazyViewModelFragment

class AgreementFragmentProvider(
  val fragment: AgreementFragment,
) : () -> BaseLazyViewModelFragment<*, *> {
  public override fun invoke(): BaseLazyViewModelFragment<*, *> = fragment
}
