package com.belvivia.moss.home.conversation.profile

import app.base.BaseActivity

// Owner producer for the activity's view models.
class BurnTTLActivityProvider(val activity: BurnTTLSettingActivity) : () -> BaseActivity<*, *> {
    /**
     * Returns the same activity every time, so view models are scoped to it.
     */
    override fun invoke(): BaseActivity<*, *> = activity
}
