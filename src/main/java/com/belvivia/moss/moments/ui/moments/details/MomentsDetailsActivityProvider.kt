/*
 * Wraps a MomentsDetailsActivity as a function that returns it, typed as BaseActivity.
 */
package com.belvivia.moss.moments.ui.moments.details

import app.base.BaseActivity

internal class MomentsDetailsActivityProvider(
    val activity: MomentsDetailsActivity
) : () -> BaseActivity<*, *> {
    override fun invoke() = activity
}
