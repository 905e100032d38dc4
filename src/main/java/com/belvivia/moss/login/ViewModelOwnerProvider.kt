/*
 * Returns the wrapped RegisterActivity, typed as a BaseActivity, each time it is invoked.
 */
package com.belvivia.moss.login

import app.base.BaseActivity

class ViewModelOwnerProvider(
    val activity: RegisterActivity,
) : () -> BaseActivity<*, *> {
    override fun invoke() = activity
}
