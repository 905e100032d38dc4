package com.belvivia.moss.login

import app.base.BaseActivity

/** Provides the activity as a LifecycleOwner. */
class ActivityOwnerProvider(
    val activity: LoginActivity,
) : () -> BaseActivity<*, *> {
    /**
     * Always returns the same activity that was passed in.
     */
    override fun invoke(): BaseActivity<*, *> = activity
}
