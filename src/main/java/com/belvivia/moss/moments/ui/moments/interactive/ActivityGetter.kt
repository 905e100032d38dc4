/*
 * Wraps one activity as a function that returns it on every call.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import app.base.BaseActivity

class ActivityGetter(val activity: MomentsInteractiveActivity) : () -> BaseActivity<*, *> {
        override fun invoke(): BaseActivity<*, *> = activity
    }
