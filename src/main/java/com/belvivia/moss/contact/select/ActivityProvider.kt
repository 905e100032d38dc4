package com.belvivia.moss.contact.select

import app.base.BaseActivity

/**
 * Returns the SelectContactActivity as its base activity.
 */
class ActivityProvider(
    private val activity: SelectContactActivity,
) : Function0<BaseActivity<*, *>> {

    /**
     * Always returns the same activity it was built with.
     */
    override fun invoke(): BaseActivity<*, *> {
        return activity
    }
}
