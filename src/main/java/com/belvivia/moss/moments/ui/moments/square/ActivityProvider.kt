/*
 * Wraps a MomentsSquareActivity as a function that returns it typed as a BaseActivity.
 */
package com.belvivia.moss.moments.ui.moments.square

import app.base.BaseActivity

class ActivityProvider(val activity: MomentsSquareActivity) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> {
        return activity
    }
}
