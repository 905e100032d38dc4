package com.belvivia.moss.my.profile

import app.base.BaseActivity

/** Supplies the activity that owns the view model store. */
class ActivityProvider(val activity: MyProfileActivity) : () -> BaseActivity<*, *> {
    /**
     * Always returns the same activity it was built with.
     */
    override fun invoke(): BaseActivity<*, *> = activity
}
